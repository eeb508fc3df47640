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

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** The same file as getString; "" when the key was never written. */
    public static String getSharedStringData(Context context, String key) {
        return getString(context, key, "");
    }

    /** The same file as getString; defValue when the key was never written. */
    public static String getSharedStringData(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        setString(context, key, value);
    }
}
