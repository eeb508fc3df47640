/*
 * Holds a single Origin set through its setter. With no getter, it only carries data outward.
 */
package com.obvira.model.common;

/**
 * 预约请求: {"origin": …}
 */
public class OrigionRef {
    private Origin origin;

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }
}
