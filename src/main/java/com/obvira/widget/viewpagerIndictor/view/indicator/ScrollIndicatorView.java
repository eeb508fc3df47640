package com.obvira.widget.viewpagerIndictor.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ScrollBar;

/**
 * Indicator for more tabs than fit on screen: the tabs keep their own widths in a row that
 * scrolls sideways, and the selected tab is scrolled to the middle.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView tabStrip;
    /** The selected tab still has to be scrolled into view once laid out. */
    private boolean scrollPending;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new FixedIndicatorView(context);
        tabStrip.setSplitEqually(false);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        tabStrip.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        tabStrip.setOnTransitionListener(listener);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabStrip.setAdapter(adapter);
        scrollPending = true;
        requestLayout();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        tabStrip.setOnItemSelectListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        tabStrip.setCurrentItem(item);
        scrollToSelected();
    }

    @Override
    public View getItemView(int item) {
        return tabStrip.getItemView(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        tabStrip.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabStrip.onPageScrollStateChanged(state);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            View tab = tabStrip.getItemView(tabStrip.getCurrentItem());
            if (tab != null) {
                scrollTo(centredScrollX(tab), 0);
            }
        }
    }

    private void scrollToSelected() {
        View tab = tabStrip.getItemView(tabStrip.getCurrentItem());
        if (tab == null) {
            return;
        }
        if (getWidth() == 0 || isLayoutRequested() || tab.isLayoutRequested()) {
            // Positions are not known yet; onLayout scrolls once they are.
            scrollPending = true;
            return;
        }
        smoothScrollTo(centredScrollX(tab), 0);
    }

    /** Scroll position that puts the tab in the middle; HorizontalScrollView clamps it. */
    private int centredScrollX(View tab) {
        return tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
    }
}
