/*
 * Wraps one question in the shared response envelope. BaseModel supplies ack, code and the other
 * envelope fields, and data holds the question.
 */
package com.obvira.model.answer;

import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Creator;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 问题详情: one question with its asker, tags and whether the user watches it.
 */
public class AnsewrQuesBean extends BaseModel {
    /**
     * Stays null unless a response fills it, so check it before calling getData().getEid().
     */
    private AnsewrQues data;

    public AnsewrQues getData() {
        return data;
    }

    public static class AnsewrQues {
        private String eid;
        private String title;
        private Creator creator;
        /**
         * The list is returned itself, not a copy, so any edit by a caller changes this record.
         */
        private ArrayList<Tags> tags;
        /**
         * The current user's flags for this question, read through isWatched and the other
         * getters.
         */
        private InteractInfo interactInfo;

        public String getEid() {
            return eid;
        }

        public String getTitle() {
            return title;
        }

        public Creator getCreator() {
            return creator;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public InteractInfo getInteractInfo() {
            return interactInfo;
        }
    }
}
