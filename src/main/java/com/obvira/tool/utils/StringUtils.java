package com.obvira.tool.utils;

import com.obvira.control.constants.HttpContants;

/**
 * 字符串工具: request and image addresses.
 */
public class StringUtils {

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
}
