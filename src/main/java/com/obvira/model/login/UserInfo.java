/*
 * Public-field mirror of a login response: status fields plus a nested block holding a profile
 * flag, session and token.
 */
package com.obvira.model.login;

import com.obvira.model.common.Session;

public class UserInfo {
	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public String version;
	public UserInfoData data;
	public long timestamp;
	public int totalItems;

	public class UserInfoData {
		public boolean haveProfile;
		public Session session;
		public String token;
	}
}
