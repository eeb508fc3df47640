package com.obvira.model.search;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 搜索热词: the hot keywords, one string each.
 */
public class SearchOneBean extends BaseModel {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
