/*
 * A GridView that consumes every move event before dispatch, so dragging never scrolls it, while
 * down and up events are still dispatched normally.
 */
package com.obvira.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoMoveGridView extends GridView {

	public NoMoveGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoMoveGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoMoveGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true claims the move as handled without passing it on to the grid.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.dispatchTouchEvent(ev);
	}
}
