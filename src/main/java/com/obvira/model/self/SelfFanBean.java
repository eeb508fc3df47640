/*
 * Fan list envelope where data is directly a list of SelfFanData records beside public status and
 * count fields.
 */
package com.obvira.model.self;

import java.util.ArrayList;

/**
 * 个人部分的：粉丝列表
 */

public class SelfFanBean {
    public boolean ack;
    public int code;
    public String copyright;
    public String version;
    public long timestamp;
    public ArrayList<SelfFanData> data;
    public int totalItems;
}
