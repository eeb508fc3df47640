/*
 * Write-only reference to the user being replied to, by uid and name, held as CommentForm's reply.
 */
package com.obvira.model.form;

import java.io.Serializable;

/**
 * 被回复的用户
 */
public class UserRef implements Serializable {
    private String uid;
    private String name;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
