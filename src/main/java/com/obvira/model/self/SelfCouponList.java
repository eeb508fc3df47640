/*
 * Coupon list result extending BaseModel; data is a private list of SelfCoupon reached through
 * accessors, and the getter returns the stored list itself.
 */
package com.obvira.model.self;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * 个人主页获取可用优惠券列表结果
 */

public class SelfCouponList extends BaseModel {

    private ArrayList<SelfCoupon> data;

    public ArrayList<SelfCoupon> getData() {
        return data;
    }

    public void setData(ArrayList<SelfCoupon> data) {
        this.data = data;
    }
}
