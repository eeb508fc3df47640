/*
 * Public-field author record for a comment: type, uid, owner, title, display name, name, avatar,
 * role and school.
 */
package com.obvira.model.common;

public class Owner {

	public int type;
	public String uid;
	public String owner;
	public String title;
	public String display_name;
	public String name;
	public String avatar;
	public String role;
	public String school;
}
