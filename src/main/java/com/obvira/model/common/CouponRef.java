/*
 * Describes one coupon tied to an order: a coupon id and an order id, a kind, a discount figure, a
 * name and title, and a count, price and expiry. It is Serializable, with private fields; the
 * getters are grouped before the setters.
 */
package com.obvira.model.common;

import java.io.Serializable;

public class CouponRef implements Serializable {

	private String coupon_id;
	/**
	 * When unset, this reads 0, which is the same as the first kind listed, so a missing value
	 * cannot be told apart from kind 0.
	 */
	private int type;//(integer, optional): 类别(0:抵扣和1:折扣),
    private int discountType;//,(integer, optional): 优惠券额度(`抵用券价值元`或`折扣券价值折`)
    private String name;//(string, optional): 优惠券名称,
    private String title;//(string, optional): 优惠券主题
    
    private String order_id;
    private int count;
    /**
     * This is an int, so any fractional amount must already be scaled to whole units by whoever
     * sets it.
     */
    private int price;
    /**
     * Stored as a long rather than a Date, unlike GoodsRef.expire, and this class does not state
     * its unit.
     */
    private long expire;
	public String getCoupon_id() {
		return coupon_id;
	}
	public int getType() {
		return type;
	}
	public int getDiscountType() {
		return discountType;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public String getOrder_id() {
		return order_id;
	}
	public int getCount() {
		return count;
	}
	public int getPrice() {
		return price;
	}
	public long getExpire() {
		return expire;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setExpire(long expire) {
		this.expire = expire;
	}
    
    
}
