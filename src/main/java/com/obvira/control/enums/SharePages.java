/*
 * Page file names, each ending in .html, that are joined into share links. AMAFragment passes
 * amalist with an empty second argument to StringUtils.GetShareUrl to build its target URL.
 */
package com.obvira.control.enums;

public class SharePages {
	/**分享帖子*/
	public final static String activity="activity.html";
	/**分享视频*/
	public final static String activitygroup="activity-group.html";
	
	
	/**分享文章*/
	public final static String article="article.html";
	/**分享专题*/
	public final static String topic="topic.html";
	/**分享随心问*/
	public final static String ama="ama.html";
	/**分享悦读小组*/
	public final static String bang="bang.html";
	
	
	/**分享首页*/
	public final static String bondayclass="bondayclass.html";
	/**随心问首页*/
	public final static String amalist="amalist.html";
	/**音阅堂首页*/
	public final static String video="video.html";
	
	
	/** 分享文章 */
	public final static String articlesingle = "article-single.html";
	

}
