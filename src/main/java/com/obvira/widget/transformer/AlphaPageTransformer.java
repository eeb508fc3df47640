/*
 * Sets each page's alpha from its distance to the centre, then passes the same page and position
 * to the wrapped transformer, if any. That transformer runs afterwards and may change the alpha
 * again.
 */
package com.obvira.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades the pages beside the current one, then hands the page on to another transformer.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager.PageTransformer next;

    public AlphaPageTransformer(ViewPager.PageTransformer next) {
        this.next = next;
    }

    @Override
    public void transformPage(View page, float position) {
        float alpha = MIN_ALPHA;
        if (position > -1 && position < 1) {
            // Linear from 1 at the centre down to 0.5 at ±1; for example, position 0.5 gives 0.75.
            alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
        }
        page.setAlpha(alpha);
        if (next != null) {
            next.transformPage(page, position);
        }
    }
}
