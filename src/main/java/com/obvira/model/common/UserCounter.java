/*
 * Holds four int tallies for a user: concernOthersQty, fansQty, dynamicQty and askedQty, each with
 * a plain getter and setter and each 0 until set. It is Serializable, and since the setters do no
 * checks, any int, negative included, is stored as given.
 */
package com.obvira.model.common;

import java.io.Serializable;

public class UserCounter implements Serializable{

	private int concernOthersQty;
	private int fansQty;
	private int dynamicQty;
	private int askedQty;
	
	public int getConcernOthersQty() {
		return concernOthersQty;
	}
	public void setConcernOthersQty(int concernOthersQty) {
		this.concernOthersQty = concernOthersQty;
	}
	public int getFansQty() {
		return fansQty;
	}
	public void setFansQty(int fansQty) {
		this.fansQty = fansQty;
	}
	public int getDynamicQty() {
		return dynamicQty;
	}
	public void setDynamicQty(int dynamicQty) {
		this.dynamicQty = dynamicQty;
	}
	public int getAskedQty() {
		return askedQty;
	}
	public void setAskedQty(int askedQty) {
		this.askedQty = askedQty;
	}
}
