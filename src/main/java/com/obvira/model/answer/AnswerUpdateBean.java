/*
 * Wraps a page of questions in the shared envelope. Each entry carries its own tags, asker, counts
 * and the answer text it points at. The class nests its own Target type rather than using the
 * common one.
 */
package com.obvira.model.answer;

import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Badges;
import com.obvira.model.common.Creator;
import com.obvira.model.common.Tags;

import java.util.ArrayList;

/**
 * 问答列表: a page of questions.
 */
public class AnswerUpdateBean extends BaseModel {
    /**
     * Holds one entry per question on this page. It is null when the response carried no data.
     */
    private ArrayList<UpdateData> data;

    public ArrayList<UpdateData> getData() {
        return data;
    }

    /**
     * One question: its title, tags, asker, counts and the answer it points at (target).
     */
    public static class UpdateData {
        private String eid;
        /**
         * post_id is kept separately from eid, and each getter returns its own value unchanged.
         */
        private String post_id;
        private String title;
        private ArrayList<Tags> tags;
        private Creator creator;
        /**
         * This is the nested AnswerUpdateBean.Target below, not com.obvira.model.common.Target.
         */
        private Target target;
        /**
         * Holds the question's comment, praise and other counts.
         */
        private Badges badges;
        private long create_date;

        public String getEid() {
            return eid;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public Creator getCreator() {
            return creator;
        }

        public Target getTarget() {
            return target;
        }

        public Badges getBadges() {
            return badges;
        }

        public long getCreate_date() {
            return create_date;
        }
    }

    /**
     * Carries only the text content of the answer.
     */
    public static class Target {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
