package com.obvira.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具: every value lives in one preferences file.
 */
public class SharePreferencesUtils {

    private static final String FILE_NAME = "obvira_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
