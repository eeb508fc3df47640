/*
 * Describes a city list response; each CityData gives a code, cnName and enName, an image URL and
 * a type.
 */
package com.obvira.model.activities;

import java.util.ArrayList;

public class ActivitiesCity {
	public boolean ack;
	public int code;
	public String copyright;
	public String label;
	public long timestamp;
	public int totalItems;
	public String version;
	
	public ArrayList<CityData> data;
	
	public static class CityData{
		public String cnName;
		public String code;
		public String enName;
		public String imageUrl;
		public String type;
		
	}

}
