/*
 * Holds admission statistics as plain values: an applicant count, three rates as doubles and a
 * student ratio kept as text.
 */
package com.obvira.model.apply;

public class AdmissionInfo {
	private int applyNums;//申请人数
	/**
	 * No range is enforced, so whatever value is set, fraction or percent, comes back unchanged;
	 * an unset rate reads as 0.0.
	 */
	private double admissionRate;//录取率
	private double internationalStudentsRate;//国际学生比例
	private double maleRate;//男女老师比
	/**
	 * Unlike the other rates this is a String, so it is stored and returned as given, with no
	 * numeric parsing.
	 */
	private String studentRate;//学生比例

	public int getApplyNums() {
		return applyNums;
	}

	public void setApplyNums(int applyNums) {
		this.applyNums = applyNums;
	}

	public double getAdmissionRate() {
		return admissionRate;
	}

	public void setAdmissionRate(double admissionRate) {
		this.admissionRate = admissionRate;
	}

	public double getInternationalStudentsRate() {
		return internationalStudentsRate;
	}

	public void setInternationalStudentsRate(double internationalStudentsRate) {
		this.internationalStudentsRate = internationalStudentsRate;
	}

	public double getMaleRate() {
		return maleRate;
	}

	public void setMaleRate(double maleRate) {
		this.maleRate = maleRate;
	}

	public String getStudentRate() {
		return studentRate;
	}

	public void setStudentRate(String studentRate) {
		this.studentRate = studentRate;
	}
}
