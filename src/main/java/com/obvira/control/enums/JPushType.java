/*
 * String constants for push message target kinds. Note that organizer holds "organize", not its
 * own field name, so comparisons must use the constant's value.
 */
package com.obvira.control.enums;

public class JPushType {
	
	public final static String organizer =  "organize";//大赛详情
	public final static String program = "program";//节目详情
	public final static String video = "video";//视频详情
	public final static String lesson = "lesson";//课程
	public final static String question = "question";//问答详情
	public final static String ama="ama";//专题列表
	public final static String article = "article";//文章
	public final static String articlebook = "articlebook";//攻略宝典

}
