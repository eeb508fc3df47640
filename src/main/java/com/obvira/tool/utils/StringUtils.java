package com.obvira.tool.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.obvira.control.constants.HttpContants;

/**
 * 字符串工具: request, image and share addresses, emptiness checks and keyword highlighting.
 */
public class StringUtils {

    /** Colour of a highlighted search keyword. */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF510c");

    /**
     * The API host followed by the path, which starts with "/".
     */
    public static String GetRequestUrl(String path) {
        return HttpContants.WEB_URL + path;
    }

    /**
     * The image host followed by the relative image path.
     */
    public static String GetImageUrl(String path) {
        return HttpContants.IMAGE_URL + path;
    }

    /** 50x50 头像. */
    public static String Get50x50ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 69x97 封面. */
    public static String Get69x97ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 100x100 缩略图. */
    public static String Get100x100ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 375x225 封面. */
    public static String Get375x225ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 70x70 小图. */
    public static String Get70x70ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 167x167 方图. */
    public static String Get167x167ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 375x187 横图. */
    public static String Get375x187ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 375x187 头图 (a detail page's top picture). */
    public static String Get375x187ImageUrl2(String path) {
        return getSizedImageUrl(path);
    }

    /** 242x167 主播卡片. */
    public static String Get242x167ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /** 145x73 课程封面. */
    public static String Get145x73ImageUrl(String path) {
        return getSizedImageUrl(path);
    }

    /**
     * The sized variants share one rule: a full "http…" address is kept, null stays null, and a
     * relative path gets the image host.
     */
    private static String getSizedImageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return HttpContants.IMAGE_URL + path;
    }

    /**
     * The mobile web page that a share opens, e.g. ".../m/article.html?id=eid".
     */
    public static String GetShareUrl(String page, String eid) {
        return HttpContants.WEBVIEWEB + "/m/" + page + "?id=" + eid;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Colours every occurrence of keyword in text, ignoring case. A null text gives "", an empty
     * keyword leaves the text plain.
     */
    public static CharSequence highlight(String text, String keyword) {
        if (text == null) {
            return "";
        }
        if (isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int length = keyword.length();
        int start = 0;
        while (start + length <= text.length()) {
            if (text.regionMatches(true, start, keyword, 0, length)) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += length;
            } else {
                start++;
            }
        }
        return span;
    }
}
