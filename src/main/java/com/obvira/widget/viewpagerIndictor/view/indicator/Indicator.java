package com.obvira.widget.viewpagerIndictor.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ScrollBar;

/**
 * A row of tabs, one per page, with a bar under the selected tab. IndicatorViewPager links it to
 * a ViewPager: it supplies the tab views and keeps the selection in step with the pager.
 */
public interface Indicator {

    /** Sets the bar drawn under the selected tab; null draws none. */
    void setScrollBar(ScrollBar scrollBar);

    /** Sets the listener that styles each tab by how selected it is. */
    void setOnTransitionListener(OnTransitionListener listener);

    /** Sets where the tab views come from; the tabs are rebuilt. Used by IndicatorViewPager. */
    void setAdapter(IndicatorAdapter adapter);

    /** Sets the listener told when the user picks a tab. Used by IndicatorViewPager. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Selects the tab at item. */
    void setCurrentItem(int item);

    /** The tab view at item, or null when there is none. */
    View getItemView(int item);

    /** Follows the pager while a page is dragged: position plus offset towards position + 1. */
    void onPageScrolled(int position, float positionOffset);

    /** Follows the pager's scroll state, one of the ViewPager.SCROLL_STATE_ values. */
    void onPageScrollStateChanged(int state);

    /**
     * Styles a tab. selectPercent is 1 for the selected tab, 0 for the others, and in between
     * for the two tabs involved while a page is dragged.
     */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Told when the user picks a tab other than the selected one. */
    interface OnItemSelectedListener {
        void onItemSelected(int select, int preSelect);
    }

    /** Supplies the tab views. */
    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Makes the indicators using this adapter rebuild their tabs. */
        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
