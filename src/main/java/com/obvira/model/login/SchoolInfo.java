/*
 * Serializable holder for a school name, its course system and a GPA level, all kept as plain
 * strings.
 */
package com.obvira.model.login;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
	private String schoolName;
	private String courseSystem;
	/**
	 * The GPA level is text, so any numeric comparison needs parsing by the caller.
	 */
	private String gpaLevel;
    
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getCourseSystem() {
		return courseSystem;
	}
	public void setCourseSystem(String courseSystem) {
		this.courseSystem = courseSystem;
	}
	public String getGpaLevel() {
		return gpaLevel;
	}
	public void setGpaLevel(String gpaLevel) {
		this.gpaLevel = gpaLevel;
	}
    
    
}
