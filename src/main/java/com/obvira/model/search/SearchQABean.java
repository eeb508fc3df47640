/*
 * Search payload for questions and answers plus hot keywords; unlike the envelope beans in this
 * package it extends BaseModel and reaches its lists through getters and setters.
 */
package com.obvira.model.search;

import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Keywords;

import java.util.ArrayList;

/**
 * 搜索问答及热门搜索 bean
 */

public class SearchQABean extends BaseModel {
    /**
     * Public and also exposed through getData and setData, so both routes read and write the same
     * field.
     */
    public SearchQAData data;

    public SearchQAData getData() {
        return data;
    }

    public void setData(SearchQAData data) {
        this.data = data;
    }

    public class SearchQAData {

        /**
         * The getter hands back the stored list itself, so changes a caller makes to it show up
         * here.
         */
        private ArrayList<AnswerUpdateBean.UpdateData> postInfos;

        public ArrayList<AnswerUpdateBean.UpdateData> getPostInfos() {
            return postInfos;
        }

        public void setPostInfos(ArrayList<AnswerUpdateBean.UpdateData> postInfos) {
            this.postInfos = postInfos;
        }

        /**
         * Independent of postInfos; either list stays null until set.
         */
        private ArrayList<Keywords> keywords;

        public ArrayList<Keywords> getKeywords() {
            return keywords;
        }

        public void setKeywords(ArrayList<Keywords> keywords) {
            this.keywords = keywords;
        }
    }
}
