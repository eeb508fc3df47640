package com.obvira.model.coffe;

import com.obvira.model.common.Creator;
import com.obvira.model.common.Goodss;

import java.util.List;

/**
 * 一次咖啡赠送: who sent it and the goods sent.
 */
public class Coffe {
	private Creator sender;
	private List<Goodss> goodsRef;

	public Creator getSender() {
		return sender;
	}

	public List<Goodss> getGoodsRef() {
		return goodsRef;
	}
}
