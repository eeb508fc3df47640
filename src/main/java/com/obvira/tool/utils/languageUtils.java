package com.obvira.tool.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 系统语言工具
 */
public class languageUtils {

    /** True when the device language is Chinese (any region or script). */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
