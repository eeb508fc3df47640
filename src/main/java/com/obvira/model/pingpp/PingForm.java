/*
 * Carries one payment request as three string values plus a map of goods, each read and written
 * through a plain getter and setter with no checks or conversion.
 */
package com.obvira.model.pingpp;

import java.util.Map;

public class PingForm {
    private String eid, pay_type, cost_id;
    /**
     * Raw Map without type parameters, so readers get Object keys and values and must cast them
     * themselves.
     */
    private Map goods_map;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public Map getGoods_map() {
        return goods_map;
    }

    public void setGoods_map(Map goods_map) {
        this.goods_map = goods_map;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCost_id() {
        return cost_id;
    }

    public void setCost_id(String cost_id) {
        this.cost_id = cost_id;
    }
}
