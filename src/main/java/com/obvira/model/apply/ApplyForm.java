/*
 * Collects one application form: grade, English proficiency, a list of interests, academic
 * records, and school and program info. It implements Serializable, so Java serialization also
 * needs each referenced type to be serializable; EnglishProficiency is one such type. Each setter
 * stores the reference it is given.
 */
package com.obvira.model.apply;

import com.obvira.model.login.AcademicRecords;
import com.obvira.model.login.ProgramInfo;
import com.obvira.model.login.SchoolInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyForm implements Serializable{
	private String grade;//所在年级
	private EnglishProficiency englishProficiency;//英语水平
	private ArrayList<String> interestedType;//感兴趣的方向
	private AcademicRecords academicRecords;//学科成绩
	private SchoolInfo schoolInfo;//学校信息
	private ProgramInfo programInfo;//项目信息

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public EnglishProficiency getEnglishProficiency() {
		return englishProficiency;
	}

	public void setEnglishProficiency(EnglishProficiency englishProficiency) {
		this.englishProficiency = englishProficiency;
	}

	/**
	 * Returns the stored list itself, so adding to the result changes this form's list; it is null
	 * until set.
	 */
	public ArrayList<String> getInterestedType() {
		return interestedType;
	}

	public void setInterestedType(ArrayList<String> interestedType) {
		this.interestedType = interestedType;
	}

	public AcademicRecords getAcademicRecords() {
		return academicRecords;
	}

	public void setAcademicRecords(AcademicRecords academicRecords) {
		this.academicRecords = academicRecords;
	}

	public SchoolInfo getSchoolInfo() {
		return schoolInfo;
	}

	public void setSchoolInfo(SchoolInfo schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	public ProgramInfo getProgramInfo() {
		return programInfo;
	}

	public void setProgramInfo(ProgramInfo programInfo) {
		this.programInfo = programInfo;
	}
}
