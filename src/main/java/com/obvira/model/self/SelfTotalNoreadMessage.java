package com.obvira.model.self;

import com.obvira.model.base.BaseModel;

/**
 * 某类系统消息的未读数: data is the count.
 */
public class SelfTotalNoreadMessage extends BaseModel {
    private int data;
}
