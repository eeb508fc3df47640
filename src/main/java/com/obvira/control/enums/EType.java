/*
 * String constants for entity type names; each value is exactly its field name in lowercase, so
 * checks compare incoming strings against them with equals.
 */
package com.obvira.control.enums;

public class EType {
	/**文章*/
	public final static String article = "article";
	/**视频*/
	public final static String video = "video";
	/**主办方*/
	public final static String organizer = "organizer";
	/**节目*/
	public final static String program = "program";
	/**项目*/
	public final static String project = "project";
	/**帖子*/
	public final static String post = "post";
	/**随心问--专题*/
	public final static String ama = "ama";
	/**梆梆*/
	public final static String bang = "bang";


}
