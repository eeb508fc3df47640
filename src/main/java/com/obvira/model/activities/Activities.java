/*
 * Describes an activity list response: the envelope fields it shares with Category,
 * ActivitiesBanner and the other models here, plus a list of ActivityData entries.
 */
package com.obvira.model.activities;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Projects;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

public class Activities {

	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	
	
	
	
	public ArrayList<ActivityData> data;
	public static class ActivityData{
		public Badges badges;
		public String cnName;
		public boolean collected;
		public long edit_date;
		public String eid;
		public String enName;
		public long endDate;
		/**
		 * fee is a double here, whereas ActivitiesDetailData keeps it as an int, so copying
		 * between the two needs a conversion.
		 */
		public double fee;
		public String imageUrl;
		public String name;
		public Organizer organizer;
		public String pid;
		public ArrayList<Projects> projects;
		
		public long startDate;
		public int status;
		public ArrayList<Tags> tags;
		public String tid;
		public String title;
		public long update_date;
		
	}

}
