/*
 * Holds a chapter's name, its id and an int time value in plain getter/setter pairs, with no
 * checks on any of them.
 */
package com.obvira.widget.eventbus;

public class RecordSujectChapterParams {
	private String subjectChapterName;
	private String subjectChapterId;
	//小章节使用的时间
	private int retime;

	public int getRetime() {
		return retime;
	}

	public void setRetime(int retime) {
		this.retime = retime;
	}

	public String getSubjectChapterName() {
		return subjectChapterName;
	}

	public void setSubjectChapterName(String subjectChapterName) {
		this.subjectChapterName = subjectChapterName;
	}

	public String getSubjectChapterId() {
		return subjectChapterId;
	}

	public void setSubjectChapterId(String subjectChapterId) {
		this.subjectChapterId = subjectChapterId;
	}

}
