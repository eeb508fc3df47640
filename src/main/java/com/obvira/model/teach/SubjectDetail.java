/*
 * Detail result extending BaseModel whose data is a single Subject, read and written through plain
 * accessors.
 */
package com.obvira.model.teach;

import com.obvira.model.base.BaseModel;

/**
 * 主题详情结果
 */

public class SubjectDetail extends BaseModel {

    private Subject data;

    public Subject getData() {
        return data;
    }

    public void setData(Subject data) {
        this.data = data;
    }
}
