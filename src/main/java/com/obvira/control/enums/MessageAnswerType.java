/*
 * Pairs each message type id string with a Chinese display label. getChineseByType turns an id
 * into its label by scanning the constants in declaration order.
 */
package com.obvira.control.enums;

public enum MessageAnswerType {
	/**问答问题*/
	QUESTON("post_question","问答"),
	/**问答动态*/
	DYNAMICS("post_dynamics","分享"),
	/**文章申请*/
	APPLYING("article_applying","留学申请那些事"),
	/**文章活动*/
	ACTIVITY("article_activity","活动知多少"),
	/**特别专栏*/
	SPECIAL("article_special","创始人Alex个人专栏"),
	/**文章文化*/
	CAMPUS("article_campus","美国校园文化生活'冷'知识"),
	
	/**悦读小组*/
	BANG("article_bang","悦读小组"),
	/**音阅堂视频*/
	VIDEO("VIDEO","棒呆APP音阅堂"),
	
	/**
	 * AMATOPIC and AMA share the same label but have different ids, so the label alone cannot tell
	 * them apart.
	 */
	AMATOPIC("ama_topic","随心问"),
	/**专题的文章*/
	TOPPIC("article_topic","棒呆话题"),
	
	/**随心问*/
	AMA("post_ama_question","随心问");
	
	/**
	 * 
	 * @param messagetype 消息的标示id
	 * @return 对应的中文文本，找不到时为空字符串
	 */
	public static String getChineseByType(String messagetype) {
		// Ids are distinct, so at most one constant matches. The match is case-sensitive: "VIDEO"
		// finds VIDEO but "video" returns "". A null argument also returns "", because equals is
		// called on the stored id.
		for (MessageAnswerType step : MessageAnswerType.values()) {
			if (step.getMessagetype().equals(messagetype)) {
				return step.getChineseText();
			}
		}
		return "";
	}
	
	
	
	
	private String messagetype;
	private String chineseText;
	
	
	MessageAnswerType(String messagetype, String chineseText) {
		this.messagetype = messagetype;
		this.chineseText = chineseText;
	}
	



	public String getMessagetype() {
		return messagetype;
	}



	/**
	 * This setter mutates the shared constant, so the change affects every later getChineseByType
	 * call.
	 */
	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}



	public String getChineseText() {
		return chineseText;
	}



	public void setChineseText(String chineseText) {
		this.chineseText = chineseText;
	}

}
