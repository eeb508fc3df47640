package com.obvira.model.common;

import java.io.Serializable;

/**
 * 发布者: the user who created a post, question or activity.
 */
public class Creator implements Serializable {
    private String uid;
    private String display_name;
    private String avatar;
    private String school;

    public String getUid() {
        return uid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSchool() {
        return school;
    }
}
