/*
 * A ViewPager that decides, for each gesture, whether its parent may take over touch events. It
 * blocks the parent on touch down and during mostly horizontal moves. Once a move turns more
 * vertical than horizontal, it lets the parent intercept.
 */
package com.obvira.widget.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerViewPager extends ViewPager {
	float startX;
	float startY;

	public InnerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public InnerViewPager(Context context) {
		super(context);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				startX = ev.getRawX();
				startY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float endX = Math.abs(ev.getRawX() - startX);
				float endY = Math.abs(ev.getRawY() - startY);
				double sqrt = Math.sqrt(3.0);
				double result = endY / endX;

				// Ties count as horizontal: a move of 20 px across and 20 px down keeps the parent
				// blocked.
				if (endX < endY) {
					// 垂直滑动
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// 水平滑动
					getParent().requestDisallowInterceptTouchEvent(true);

				}
				break;

		}

		return super.dispatchTouchEvent(ev);
	}
}
