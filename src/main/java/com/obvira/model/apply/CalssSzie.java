package com.obvira.model.apply;

/**
 * 班级规模: the share (percent) of classes of one size, e.g. "20人以下".
 */
public class CalssSzie {
	private double rate;
	private String title;

	public double getRate() {
		return rate;
	}

	public String getTitle() {
		return title;
	}
}
