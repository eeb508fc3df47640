/* Stand-in for cpoopc's ScrollableLayout library (com.cpoopc.scrollablelayoutlib), not served by any registry: a small working replacement written for this project, only what the app calls. */
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/**
 * Knows the scrollable view of the page that ScrollableLayout's content shows now, so that the
 * layout scrolls its header back only when that view is at its top.
 */
public class ScrollableHelper {

    /** A page whose scrollable view (a list or grid) the layout asks about. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current page's view is missing or cannot scroll further up. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
