package com.obvira.model.apply;

/**
 * 递交时间: one application deadline (epoch ms) and its title.
 */
public class DeadLines {
	private long deadLine;
	private String title;

	public long getDeadLine() {
		return deadLine;
	}

	public String getTitle() {
		return title;
	}
}
