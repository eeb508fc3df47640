/*
 * Stores three English skill levels (oral, writing and listening) as free strings. It implements
 * Serializable, so an ApplyForm that holds it can be serialized together with it.
 */
package com.obvira.model.apply;

import java.io.Serializable;

/**
 * 英语水平
 */
public class EnglishProficiency implements Serializable {
	/**
	 * No set of allowed values is checked, so any string, including null, is stored and returned
	 * unchanged.
	 */
	private String oralEnglishLevel;//口语水平
	private String englishWritingLevel;//笔头水平
	private String englishListeningLevel;//听力水平

	public String getOralEnglishLevel() {
		return oralEnglishLevel;
	}

	public void setOralEnglishLevel(String oralEnglishLevel) {
		this.oralEnglishLevel = oralEnglishLevel;
	}

	public String getEnglishWritingLevel() {
		return englishWritingLevel;
	}

	public void setEnglishWritingLevel(String englishWritingLevel) {
		this.englishWritingLevel = englishWritingLevel;
	}

	public String getEnglishListeningLevel() {
		return englishListeningLevel;
	}

	public void setEnglishListeningLevel(String englishListeningLevel) {
		this.englishListeningLevel = englishListeningLevel;
	}
}
