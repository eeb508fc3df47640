package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 主播的视频: a page of videos (an author's, or a "more" list).
 */
public class StarAnchorSecond extends BaseModel {
	private ArrayList<Music> data;

	public ArrayList<Music> getData() {
		return data;
	}
}
