package com.obvira.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView for use inside a ScrollView: it measures to the full height of all its rows, so it
 * never scrolls itself and the outer ScrollView scrolls it.
 */
public class GridViewInScorllView extends GridView {

    public GridViewInScorllView(Context context) {
        super(context);
    }

    public GridViewInScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScorllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
