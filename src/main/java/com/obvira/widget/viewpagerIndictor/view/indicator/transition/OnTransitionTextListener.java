package com.obvira.widget.viewpagerIndictor.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.widget.viewpagerIndictor.view.indicator.Indicator;

/**
 * Colours the text of each tab: the selected colour on the selected tab, the unselected colour
 * on the others, blended for the two tabs in between while a page is dragged. The text is the
 * tab view itself if it is a TextView, else its first TextView descendant. Until setColor is
 * called the text colours are left alone.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private boolean hasColor;
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.hasColor = true;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (!hasColor) {
            return;
        }
        TextView textView = findView(view, TextView.class);
        if (textView != null) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
    }

    /** The view itself if it is a T, else its first T descendant, or null. */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Blends each ARGB channel from 'from' (fraction 0) to 'to' (fraction 1). */
    private static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
