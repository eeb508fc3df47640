package com.obvira.model.self;

import com.obvira.model.common.CouponRef;

/**
 * 我的优惠券: a coupon of the user's list, returned to the order screen as "coupon".
 */
public class SelfCoupon extends CouponRef {

    private int couponType;//1:通用, else 特殊

    public int getCouponType() {
        return couponType;
    }
}
