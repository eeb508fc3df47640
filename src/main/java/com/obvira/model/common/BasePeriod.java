package com.obvira.model.common;

import java.io.Serializable;

/**
 * 课时时间段: start and end of one lesson, in milliseconds.
 */
public class BasePeriod implements Serializable {
    private long start_date;
    private long end_date;

    public long getStart_date() {
        return start_date;
    }

    public long getEnd_date() {
        return end_date;
    }
}
