package com.obvira.model.apply;

/**
 * 热门专业: a program's Chinese and English names.
 */
public class PopularPrograms {
	private String programCnName;
	private String programEnName;

	public String getProgramCnName() {
		return programCnName;
	}

	public String getProgramEnName() {
		return programEnName;
	}
}
