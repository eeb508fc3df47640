/*
 * Price list result extending BaseModel; data is a private list of SubjectPrice, and the getter
 * returns the stored list itself.
 */
package com.obvira.model.teach;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 主题价格列表
 */

public class SubjectDetailPrice extends BaseModel {
    private ArrayList<SubjectPrice> data;

    public ArrayList<SubjectPrice> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectPrice> data) {
        this.data = data;
    }
}
