/*
 * Writes info-level lines to the Android log, all under one fixed tag.
 */
package com.obvira.tool.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "obvira";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
