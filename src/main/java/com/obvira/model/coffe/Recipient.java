/*
 * Request body with setters only. eid, uid, message and type are written by callers, and nothing
 * here reads them back.
 */
package com.obvira.model.coffe;

/**
 * 预约人信息
 */
public class Recipient {
	private String eid;
	private String uid;
	private String message;
	/**
	 * type is a free String, and no check on its value is made here.
	 */
	private String type;

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}
}
