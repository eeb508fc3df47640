/*
 * Maps category code strings to drawable resource ids, so a code received as text can be turned
 * into an icon. Each constant fixes a code and an R.drawable id when it is constructed.
 * getImageIdByCode does a linear scan over values() in declaration order. The setters change the
 * enum constant itself, and enum constants are shared by the whole process, so any change is seen
 * by every later lookup.
 */
package com.obvira.control.enums;

import com.obvira.R;

public enum Category {
	
	SHIP("category_business_leadership",R.drawable.category_business_leadership),
	MATH("category_business_maths",R.drawable.category_business_maths),
	PERFORM("category_theater_performing",R.drawable.category_theater_performing),
	TECH("category_computer_tech",R.drawable.category_computer_tech),
	EXPERIENCE("category_culture_experience",R.drawable.category_culture_experience),
	SPEAK("category_debate_publicspeaking",R.drawable.category_debate_publicspeaking),
	ARTS("category_design_arts",R.drawable.category_design_arts),
	CHARITY("category_environmental_charity",R.drawable.category_environmental_charity),
	CREATIVITY("category_handmade_creativity",R.drawable.category_handmade_creativity),
	LANGUAGES("category_humanities_languages",R.drawable.category_humanities_languages),
	SCIENCES("category_maths_sciences",R.drawable.category_maths_sciences),
	DANCE("category_music_dance",R.drawable.category_music_dance),
	TRAVELL("category_parenting_travelling",R.drawable.category_parenting_travelling),
	THINK("category_reading_thinking",R.drawable.category_reading_thinking),
	OUTDOOR("category_sports_outdoors",R.drawable.category_sports_outdoors),
	
	/**
	 * From here on, codes need not echo the constant name; for example, expert carries the code
	 * "once", and allCategory carries "allkaike".
	 */
	SAT("sat_act",R.drawable.rectangle),
	AP("ap",R.drawable.ap),
	toefl("toefl",R.drawable.tl),
	humanistic("humanistic_quality",R.drawable.renwen),
	IB("ib",R.drawable.ib),
	alevel("alevel",R.drawable.al),
	young("young",R.drawable.diling),
	expand("expand",R.drawable.tuozhan),
	allCategory("allkaike",R.drawable.alllistclass),
	living("teaching_type_living",R.drawable.image_zhibo_selector),
	recording("teaching_type_recording",R.drawable.image_lubo_selector),
	expert("once",R.drawable.image_danci_selector),
	succession("succession",R.drawable.image_xilie_selector),
	apply_article_campus("apply_article_campus",R.drawable.applyfragment_trivial_knowledge),
	apply_article_document("apply_article_document",R.drawable.applyfragment_article),
	apply_article_info("apply_article_info",R.drawable.applyfragment_knowledge),
	apply_article_interview("apply_article_interview",R.drawable.applyfragment_meeting),
	apply_article_other("apply_article_other",R.drawable.applyfragment_other),
	apply_article_submitScore("apply_article_submitScore",R.drawable.applyfragment_score),
	apply_article_table("apply_article_table",R.drawable.applyfragment_form);
	
	private String code;
	private int imageId;
	
	 Category(String code, int imageId) {
		this.code = code;
		this.imageId = imageId;
	}

	/**
	 * Returns the image id of the first constant whose code equals the argument, or -1 when none
	 * matches. For example, "ap" yields R.drawable.ap and "unknown" yields -1. All codes are
	 * distinct, so declaration order never changes the result. A null argument also gives -1,
	 * because equals is called on the stored code, not on the argument.
	 */
	public static int getImageIdByCode(String code) {
		for (Category category : Category.values()) {
			if (category.getCode().equals(code)) {
				return category.getImageId();
			}
		}
		return -1;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Renaming a code here changes which argument getImageIdByCode will match for this constant
	 * from then on.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	
}
