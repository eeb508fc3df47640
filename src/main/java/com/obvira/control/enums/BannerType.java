/*
 * String constants naming banner target kinds; each value equals its own field name, so callers
 * compare incoming strings against them with equals.
 */
package com.obvira.control.enums;

public class BannerType {
	
	public final static String task = "task";//(音频-红色)
	public final static String user = "user";//(明星指导-橙色)
	public final static String post = "post";//(互动问答-绿色)
	public final static String article = "article";//(攻略宝典-蓝色)
	public final static String organize = "organize";//(大赛活动-紫色)
	public final static String project = "project";//(项目推荐-黄色)
	/**
	 * Per its own note, program is the one kind whose first constant slot holds an album id rather
	 * than an ordinary target id.
	 */
	public final static String program = "program";//(节目首页-笫一个常量中填的是专辑ID)
	public final static String video = "video";//(视频首页)
}
