package com.obvira.model.coffe;

import java.io.Serializable;

/**
 * 咖啡种类: one of the coffees that can be given, with its goods id for the order.
 */
public class CoffeType implements Serializable {
	private String goods_id;
	private String title;
	private String imageUrl;
	private int price;

	public String getGoods_id() {
		return goods_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getPrice() {
		return price;
	}
}
