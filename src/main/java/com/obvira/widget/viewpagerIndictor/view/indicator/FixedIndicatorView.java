/*
 * Builds one tab view per adapter item as children of a horizontal LinearLayout, and keeps the
 * selection, the tab styling and the bar in step. Adapter data changes arrive through
 * dataSetObserver and rebuild the tabs, reusing the old views by index. Selection comes from tab
 * taps, which notify the OnItemSelectedListener, or from setCurrentItem. The bar's place is
 * barPosition plus barOffset, set by moveBar, which then restyles the tabs through the transition
 * listener and redraws. While the pager is dragged its scroll positions drive moveBar; otherwise
 * the bar jumps to the selected tab, and dispatchDraw draws the ScrollBar's slide view along the
 * bottom edge.
 */
package com.obvira.widget.viewpagerIndictor.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator that lays its tabs out in one horizontal row, by default sharing the width equally.
 * Tapping a tab selects it; the selected tab view is setSelected(true), so selector drawables in
 * the tab layouts follow the selection.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    /** Selected tab; -1 while nothing has been selected. */
    private int currentItem = -1;
    /** Where the bar and the tab styling stand: a tab plus the fraction towards the next one. */
    private int barPosition;
    private float barOffset;
    /** True from the start of a user drag of the pager until it is idle again. */
    private boolean dragging;
    /** False inside ScrollIndicatorView, where each tab keeps its own width. */
    private boolean splitEqually = true;

    /**
     * Registered only on the current adapter; the rebuild reuses views and keeps the selection,
     * clamped to the new count.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateTabs(true);
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        // Applied at once so that tabs built earlier get their styling without waiting for a move.
        applyTransitions();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Views from another adapter may be of another layout, so none are offered for reuse.
        updateTabs(false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        int count = getChildCount();
        // With no tabs the value is stored unclamped, for example setCurrentItem(3) before an
        // adapter is set. updateTabs applies it once tabs exist.
        if (count == 0) {
            currentItem = item;
            return;
        }
        // With 4 tabs, item 7 selects tab 3 and item -2 selects tab 0.
        currentItem = Math.max(0, Math.min(item, count - 1));
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
        // During a drag the pager's scroll positions move the bar; it settles when idle.
        if (!dragging) {
            moveBar(currentItem, 0f);
        }
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < getChildCount() ? getChildAt(item) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // Ignored while not dragging, so a page change not started by a drag moves the bar only
        // through setCurrentItem, in one step.
        if (dragging) {
            moveBar(position, positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
            // Snaps the bar onto the selection at rest, because setCurrentItem skipped moveBar
            // during the drag.
            if (currentItem >= 0 && currentItem < getChildCount()) {
                moveBar(currentItem, 0f);
            }
        }
    }

    /** The selected tab, or -1 when there is none. */
    int getCurrentItem() {
        return currentItem;
    }

    void setSplitEqually(boolean splitEqually) {
        this.splitEqually = splitEqually;
    }

    private void updateTabs(boolean reuseViews) {
        // The list stays empty when reuseViews is false, so the adapter gets a null convertView
        // for every tab.
        List<View> oldTabs = new ArrayList<View>();
        if (reuseViews) {
            for (int i = 0; i < getChildCount(); i++) {
                oldTabs.add(getChildAt(i));
            }
        }
        removeAllViews();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View convertView = i < oldTabs.size() ? oldTabs.get(i) : null;
            View tab = adapter.getView(i, convertView, this);
            // A returned view may still have another parent; it is detached first, because addView
            // throws for a child that already has one.
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            // The equal split uses zero width with weight 1, so 3 tabs in a 300 px row get 100 px
            // each; otherwise each tab takes its own width.
            LayoutParams params = splitEqually
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
            // Each rebuild installs new click listeners that carry the new positions.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
        }
        // With no tabs, the selection and the bar reset. Otherwise the old selection is kept and
        // clamped, or tab 0 is selected when nothing was selected before.
        if (count == 0) {
            currentItem = -1;
            barPosition = 0;
            barOffset = 0f;
            invalidate();
        } else {
            setCurrentItem(currentItem < 0 ? 0 : currentItem);
        }
    }

    private void onTabClick(int position) {
        // A tap on the selected tab does nothing, so the listener never hears select equal to
        // preSelect.
        if (position == currentItem) {
            return;
        }
        int preSelect = currentItem;
        setCurrentItem(position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position, preSelect);
        }
    }

    private void moveBar(int position, float offset) {
        barPosition = position;
        barOffset = offset;
        applyTransitions();
        invalidate();
    }

    private void applyTransitions() {
        if (onTransitionListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            float percent;
            if (i == barPosition) {
                // barPosition 2 with barOffset 0.25 gives tab 2 a percent of 0.75, tab 3 a percent
                // of 0.25 and every other tab 0.
                percent = 1f - barOffset;
            } else if (i == barPosition + 1) {
                percent = barOffset;
            } else {
                percent = 0f;
            }
            onTransitionListener.onTransition(getChildAt(i), i, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Nothing is drawn without a bar or tabs, or while barPosition lies outside the tabs.
        if (scrollBar == null || count == 0 || barPosition < 0 || barPosition >= count) {
            return;
        }
        // The bar slides from tab barPosition towards the next one by barOffset.
        int next = Math.min(barPosition + 1, count - 1);
        // next is clamped, so on the last tab from and to are the same view and the offset has no
        // effect.
        View from = getChildAt(barPosition);
        View to = getChildAt(next);
        // from.left 0 and to.left 100 with offset 0.5 give tabLeft 50; widths of 100 and 140 give
        // tabWidth 120.
        float tabLeft = from.getLeft() + (to.getLeft() - from.getLeft()) * barOffset;
        float tabWidth = from.getWidth() + (to.getWidth() - from.getWidth()) * barOffset;
        int fromBar = scrollBar.getWidth(barPosition, from.getWidth());
        int toBar = scrollBar.getWidth(next, to.getWidth());
        // Interpolates between the bar widths the ScrollBar gives each tab, rounded to whole
        // pixels.
        int barWidth = Math.round(fromBar + (toBar - fromBar) * barOffset);
        int barHeight = scrollBar.getHeight(getHeight());
        View slideView = scrollBar.getSlideView();
        if (slideView == null || barWidth <= 0 || barHeight <= 0) {
            return;
        }
        // The slide view is measured and laid out here at the bar's exact size; this is skipped
        // when the size already matches.
        if (slideView.getWidth() != barWidth || slideView.getHeight() != barHeight) {
            slideView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
            slideView.layout(0, 0, barWidth, barHeight);
        }
        // Saving and restoring keeps the translation from reaching any later drawing on the
        // canvas.
        int saveCount = canvas.save();
        // Centres the bar under the interpolated tab on the bottom edge: tabLeft 50, tabWidth 120
        // and barWidth 40 give x 90.
        canvas.translate(tabLeft + (tabWidth - barWidth) / 2f, getHeight() - barHeight);
        slideView.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
