package com.obvira.model.base;

/**
 * 状态码: an answer whose only value read is its code (for example 200 = the phone is not registered yet).
 */
public class StatusCode {
    private int code;

    public int getCode() {
        return code;
    }
}
