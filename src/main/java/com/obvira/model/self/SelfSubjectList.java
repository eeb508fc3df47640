/*
 * Subject list result extending BaseModel; data is a private list of SelfSubject, and the getter
 * returns the stored list itself.
 */
package com.obvira.model.self;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 我学的主题列表结果
 */

public class SelfSubjectList extends BaseModel {
    private ArrayList<SelfSubject> data;

    public ArrayList<SelfSubject> getData() {
        return data;
    }

    public void setData(ArrayList<SelfSubject> data) {
        this.data = data;
    }
}
