/*
 * Carries a single AMAInfo.AMAData record as its data payload on top of BaseModel, the same record
 * type that AMAInfo keeps in its list.
 */
package com.obvira.model.ama;

import com.obvira.model.base.BaseModel;

public class AMAUserInfoDetail extends BaseModel{
	private AMAInfo.AMAData data;

	public AMAInfo.AMAData getData() {
		return data;
	}

	public void setData(AMAInfo.AMAData data) {
		this.data = data;
	}
}
