/*
 * Read-only uploader record used by Music and MusicDetail: uid, account name, display name and
 * avatar.
 */
package com.obvira.model.music;

/**
 * 视频作者: the uploader of a video.
 */
public class Author {
	private String uid;
	private String name;
	private String display_name;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public String getAvatar() {
		return avatar;
	}
}
