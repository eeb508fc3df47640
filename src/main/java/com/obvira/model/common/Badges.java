/*
 * Holds an entry's counts and is Serializable, so it can travel with its entry. praise_count is
 * the only count with a setter.
 */
package com.obvira.model.common;

import java.io.Serializable;

/**
 * 计数角标: the counts of an entry (comments, praises, shares; a user's follows and fans).
 */
public class Badges implements Serializable {
    private int comment_count;
    private int praise_count;
    private int view_count;
    private int share_count;
    /**
     * user_watch_count and watch_count are separate counts, each read through its own getter.
     */
    private int user_watch_count;
    private int watch_count;

    public int getComment_count() {
        return comment_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * Lets a caller change the shown praise count locally. The other counts can only be read.
     */
    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public int getUser_watch_count() {
        return user_watch_count;
    }

    public int getWatch_count() {
        return watch_count;
    }
}
