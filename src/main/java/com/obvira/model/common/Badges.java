package com.obvira.model.common;

import java.io.Serializable;

/**
 * 计数角标: comment and praise counts of an entry.
 */
public class Badges implements Serializable {
    private int comment_count;
    private int praise_count;
    private int view_count;

    public int getComment_count() {
        return comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getView_count() {
        return view_count;
    }
}
