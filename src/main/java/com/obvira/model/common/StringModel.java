package com.obvira.model.common;

import com.obvira.model.base.BaseModel;

/**
 * An answer whose data is one string.
 */
public class StringModel extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
