package com.obvira.model.login;

import java.io.Serializable;

/**
 * 学科成绩: the scores sent with the apply form. An empty field is sent as 0.
 */
public class AcademicRecords implements Serializable {
	private int newSat;
	private int sat;
	private int act;
	private int toefl;

	public void setNewSat(int newSat) {
		this.newSat = newSat;
	}

	public void setSat(int sat) {
		this.sat = sat;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public void setToefl(int toefl) {
		this.toefl = toefl;
	}
}
