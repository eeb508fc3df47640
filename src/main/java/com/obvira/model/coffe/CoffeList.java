/*
 * Carries a list of Coffe items as the data payload on top of BaseModel; data stays null until
 * set.
 */
package com.obvira.model.coffe;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

public class CoffeList extends BaseModel {

	private ArrayList<Coffe> data;

	public ArrayList<Coffe> getData() {
		return data;
	}

	public void setData(ArrayList<Coffe> data) {
		this.data = data;
	}

}
