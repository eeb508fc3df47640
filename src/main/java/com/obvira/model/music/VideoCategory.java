/*
 * Category list response; each entry carries only its code string, read through getCode.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 视频分类: the category codes (media_type_*).
 */
public class VideoCategory extends BaseModel {
	/**
	 * Null when the response has no data array.
	 */
	private ArrayList<VedioClassificationData> data;

	public ArrayList<VedioClassificationData> getData() {
		return data;
	}

	public static class VedioClassificationData {
		private String code;

		public String getCode() {
			return code;
		}
	}
}
