package com.obvira.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales the pages beside the current one down, so the centre page stands out.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centre page, -1/1 for its neighbours.
        float scale = MIN_SCALE;
        if (position > -1 && position < 1) {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
