/*
 * Write-only, serializable form for a post: a code, the target user's id and a title, each stored
 * as given by its setter.
 */
package com.obvira.model.form;

import java.io.Serializable;

/**
 * 帖子表单
 */
public class PostForm implements Serializable {
    private String code;
    private String targetUid;
    private String title;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
