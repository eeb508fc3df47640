/*
 * Public-field envelope of a login response whose data payload is a UserLoginData.
 */
package com.obvira.model.login;

public class UserLoginBean {

	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public String version;
	public UserLoginData data;
	public  long timestamp;
	public int totalItems;

	
	
}
