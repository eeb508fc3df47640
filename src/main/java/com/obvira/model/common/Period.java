package com.obvira.model.common;

/**
 * 直播课时: a lesson's time, the goods that sells it and the live room's password.
 */
public class Period extends BasePeriod {
    private String goods_id;
    private String password;

    public String getGoods_id() {
        return goods_id;
    }

    public String getPassword() {
        return password;
    }
}
