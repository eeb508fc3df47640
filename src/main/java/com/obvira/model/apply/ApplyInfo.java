/*
 * Groups what a school requires of applicants: lists of preparation items, deadlines, freshman,
 * international and financial-aid requirements, plus one description string. Each list field
 * starts as null, and each getter returns the stored list rather than a copy.
 */
package com.obvira.model.apply;

import java.util.ArrayList;

public class ApplyInfo {
	private ArrayList<String> academicPreparation;//学术准备
	/**
	 * Unlike the other lists here, its elements are DeadLines objects, not strings.
	 */
	private ArrayList<DeadLines> deadLines;//递交时间
	private ArrayList<String> freshmanRequirements;//新生要求
	private ArrayList<String> internationalRequirements;//国际生要求
	private String newSATDesc;//newSAT容错政策
	private ArrayList<String> applyFARequirements;//FA申请要求

	public ArrayList<String> getAcademicPreparation() {
		return academicPreparation;
	}

	public void setAcademicPreparation(ArrayList<String> academicPreparation) {
		this.academicPreparation = academicPreparation;
	}

	public ArrayList<DeadLines> getDeadLines() {
		return deadLines;
	}

	public void setDeadLines(ArrayList<DeadLines> deadLines) {
		this.deadLines = deadLines;
	}

	public ArrayList<String> getFreshmanRequirements() {
		return freshmanRequirements;
	}

	public void setFreshmanRequirements(ArrayList<String> freshmanRequirements) {
		this.freshmanRequirements = freshmanRequirements;
	}

	public ArrayList<String> getInternationalRequirements() {
		return internationalRequirements;
	}

	public void setInternationalRequirements(ArrayList<String> internationalRequirements) {
		this.internationalRequirements = internationalRequirements;
	}

	public String getNewSATDesc() {
		return newSATDesc;
	}

	public void setNewSATDesc(String newSATDesc) {
		this.newSATDesc = newSATDesc;
	}

	public ArrayList<String> getApplyFARequirements() {
		return applyFARequirements;
	}

	/**
	 * The list is kept by reference, so later changes the caller makes to it show up through
	 * getApplyFARequirements.
	 */
	public void setApplyFARequirements(ArrayList<String> applyFARequirements) {
		this.applyFARequirements = applyFARequirements;
	}
}
