/*
 * Public-field record of one project: its name, type, title and pid, and a position held as a
 * double.
 */
package com.obvira.model.common;

public class Projects {

	public String name;
	public int type;
	public double position;
	public String title;
	public String pid;
}
