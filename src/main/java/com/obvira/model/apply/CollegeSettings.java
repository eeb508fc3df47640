/*
 * Pairs a Chinese name and an English name for one college setting. The two are set separately,
 * and either may be null.
 */
package com.obvira.model.apply;

public class CollegeSettings {
	private String collegeSettingCnName;//院校设置中文名
	private String collegeSettingEnName;//院校设置英文名

	public String getCollegeSettingEnName() {
		return collegeSettingEnName;
	}

	public void setCollegeSettingEnName(String collegeSettingEnName) {
		this.collegeSettingEnName = collegeSettingEnName;
	}

	public String getCollegeSettingCnName() {
		return collegeSettingCnName;
	}

	public void setCollegeSettingCnName(String collegeSettingCnName) {
		this.collegeSettingCnName = collegeSettingCnName;
	}
}
