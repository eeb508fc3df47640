/*
 * Pairs the BaseModel fields with one AD object via a getter and setter.
 */
package com.obvira.model.ad;

import com.obvira.model.base.BaseModel;

public class ADData extends BaseModel{
    private AD data;

    public AD getData() {
        return data;
    }

    public void setData(AD data) {
        this.data = data;
    }
}
