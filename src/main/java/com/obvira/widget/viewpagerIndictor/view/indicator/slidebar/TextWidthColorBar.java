package com.obvira.widget.viewpagerIndictor.view.indicator.slidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.widget.viewpagerIndictor.view.indicator.Indicator;

/**
 * A solid bar as wide as the text of the selected tab, not the whole tab. Tabs without a
 * TextView get a bar as wide as the tab.
 */
public class TextWidthColorBar extends ColorBar {
    private final Indicator indicator;

    /**
     * @param indicator the indicator whose tab texts are measured
     * @param color     bar colour as ARGB
     * @param height    bar height in pixels
     */
    public TextWidthColorBar(Context context, Indicator indicator, int color, int height) {
        super(context, color, height);
        this.indicator = indicator;
    }

    @Override
    public int getWidth(int position, int tabWidth) {
        TextView textView = findTextView(indicator.getItemView(position));
        if (textView == null || textView.getText() == null) {
            return tabWidth;
        }
        int textWidth = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
        return textWidth > 0 ? Math.min(textWidth, tabWidth) : tabWidth;
    }

    /** The view itself if it is a TextView, else its first TextView descendant. */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
