/*
 * Response wrapper that holds a list of Music items.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

public class MusicList extends BaseModel {
	private ArrayList<Music> data;

	public ArrayList<Music> getData() {
		return data;
	}

	public void setData(ArrayList<Music> data) {
		this.data = data;
	}

	/**
	 * Dumps every BaseModel field through its getters plus the list. The leading label is a fixed
	 * string unrelated to the class name.
	 */
	@Override
	public String toString() {
		return "ZuiXinShangChuan [ack=" + isAck() +", code=" + getCode()
				+ ", copyright=" + getCopyright() + ", data=" + data + ", label="
				+ getLabel() + ", timestamp=" + getTimestamp()
				+ ", totalItems=" + getTotalItems() + ", version=" + getVersion()
				+ "]";
	}
}
