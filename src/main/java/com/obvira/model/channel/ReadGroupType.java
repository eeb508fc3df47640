/*
 * Holds envelope fields plus a single ReadGroupTypeData payload, which has one article type and a
 * list of levels.
 */
package com.obvira.model.channel;

import com.obvira.model.common.Article_type;
import com.obvira.model.common.Level;

import java.util.ArrayList;

public class ReadGroupType {
	public boolean  ack;
	public int       code;
	public String   copyright;
	public ReadGroupTypeData data;
	public long   timestamp;
	public int totalItems;
	public String version;
	/**
	 * Because the class is static, it can be built without a ReadGroupType instance.
	 */
	public static class ReadGroupTypeData {
		public Article_type  article_type;
		public ArrayList<Level> level;
	}

}
