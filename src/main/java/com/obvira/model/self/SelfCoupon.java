package com.obvira.model.self;

import com.obvira.model.common.CouponRef;

/**
 * 我的优惠券: a coupon as the coupon list shows it; couponType 1 is 通用, any other 特殊.
 */
public class SelfCoupon extends CouponRef {
    private int couponType;

    public int getCouponType() {
        return couponType;
    }
}
