/*
 * Response wrapper whose data is a list of MusicRelevantData entries. The getter returns the
 * stored list itself.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

public class MusicRelevant extends BaseModel {
	private ArrayList<MusicRelevantData> data;

	public ArrayList<MusicRelevantData> getData() {
		return data;
	}

	public void setData(ArrayList<MusicRelevantData> data) {
		this.data = data;
	}
}
