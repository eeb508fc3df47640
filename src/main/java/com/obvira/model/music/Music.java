package com.obvira.model.music;

import com.obvira.model.common.Counter;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 视频: one video in a list (latest uploads, a category, an author's or a school's videos).
 */
public class Music {
	public String id;
	private String eid;
	private String title;
	private ArrayList<String> images;
	private ArrayList<Tags> tags;
	private Counter counter;
	private Author author;

	public String getEid() {
		return eid;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public ArrayList<Tags> getTags() {
		return tags;
	}

	public Counter getCounter() {
		return counter;
	}

	public Author getAuthor() {
		return author;
	}
}
