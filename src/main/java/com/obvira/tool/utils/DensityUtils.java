package com.obvira.tool.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtils {

    /** dp to pixels at the screen density, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
