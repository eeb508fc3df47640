/*
 * Subject list result extending BaseModel; data is a private list of Subject, stays null until
 * set.
 */
package com.obvira.model.teach;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 主题列表结果
 */

public class SubjectList extends BaseModel {

    private ArrayList<Subject> data;

    public ArrayList<Subject> getData() {
        return data;
    }

    public void setData(ArrayList<Subject> data) {
        this.data = data;
    }
}
