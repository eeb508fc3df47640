package com.obvira.tool.utils;

/**
 * 显示尺寸换算
 */
public class DisplayUtil {

    /** dp to pixels for the given density (DisplayMetrics.density), rounded. */
    public static int dip2px(float dipValue, float scale) {
        return (int) (dipValue * scale + 0.5f);
    }
}
