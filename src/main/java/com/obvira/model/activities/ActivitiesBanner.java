/*
 * Describes a banner list response: the shared envelope fields plus BannerData entries, each with
 * an image, a title, a position and a target given by targetType and targetId.
 */
package com.obvira.model.activities;

import java.util.ArrayList;

public class ActivitiesBanner {
	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	
	
	public ArrayList<BannerData> data;
	
	public static class BannerData{
		public String eid;
		public String imageUrl;
		public String location;
		public int position;
		public int status;
		
		public String targetId;
		
		public String targetType;
		
		public String title;
		public long update_date;
		
		
	}

}
