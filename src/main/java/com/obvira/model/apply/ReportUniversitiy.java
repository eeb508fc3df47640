/*
 * Carries one TargetUniversitiy, a school level with its list of schools, as the data payload on
 * top of BaseModel.
 */
package com.obvira.model.apply;

import com.obvira.model.base.BaseModel;

public class ReportUniversitiy extends BaseModel {
	private TargetUniversitiy data;

	public TargetUniversitiy getData() {
		return data;
	}

	public void setData(TargetUniversitiy data) {
		this.data = data;
	}
}
