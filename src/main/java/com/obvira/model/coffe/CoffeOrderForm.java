/*
 * Holds one order: a map of goods, a payment type string and a recipient.
 */
package com.obvira.model.coffe;

import java.util.Map;

public class CoffeOrderForm {
	//	商品的id及数量
	private Map goods_map;
	//支付方式
	private String pay_type;
	//预约人信息
	private Recipient recipient;

	/**
	 * Returns the raw Map as stored. Its keys and values are untyped Objects, so callers must cast
	 * them and the compiler checks nothing.
	 */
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

	public Recipient getRecipient() {
		return recipient;
	}

	public void setRecipient(Recipient recipient) {
		this.recipient = recipient;
	}
}
