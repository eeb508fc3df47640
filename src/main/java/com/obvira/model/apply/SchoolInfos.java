/*
 * Holds one college's data as getters only, so every field must be filled from outside. Beside
 * scalar facts such as rank, fee and student count, it nests lists of class-size shares, landscape
 * images, college settings and popular programs, plus admission and apply info objects.
 */
package com.obvira.model.apply;

import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 学校信息: one college as the report lists it and as its detail page shows it. position holds the
 * place's name; fee and peopleNums are 0 when unknown.
 */
public class SchoolInfos {
	private String eid;
	/**
	 * name is kept alongside cnName and enName, and each is returned separately.
	 */
	private String name;
	private String cnName;
	private String enName;
	private String background;
	private int sort;//USNews排名
	private int fee;//学费(美元/学年)
	private int peopleNums;//学生人数
	private Tags position;//所在地
	private String desc;
	private AdmissionInfo admissionInfo;
	private ArrayList<CalssSzie> classSize;//班级规模
	private ArrayList<String> landscape;//校园景色图片
	private ArrayList<CollegeSettings> collegeSettings;
	/**
	 * Text shown together with the collegeSettings list.
	 */
	private String collegeSettingsDesc;
	private ArrayList<PopularPrograms> popularPrograms;
	private ApplyInfo applyInfo;

	public String getEid() {
		return eid;
	}

	public String getName() {
		return name;
	}

	public String getCnName() {
		return cnName;
	}

	public String getEnName() {
		return enName;
	}

	public String getBackground() {
		return background;
	}

	public int getSort() {
		return sort;
	}

	public int getFee() {
		return fee;
	}

	public int getPeopleNums() {
		return peopleNums;
	}

	public Tags getPosition() {
		return position;
	}

	public String getDesc() {
		return desc;
	}

	public AdmissionInfo getAdmissionInfo() {
		return admissionInfo;
	}

	/**
	 * Null when the record has no class sizes, so check for null before iterating.
	 */
	public ArrayList<CalssSzie> getClassSize() {
		return classSize;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show in this record.
	 */
	public ArrayList<String> getLandscape() {
		return landscape;
	}

	public ArrayList<CollegeSettings> getCollegeSettings() {
		return collegeSettings;
	}

	public String getCollegeSettingsDesc() {
		return collegeSettingsDesc;
	}

	/**
	 * Returns the stored list itself, and it is null if it was never filled.
	 */
	public ArrayList<PopularPrograms> getPopularPrograms() {
		return popularPrograms;
	}

	public ApplyInfo getApplyInfo() {
		return applyInfo;
	}
}
