/*
 * The outer class only scopes the nested CommentVedioData, which pairs one comment's message with
 * its owner.
 */
package com.obvira.model.music;

import com.obvira.model.common.Creator;

/**
 * 视频评论: each comment's text and its author.
 */
public class CommentVideoBean {

    public static class CommentVedioData {
        private String message;
        private Creator owner;

        public String getMessage() {
            return message;
        }

        public Creator getOwner() {
            return owner;
        }
    }
}
