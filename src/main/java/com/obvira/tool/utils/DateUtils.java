package com.obvira.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * How long ago a moment was, e.g. "刚刚", "5分钟前", "3天前".
     *
     * @param time the moment in seconds since the epoch
     */
    public static String convertTimeToFormat(long time) {
        long ago = System.currentTimeMillis() / 1000 - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < MONTH) {
            return ago / DAY + "天前";
        } else if (ago < YEAR) {
            return ago / MONTH + "个月前";
        }
        return ago / YEAR + "年前";
    }

    /**
     * A moment in milliseconds as month, day and time, e.g. "03-18 09:30".
     */
    public static String long2String3(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * A date as "yyyy-MM-dd", e.g. "2026-07-01".
     *
     * @param time the moment in milliseconds since the epoch
     */
    public static String long2String(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    /** A moment in milliseconds as "MM月dd日". */
    public static String long2StringforMD(long time) {
        return new SimpleDateFormat("MM月dd日").format(new Date(time));
    }

    /** A moment in milliseconds as "MM月dd日 HH:mm". */
    public static String long2StringforMD2(long time) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(time));
    }

    /** A moment in milliseconds as "HH:mm". */
    public static String long2StringforHm(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /** A moment in milliseconds as "yyyy.MM.dd". */
    public static String long2String2(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }
}
