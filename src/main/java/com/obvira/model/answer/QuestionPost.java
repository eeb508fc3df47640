package com.obvira.model.answer;

/**
 * 提问: the question's text and its category tag.
 */
public class QuestionPost {
    private String tag;
    private String content;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
