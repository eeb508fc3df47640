package com.obvira.model.apply;

/**
 * 申请建议: one row of the grade menu's suggestions. intentStatus says where a tap leads: 0 nowhere,
 * 1 activities, 2 courses, 3 the consultation page.
 */
public class BondaySuggestEntity {
	private String title;
	private int intentStatus;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIntentStatus() {
		return intentStatus;
	}

	public void setIntentStatus(int intentStatus) {
		this.intentStatus = intentStatus;
	}
}
