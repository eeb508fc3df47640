/*
 * Carries one SchoolInfos record as the data payload on top of BaseModel.
 */
package com.obvira.model.apply;

import com.obvira.model.base.BaseModel;

public class SchoolDetail extends BaseModel {
	private SchoolInfos data;

	public SchoolInfos getData() {
		return data;
	}

	public void setData(SchoolInfos data) {
		this.data = data;
	}
}
