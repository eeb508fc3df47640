package com.obvira.model.self;

import com.obvira.model.base.BaseModel;

/**
 * 某类系统消息的未读数 (of one type, or of all): data is the count.
 */
public class SelfTotalNoreadMessage extends BaseModel {
    private int data;

    public int getData() {
        return data;
    }
}
