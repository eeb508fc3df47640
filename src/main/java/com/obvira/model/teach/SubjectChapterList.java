/*
 * Chapter list result extending BaseModel; data is a private list of SubjectChapter reached
 * through accessors, and the getter returns the stored list itself.
 */
package com.obvira.model.teach;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 主题章节列表结果
 */

public class SubjectChapterList extends BaseModel {

    private ArrayList<SubjectChapter> data;

    public ArrayList<SubjectChapter> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectChapter> data) {
        this.data = data;
    }
}
