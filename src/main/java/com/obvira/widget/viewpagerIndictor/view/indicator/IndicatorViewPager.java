package com.obvira.widget.viewpagerIndictor.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ScrollBar;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Links an Indicator to a ViewPager. Tapping a tab shows its page, and paging selects the tab.
 * One IndicatorFragmentPagerAdapter supplies both the tab views and the page fragments.
 */
public class IndicatorViewPager {
    private final Indicator indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int select, int preSelect) {
                // A neighbouring page slides in; a farther one is shown directly.
                IndicatorViewPager.this.viewPager.setCurrentItem(select, Math.abs(select - preSelect) == 1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicatorView.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Shows the adapter's pages in the pager and its tabs in the indicator. When another
     * adapter was set before, its page fragments are removed first so none of them is reused.
     */
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.removeFragments();
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter != null ? adapter.pagerAdapter : null);
        indicatorView.setAdapter(adapter != null ? adapter.indicatorAdapter : null);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /** Shows the page at item and selects its tab. */
    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item);
    }

    /** Number of pages kept on each side of the current one; see ViewPager.setOffscreenPageLimit. */
    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /** Drawable shown in the margin between pages. */
    public void setPageMarginDrawable(int resId) {
        viewPager.setPageMarginDrawable(resId);
    }

    public void setIndicatorScrollBar(ScrollBar scrollBar) {
        indicatorView.setScrollBar(scrollBar);
    }

    public void setIndicatorOnTransitionListener(Indicator.OnTransitionListener listener) {
        indicatorView.setOnTransitionListener(listener);
    }

    /**
     * Adapter giving one tab view and one fragment per page. The fragments go to the pager
     * through a FragmentPagerAdapter on the given FragmentManager.
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        private final FragmentManager fragmentManager;
        /** Fragments removed by removeFragments that the pager may still hold as pages. */
        private final Set<Object> removedFragments =
                Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
        private int containerId = View.NO_ID;
        /** One past the highest page position handed to the pager so far. */
        private int pagesSeen;

        private final FragmentPagerAdapter pagerAdapter;
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            this.pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    containerId = container.getId();
                    pagesSeen = Math.max(pagesSeen, position + 1);
                    Object item = super.instantiateItem(container, position);
                    removedFragments.remove(item);
                    return item;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // A removed fragment must not be detached as well, or it could not be
                    // shown again if it is added back.
                    if (!removedFragments.remove(object)) {
                        super.destroyItem(container, position, object);
                    }
                }

                @Override
                public int getItemPosition(Object object) {
                    return removedFragments.contains(object) ? PagerAdapter.POSITION_NONE
                            : PagerAdapter.POSITION_UNCHANGED;
                }
            };
        }

        public abstract int getCount();

        /** The tab view for position; convertView is an earlier tab view to reuse, or null. */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * Rebuilds the tabs and the pages after the data changed: the page fragments are
         * removed and asked for again through getFragmentForPage.
         */
        public void notifyDataSetChanged() {
            removeFragments();
            pagerAdapter.notifyDataSetChanged();
            indicatorAdapter.notifyDataSetChanged();
        }

        /**
         * Removes every page fragment this adapter's pager put in the FragmentManager, shown or
         * detached, so the next instantiateItem builds the page again.
         */
        private void removeFragments() {
            if (containerId == View.NO_ID || fragmentManager.isDestroyed()) {
                return;
            }
            FragmentTransaction transaction = null;
            int count = Math.max(pagesSeen, getCount());
            for (int i = 0; i < count; i++) {
                // FragmentPagerAdapter (support 28) tags each page "android:switcher:<container id>:<item id>".
                String tag = "android:switcher:" + containerId + ":" + pagerAdapter.getItemId(i);
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.remove(fragment);
                    removedFragments.add(fragment);
                }
            }
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
            }
        }
    }
}
