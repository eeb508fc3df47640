/*
 * Read-mostly model of a user's profile; most fields have only getters, while display_name and
 * school also have setters so they can be changed on a held instance. Java serialization of an
 * instance also needs Badges, InteractInfo and QuestionPagerScore to be Serializable whenever
 * those fields are non-null, and the nested Questionpaper is serializable for the same reason.
 */
package com.obvira.model.login;

import com.obvira.model.common.Badges;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.form.QuestionPagerScore;

import java.io.Serializable;

/**
 * 用户详情 (/api/users/{uid}/info): profile, counts, the questionnaire and the current user's
 * follow state. birthday is in epoch milliseconds, 0 when unknown; gender 0 is female.
 */
public class UserInfoNew implements Serializable {
	private String user_id;
	private String display_name;
	private String name;
	private String realName;
	/**
	 * Returned as the raw number; no value other than 0 is given a meaning in this class.
	 */
	private int gender;
	/**
	 * Callers should test for 0 before formatting; formatting 0 as a date would show the epoch
	 * start rather than an unknown birthday.
	 */
	private long birthday;
	private String avatar;
	private String userCover;
	private String userMediaCover;
	private String school;
	private Badges badges;
	/**
	 * Object field, so it is null when the response carries no interactInfo.
	 */
	private InteractInfo interactInfo;
	/**
	 * Null when the response carries no questionpaper, so check it before reading any answer.
	 */
	private Questionpaper questionpaper;

	public String getUser_id() {
		return user_id;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getName() {
		return name;
	}

	public String getRealName() {
		return realName;
	}

	public int getGender() {
		return gender;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserCover() {
		return userCover;
	}

	public String getUserMediaCover() {
		return userMediaCover;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public Badges getBadges() {
		return badges;
	}

	public InteractInfo getInteractInfo() {
		return interactInfo;
	}

	public Questionpaper getQuestionpaper() {
		return questionpaper;
	}

	/** 问卷: the profile form the user filled in. */
	public static class Questionpaper implements Serializable {
		private String weChatId;
		private String email;
		private String degree;
		private String agePeriod;
		/**
		 * Primitive boolean, so a missing value reads as false rather than unknown.
		 */
		private boolean overSeas;
		/**
		 * Null when the response carries no score.
		 */
		private QuestionPagerScore questionPaperScore;

		public String getWeChatId() {
			return weChatId;
		}

		public String getEmail() {
			return email;
		}

		public String getDegree() {
			return degree;
		}

		public String getAgePeriod() {
			return agePeriod;
		}

		public boolean isOverSeas() {
			return overSeas;
		}

		public QuestionPagerScore getQuestionPaperScore() {
			return questionPaperScore;
		}
	}
}
