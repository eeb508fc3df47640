/*
 * Write-only form for a comment: its text and, optionally, the user it replies to.
 */
package com.obvira.model.form;

/**
 * 评论表单
 */
public class CommentForm {
    private String message;
    private UserRef reply;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReply(UserRef reply) {
        this.reply = reply;
    }
}
