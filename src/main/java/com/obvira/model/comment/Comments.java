/*
 * Holds a comment list reply. Envelope fields surround a list of AMAchatDetailData entries, each
 * with ids, message text, status, an Owner author, a Reply target, and creation and update times.
 */
package com.obvira.model.comment;

import com.obvira.model.common.Owner;
import com.obvira.model.common.Reply;

import java.util.ArrayList;

/**
 * Description: 评论详情实体
 */

public class Comments {
    public String label;
    public boolean ack;
    public long timestamp;
    public String version;
    public int totalItems;
    public ArrayList<AMAchatDetailData> data;
    public String copyright;
    public int code;

    /**
     * This is a non-static inner class. It lacks the client, format and id fields of
     * ActivitiesComment.CommentData, so the two row types cannot be swapped for each other.
     */
    public class AMAchatDetailData{

        public String eid;
        public String oid;
        public String message;
        public int status;
        public long update_date;
        public String uid;
        public Owner owner;
        public Reply reply;
        public long create_date;
        public int type;
        public boolean topable;
    }
}
