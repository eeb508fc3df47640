/*
 * Response wrapper carrying one MusicDetail as its data, alongside whatever BaseModel carries.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

public class MusicDetailData extends BaseModel {
	private MusicDetail data;

	public MusicDetail getData() {
		return data;
	}

	public void setData(MusicDetail data) {
		this.data = data;
	}
}
