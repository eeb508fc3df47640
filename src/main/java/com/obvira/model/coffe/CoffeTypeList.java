/*
 * Carries a list of CoffeType entries as the data payload on top of BaseModel; the getter returns
 * the stored list itself.
 */
package com.obvira.model.coffe;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

public class CoffeTypeList extends BaseModel {
	private ArrayList<CoffeType> data;

	public ArrayList<CoffeType> getData() {
		return data;
	}

	public void setData(ArrayList<CoffeType> data) {
		this.data = data;
	}
}
