/*
 * Tracks three point counters: bought, free and used. The only constructor requires all three
 * values. incFreeScore is the one method that changes a value relative to its current one.
 */
package com.obvira.model.login;

public class ScoreStatus {
	private int buy_score;
	private int free_score;
	private int used_score;
	public int getBuy_score() {
		return buy_score;
	}
	public void setBuy_score(int buy_score) {
		this.buy_score = buy_score;
	}
	public int getFree_score() {
		return free_score;
	}
	public void setFree_score(int free_score) {
		this.free_score = free_score;
	}
	public int getUsed_score() {
		return used_score;
	}
	public void setUsed_score(int used_score) {
		this.used_score = used_score;
	}
	/**
	 * Adds incScore with plain int arithmetic, so 5 plus 3 gives 8. A negative argument lowers the
	 * count, and a sum past Integer.MAX_VALUE wraps negative.
	 */
	public void incFreeScore(int incScore){
		free_score+=incScore;
	}
	public ScoreStatus(int buy_score, int free_score, int used_score) {
		super();
		this.buy_score = buy_score;
		this.free_score = free_score;
		this.used_score = used_score;
	}
	
	
	
	
}
