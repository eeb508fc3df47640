package com.obvira.tool.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    /** Shows message for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** Shows message briefly. */
    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }
}
