/*
 * Flat public-field record of one user's profile as it arrives after login: identity, contact
 * details, tags, counters, badges, organizer data and media figures. Nothing is computed or
 * checked, and each field simply holds whatever was assigned. Numeric fields default to zero and
 * object fields default to null.
 */
package com.obvira.model.login;

import com.obvira.model.common.AmaAddition;
import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Organizer;
import com.obvira.model.common.Tags;
import com.obvira.model.common.UserCounter;
import com.obvira.model.search.SearchUserBean;

import java.util.ArrayList;
import java.util.Date;

public class UserLoginData {

	public Creator creator;
	public int  online;
	public String eid;
	public UserCounter userCounter;
	 
	 
	 public String 	 display_name;
	 public String 	 user_id;
	 public String 	 name;
	 public int 	 gender;
	 public Date 	 birthday;
	 public String 	 avatar;
	 public String 	 email;
	 public String 	 mobile;
	 public String 	 address;
	 public String 	 school;
	 public ArrayList<Tags> 	 tags;
	public String signature;
	public String uid;
	/**
	 * create_date and update_date are plain longs while birthday is a Date, so the two kinds of
	 * time need different handling.
	 */
	public  long create_date;
	public  long update_date;
	public int status;
	public int type;
	public String desc;
	public String pid;
	public String organizer_id;
	public ArrayList<SearchUserBean.Users>  users;
	public Badges badges;

	public Organizer organizer;
	 public AmaAddition amaAddition;
	 public InteractInfo interactInfo;
		/**
		 * medisNums and mediaNums are separate fields, and nothing here links their values.
		 */
		public int medisNums;
		public String userMediaCover;
		public String userCover;
		public int mediaNums;
		public String inviteCode;
}
