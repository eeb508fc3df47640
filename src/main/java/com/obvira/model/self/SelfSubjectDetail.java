/*
 * Detail result extending BaseModel whose data is a single SelfSubject, read and written through
 * plain accessors.
 */
package com.obvira.model.self;

import com.obvira.model.base.BaseModel;

/**
 * 我学的主题详情
 */

public class SelfSubjectDetail extends BaseModel {
    private SelfSubject data;

    public SelfSubject getData() {
        return data;
    }

    public void setData(SelfSubject data) {
        this.data = data;
    }
}
