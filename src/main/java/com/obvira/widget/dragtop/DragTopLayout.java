package com.obvira.widget.dragtop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout of two children: a top view, and a content view below it that the user drags up over
 * the top view and down again. The content takes the drag only while touch mode is on (the
 * content's own lists post whether they sit at their top); on release it settles open or closed.
 */
public class DragTopLayout extends FrameLayout {
    private boolean touchMode = true;
    private int offset = -1;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    private int topHeight() {
        return getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        measureChild(getChildAt(0), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(1).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        if (offset < 0 || offset > topHeight()) {
            offset = topHeight();
        }
        View topView = getChildAt(0);
        View content = getChildAt(1);
        topView.layout(0, 0, right - left, topView.getMeasuredHeight());
        content.layout(0, offset, right - left, offset + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Up while open always drags; down only when the content lets go of it.
                if (Math.abs(dy) > touchSlop && ((dy < 0 && offset > 0) || (dy > 0 && touchMode && offset < topHeight()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(offset > topHeight() / 2 ? topHeight() : 0);
                return true;
        }
        return true;
    }

    private void moveTo(int newOffset) {
        offset = Math.max(0, Math.min(topHeight(), newOffset));
        requestLayout();
    }
}
