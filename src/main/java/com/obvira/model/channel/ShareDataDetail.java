/*
 * Carries one ShareBean.ShareData as the data payload on top of BaseModel.
 */
package com.obvira.model.channel;

import com.obvira.model.base.BaseModel;

public class ShareDataDetail extends BaseModel{
	private ShareBean.ShareData data;

	public ShareBean.ShareData getData() {
		return data;
	}

	public void setData(ShareBean.ShareData data) {
		this.data = data;
	}
}
