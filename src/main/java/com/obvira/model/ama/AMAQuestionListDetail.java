/*
 * Describes a question list: envelope fields plus a list of AskQuestionDetailData entries, each
 * with ids, creator, target, status, dates, praise flag and tags. AMAQuestionDetail uses the same
 * entry type for a single question.
 */
package com.obvira.model.ama;

import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;
import com.obvira.model.common.Target;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提问列表的提问详情
 */
public class AMAQuestionListDetail {
	public String version;
	public int code;
	public String label;
	public boolean ack;
	public ArrayList<AskQuestionDetailData> data;
	public long  timestamp;
	public String copyright;
	public int totalItems;

	/**
	 * The class is not static, so an instance needs an enclosing AMAQuestionListDetail and is
	 * built as outer.new AskQuestionDetailData(). Making it static would change that rule.
	 */
	public class AskQuestionDetailData implements Serializable{
		public String post_id;
		public String targetUid;
		public ArrayList<String> users;
		public Creator creator;
		public String pid;
		public int type;
		public Target target;
		public int status;
		public int source;
		public long last_reply_date;
		public long create_date;
		public long update_date;
		public String eid;
		public String title;
		/**
		 * This reads false until it is set.
		 */
		public boolean praised;
		public Badges badges;
		public InteractInfo interactInfo;
		public ArrayList<Tags>  tags;
	}
}
