/*
 * Pairs one SchoolLevel with a list of SchoolInfos; ReportUniversitiy carries it as its payload.
 */
package com.obvira.model.apply;

import java.util.ArrayList;

public class TargetUniversitiy {
	private SchoolLevel schoolLevel;
	private ArrayList<SchoolInfos> schoolInfos;

	public SchoolLevel getSchoolLevel() {
		return schoolLevel;
	}

	public void setSchoolLevel(SchoolLevel schoolLevel) {
		this.schoolLevel = schoolLevel;
	}

	/**
	 * Returns the stored list itself, so caller changes affect this object; it is null until set.
	 */
	public ArrayList<SchoolInfos> getSchoolInfos() {
		return schoolInfos;
	}

	public void setSchoolInfos(ArrayList<SchoolInfos> schoolInfos) {
		this.schoolInfos = schoolInfos;
	}
}
