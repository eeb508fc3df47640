/*
 * Shows each stored search term as one list row through ArrayAdapter, which writes each string's
 * toString into the row.
 */
package com.obvira.control.adapter.search;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obvira.R;

import java.util.List;

/**
 * 搜索历史: one row per stored search term.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> list) {
        // No text view id is given, so ArrayAdapter treats the row layout's root view as the
        // TextView.
        super(context, R.layout.list_search_history_item, list);
    }
}
