package com.obvira.widget.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of FaceLayout's face panel, one grid of faces a page.
 */
public class ViewPagerInFace extends ViewPager {

    public ViewPagerInFace(Context context) {
        super(context);
    }

    public ViewPagerInFace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
