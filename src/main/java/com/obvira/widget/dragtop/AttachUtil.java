package com.obvira.widget.dragtop;

import android.widget.ScrollView;

/**
 * Tells whether a scrolling content sits at its top, so that a DragTopLayout may take the drag.
 */
public class AttachUtil {

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() == 0;
    }
}
