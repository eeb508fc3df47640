/*
 * Search result envelope for questions, whose data object wraps a list of
 * AnswerUpdateBean.UpdateData entries beside public status and count fields.
 */
package com.obvira.model.search;

import com.obvira.model.answer.AnswerUpdateBean;

import java.util.ArrayList;

/**
 * 问答搜索结果
 */

public class SearchAskAnswerBean {
    public boolean ack;
    public int code;
    public String label;
    public String copyright;
    public String version;
    public long timestamp;
    public SearchAskAnswerData data;
    public int totalItems;

    /**
     * Non-static inner class, so an instance needs an enclosing SearchAskAnswerBean.
     */
    public class SearchAskAnswerData {
        public ArrayList<AnswerUpdateBean.UpdateData> Question;
    }
}
