/*
 * Star anchor list response: data holds one read-only entry per anchor, with id, name, school,
 * avatar and video count.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 明星主播列表.
 */
public class StarAnchor extends BaseModel {
	private ArrayList<StarAnchorData> data;

	public ArrayList<StarAnchorData> getData() {
		return data;
	}

	public static class StarAnchorData {
		private String user_id;
		private String name;
		private String school;
		private String avatar;
		/**
		 * Primitive int, so a missing count reads as 0.
		 */
		private int mediaNums;

		public String getUser_id() {
			return user_id;
		}

		public String getName() {
			return name;
		}

		public String getSchool() {
			return school;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getMediaNums() {
			return mediaNums;
		}
	}
}
