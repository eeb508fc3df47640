/*
 * Response wrapper that adds a common UserInfo payload to whatever BaseModel carries.
 */
package com.obvira.model.login;

import com.obvira.model.base.BaseModel;

public class UserDetailInfo extends BaseModel {
	/**
	 * The type is fully qualified because this package has its own, different UserInfo class.
	 */
	private com.obvira.model.common.UserInfo data;

	public com.obvira.model.common.UserInfo getData() {
		return data;
	}

	public void setData(com.obvira.model.common.UserInfo data) {
		this.data = data;
	}

	

}
