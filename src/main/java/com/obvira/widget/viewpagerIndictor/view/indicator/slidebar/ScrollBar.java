package com.obvira.widget.viewpagerIndictor.view.indicator.slidebar;

import android.view.View;

/**
 * The bar an indicator draws along its bottom edge, centred under the selected tab.
 */
public interface ScrollBar {

    /** The view drawn as the bar; the indicator sizes it. */
    View getSlideView();

    /** Bar height in pixels for a tab of the given height. */
    int getHeight(int tabHeight);

    /** Bar width in pixels under the tab at position, which is tabWidth wide. */
    int getWidth(int position, int tabWidth);
}
