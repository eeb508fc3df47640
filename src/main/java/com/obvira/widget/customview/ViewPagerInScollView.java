package com.obvira.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager inside a scroll view: InnerViewPager's touch handling, under the name the layouts of
 * the organizer page use.
 */
public class ViewPagerInScollView extends InnerViewPager {

	public ViewPagerInScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerInScollView(Context context) {
		super(context);
	}
}
