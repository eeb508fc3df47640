/*
 * Search result envelope whose data object wraps a list of activity entries, with status, version,
 * timestamp and total count as public fields beside it.
 */
package com.obvira.model.search;

import com.obvira.model.activities.Activities;

import java.util.ArrayList;

/**
 * 搜索默认数据
 */

public class SearchActivityBean {

    public boolean ack;
    public int code;
    public String label;
    public String copyright;
    public String version;
    public long timestamp;
    public SearchActivityBeanData data;
    public int totalItems;

    /**
     * Non-static inner class, so building one directly needs an enclosing SearchActivityBean
     * instance.
     */
    public class SearchActivityBeanData {
        public ArrayList<Activities.ActivityData> Program;
    }
}
