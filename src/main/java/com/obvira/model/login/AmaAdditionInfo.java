/*
 * Serializable pair of a remaining-day count and a deadline, both null until set.
 */
package com.obvira.model.login;

import java.io.Serializable;
import java.util.Date;

public class AmaAdditionInfo implements  Serializable{
	
	
	private static final long serialVersionUID = -381872202210267947L;
	//剩余时间
	private Integer remainDays;
	private Date deadline;
	public Integer getRemainDays() {
		return remainDays;
	}
	public void setRemainDays(Integer remainDays) {
		this.remainDays = remainDays;
	}
	public Date getDeadline() {
		return deadline;
	}
	/**
	 * The Date object is stored as given and returned as is, so mutating it outside also changes
	 * this value.
	 */
	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}
	
	

}
