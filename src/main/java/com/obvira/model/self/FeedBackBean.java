package com.obvira.model.self;

/**
 * 意见反馈: the typed text and the satisfaction mark.
 */
public class FeedBackBean {
    private String content;
    private int satisfaction;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }
}
