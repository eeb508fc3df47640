package com.obvira.widget.viewpagerIndictor.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A solid bar of one colour, as wide as the selected tab.
 */
public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;

    /**
     * @param color  bar colour as ARGB
     * @param height bar height in pixels
     */
    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int position, int tabWidth) {
        return tabWidth;
    }
}
