/*
 * Shows each hot keyword string as one grid cell through ArrayAdapter, with no custom binding.
 */
package com.obvira.control.adapter.search;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obvira.R;

import java.util.List;

/**
 * 热门搜索: one cell per hot keyword.
 */
public class SearchHotAdapter extends ArrayAdapter<String> {

    public SearchHotAdapter(Context context, List<String> list) {
        // With only a layout id given, ArrayAdapter needs this cell layout's root to be a
        // TextView.
        super(context, R.layout.grid_search_hot_item, list);
    }
}
