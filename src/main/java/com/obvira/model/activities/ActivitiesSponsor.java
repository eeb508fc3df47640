/*
 * Describes the response for one organizer record: the shared envelope fields and a single
 * SponporData with contact details, address, images, tags and interaction info.
 */
package com.obvira.model.activities;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

public class ActivitiesSponsor {
	public boolean ack;
	public int code;
	public String copyright;
	
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	/**
	 * A single object, unlike the list-shaped data in Activities or ActivitiesBanner.
	 */
	public SponporData data;
	
	public static class SponporData {
		
		/**
		 * 地址.
		 */
		public String address;
		public Badges badges;
		public String cnName;
		public String contact;
		public long create_date;
		public Creator creator;
		public String desc;
		public String eid;
		public String email;
		public String enName;
		
		public String imageUrl;
		
		public ArrayList<String> imageUrls;
		public InteractInfo interactInfo;
		public String name;
		public String organizer_id;
		public String organizer_status;
		public String pid;
		public String poi;
		public int position;
		public int status;
		public ArrayList<Tags> tags;
		
		public String title;
		public int type;
		public String uid;
		public long update_date;
		
		/**
		 * Users are listed as Strings here, while ActivitiesDetailData keeps users as untyped
		 * Objects.
		 */
		public ArrayList<String> users;
		
	}

}
