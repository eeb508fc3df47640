/*
 * Serializable record of joined program entries plus a separate count.
 */
package com.obvira.model.login;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgramInfo implements Serializable{
	
	private ArrayList<String> joindProgram;
	/**
	 * Nothing keeps this count equal to the size of joindProgram, so callers set the two
	 * independently.
	 */
	private int joindNums;
	public int getJoindNums() {
		return joindNums;
	}
	public void setJoindNums(int joindNums) {
		this.joindNums = joindNums;
	}
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getJoindProgram() {
		return joindProgram;
	}
	public void setJoindProgram(ArrayList<String> joindProgram) {
		this.joindProgram = joindProgram;
	}
	

	
	
	
}
