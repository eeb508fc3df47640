/*
 * Holds one page of comments on an activity: an envelope with a code, an ack flag, an item total,
 * a timestamp, a version and a label wraps a list of CommentData rows. All fields are public with
 * no accessors, so they are read and written directly by name.
 */
package com.obvira.model.comment;

import com.obvira.model.common.Owner;
import com.obvira.model.common.Reply;

import java.util.ArrayList;

/**
 * Description: 动态详情评论实体
 */

public class ActivitiesComment {
    public String label;
    public boolean ack;
    public int totalItems;
    public ArrayList<CommentData> data;
    public long timestamp;
    public String version;
    public String copyright;
    public int code;



    /**
     * This is a non-static inner class, so each CommentData instance belongs to an enclosing
     * ActivitiesComment, and creating one needs an outer instance.
     */
    public class CommentData{

        public int client;
        public int format;
        public String eid;
        public String oid;
        public String message;
        public int status;
        public long update_date;
        public String uid;
        public Owner owner;
        public Reply reply;
        public long create_date;
        public String id;
        public int type;
        public boolean topable;
    }


}
