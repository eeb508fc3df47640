/*
 * Describes a list of highlighted activities, each HotActivitiesData carrying its creator, badges
 * and interaction info.
 */
package com.obvira.model.activities;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;

import java.util.ArrayList;

public class ActivitiesChosen {
	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	
	
	public ArrayList<HotActivitiesData> data;
	
	/**
	 * Unlike the other nested data types here it is not static, so each instance needs an
	 * enclosing ActivitiesChosen.
	 */
	public class HotActivitiesData{
		public Badges badges;
		public Creator creator;
		public String eid;
		public String imageUrl;
		public InteractInfo interactInfo;
		public String name;
		public String pid;
		public int status;
		public String title;
		public long update_date;
	}

}
