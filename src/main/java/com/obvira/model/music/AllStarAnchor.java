/*
 * Response listing star anchors grouped by school: data is a list of groups, each with a name and
 * its students.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 所有明星主播: schools, each with its student anchors.
 */
public class AllStarAnchor extends BaseModel {
	private ArrayList<AllStarDatA> data;

	public ArrayList<AllStarDatA> getData() {
		return data;
	}

	/**
	 * One school group; students is null when the response gives no list for it.
	 */
	public static class AllStarDatA {
		private String name;
		private ArrayList<StudentsInfo> students;

		public String getName() {
			return name;
		}

		public ArrayList<StudentsInfo> getStudents() {
			return students;
		}
	}

	/**
	 * One anchor; mediaNums is a primitive int, so a missing count reads as 0.
	 */
	public static class StudentsInfo {
		private String uid;
		private String name;
		private String avatar;
		private int mediaNums;

		public String getUid() {
			return uid;
		}

		public String getName() {
			return name;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getMediaNums() {
			return mediaNums;
		}
	}
}
