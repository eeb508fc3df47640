/*
 * Forwards every change of the scroll position to one optional listener, passing only the new
 * vertical offset.
 */
package com.obvira.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll offset, so a bar can hang over its content.
 */
public class SuspensionScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public SuspensionScrollView(Context context) {
        super(context);
    }

    public SuspensionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new scrollY in pixels, reported after ScrollView has handled the change.
            // The horizontal values are dropped.
            onScrollListener.onScroll(t);
        }
    }
}
