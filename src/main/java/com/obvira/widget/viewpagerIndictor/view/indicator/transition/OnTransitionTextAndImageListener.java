package com.obvira.widget.viewpagerIndictor.view.indicator.transition;

import android.view.View;
import android.widget.ImageView;

/**
 * For tabs with a text and an image: colours the text like OnTransitionTextListener and marks
 * the tab's first ImageView selected while the tab is at least half selected, so a selector
 * drawable on the image switches with the page.
 */
public class OnTransitionTextAndImageListener extends OnTransitionTextListener {

    @Override
    public OnTransitionTextAndImageListener setColor(int selectColor, int unSelectColor) {
        super.setColor(selectColor, unSelectColor);
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        super.onTransition(view, position, selectPercent);
        ImageView imageView = findView(view, ImageView.class);
        if (imageView != null) {
            imageView.setSelected(selectPercent >= 0.5f);
        }
    }
}
