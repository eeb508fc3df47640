/*
 * Base for list adapters that take a paged data model through setDataModel. Subclasses must take
 * their items through setDataList.
 */
package com.obvira.control.base;

import android.widget.BaseAdapter;

import com.obvira.widget.cube.PagedListDataModel;

import java.util.ArrayList;

public abstract class BaseCubeAdapter extends BaseAdapter {
    public PagedListDataModel<? extends Object> dataModel;

    public void setDataModel(PagedListDataModel<? extends Object> dataModel) {
        this.dataModel = dataModel;
    }

    public abstract void setDataList(ArrayList<? extends Object> list);
}
