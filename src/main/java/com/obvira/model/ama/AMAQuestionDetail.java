/*
 * Carries one AskQuestionDetailData as its data payload on top of BaseModel, using the entry type
 * of AMAQuestionListDetail's list for a single question.
 */
package com.obvira.model.ama;

import com.obvira.model.base.BaseModel;

public class AMAQuestionDetail extends BaseModel{
	private AMAQuestionListDetail.AskQuestionDetailData data;

	public AMAQuestionListDetail.AskQuestionDetailData getData() {
		return data;
	}

	public void setData(AMAQuestionListDetail.AskQuestionDetailData data) {
		this.data = data;
	}
}
