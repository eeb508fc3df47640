/*
 * Public-field record of one user in an interaction: type, uid, display name, name, avatar, role
 * and school.
 */
package com.obvira.model.common;

public class InteractUser {
	public int type;
	public String uid;
	public String display_name;
	public String name;
	public String avatar;
	public String role;
	public String school;
}
