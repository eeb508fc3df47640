/*
 * Identifies the user a comment answers, using three public fields: type, uid and display name.
 */
package com.obvira.model.common;

public class Reply {

	public int type;
	public String uid;
	public String display_name;
}
