/*
 * Response wrapper whose data payload is a UserInfoNew, alongside whatever BaseModel carries.
 */
package com.obvira.model.login;

import com.obvira.model.base.BaseModel;

public class UserDetailInfoNew extends BaseModel{
	private UserInfoNew data;

	public UserInfoNew getData() {
		return data;
	}

	public void setData(UserInfoNew data) {
		this.data = data;
	}

	
}
