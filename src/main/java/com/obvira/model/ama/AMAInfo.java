package com.obvira.model.ama;

import com.obvira.model.common.AmaAddition;
import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Tags;
import com.obvira.model.common.UserCounter;

import java.io.Serializable;
import java.util.ArrayList;

public class AMAInfo {
	public String version;
	public int code;
	public boolean ack;
	/**
	 * This stays null until set. totalItems is a separate field, and nothing here ties it to
	 * data.size().
	 */
	public ArrayList<AMAData> data;
	public long timestamp;
	public String copyright;
	public int totalItems;

	/**
	 * Because the class is static, an AMAData can be created without an AMAInfo instance;
	 * AMAUserInfoDetail uses it as its single payload.
	 */
	public static class AMAData implements Serializable {
		/**
		 * Names such as user_id and create_date stay in snake_case, so a name-based mapper reads
		 * and writes exactly those keys, and renaming a field changes the key.
		 */
		public String  user_id;
		public String  organizer_id;
		public String  name;
		public String  title;
		public String  desc;
		public int     type;
		public String  pid;
		public int     position;
		public ArrayList<String> users;
		public int     status;
		public long    create_date;
		public long    update_date;
		public String  eid;
		public String  uid;
		public Organizer organizer;
		public UserCounter userCounter;
		public int medisNums;
		public int mediaNums;
		public Creator creator;
		public ArrayList<Tags>  tags;
		public AmaAddition amaAddition;
		public String imageUrl;
		public int online;
		public Badges badges;
		public int gender;
		public String school;
		public String address;
		public String profile;
		public String signature;
		public String mobile;
		public String email;
		public String display_name;
		public String avatar;
		public String inviteCode;
		public InteractInfo interactInfo;
	}
}
