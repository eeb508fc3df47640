/*
 * Holds a set of int tallies for one item, such as visits, real visits, praises, comments,
 * concerns, collections, shares, joins and a remaining quantity. Each tally has a plain getter and
 * setter. It is Serializable, and every field reads 0 until it is set.
 */
package com.obvira.model.common;

import java.io.Serializable;

public class Counter implements Serializable{

	/**
	 * No setter checks its argument, so a negative count is stored exactly as given.
	 */
	private int remainingQty;
	private int visitedQty;
	/**
	 * Kept separate from visitedQty: nothing here derives one from the other, so each must be set
	 * on its own.
	 */
	private int realVisitedQty;
	private int praisedQty;
	private int commentedQty;
	private int concernedQty;
	private int collectedQty;
	private int sharedQty;
	private int joinedQty;
	
	public int getVisitedQty() {
		return visitedQty;
	}
	public void setVisitedQty(int visitedQty) {
		this.visitedQty = visitedQty;
	}
	public int getRealVisitedQty() {
		return realVisitedQty;
	}
	public void setRealVisitedQty(int realVisitedQty) {
		this.realVisitedQty = realVisitedQty;
	}
	public int getPraisedQty() {
		return praisedQty;
	}
	public void setPraisedQty(int praisedQty) {
		this.praisedQty = praisedQty;
	}
	public int getCommentedQty() {
		return commentedQty;
	}
	public void setCommentedQty(int commentedQty) {
		this.commentedQty = commentedQty;
	}
	public int getConcernedQty() {
		return concernedQty;
	}
	public void setConcernedQty(int concernedQty) {
		this.concernedQty = concernedQty;
	}
	public int getCollectedQty() {
		return collectedQty;
	}
	public void setCollectedQty(int collectedQty) {
		this.collectedQty = collectedQty;
	}
	public int getSharedQty() {
		return sharedQty;
	}
	public void setSharedQty(int sharedQty) {
		this.sharedQty = sharedQty;
	}
	public int getRemainingQty() {
		return remainingQty;
	}
	public void setRemainingQty(int remainingQty) {
		this.remainingQty = remainingQty;
	}
	public int getJoinedQty() {
		return joinedQty;
	}
	public void setJoinedQty(int joinedQty) {
		this.joinedQty = joinedQty;
	}
}
