/*
 * Range list result extending BaseModel; data is a private list of SubjectPriceRange, and the
 * getter returns the stored list itself.
 */
package com.obvira.model.teach;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 主题时间范围列表
 */

public class SubjectPriceRangeList extends BaseModel {

    private ArrayList<SubjectPriceRange> data;

    public ArrayList<SubjectPriceRange> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectPriceRange> data) {
        this.data = data;
    }
}
