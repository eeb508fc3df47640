package com.obvira.model.music;

/**
 * 视频详情: link is the media key under the media host; profile is the author's introduction.
 */
public class MusicDetail {
	private String eid;
	private String title;
	private String content;
	private String profile;
	private String link;
	private Author author;

	public String getEid() {
		return eid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getProfile() {
		return profile;
	}

	public String getLink() {
		return link;
	}

	public Author getAuthor() {
		return author;
	}
}
