/*
 * Response envelope where data is directly a list of UserLoginData, with no wrapping data object.
 */
package com.obvira.model.self;

import com.obvira.model.login.UserLoginData;

import java.util.ArrayList;

/**
 * 个人主页：关注列表
 */

public class SelfAttentionData {

    public boolean ack;
    public int code;
    public String copyright;
    public String version;
    public long timestamp;
    public ArrayList<UserLoginData> data;
    public int totalItems;
}
