/*
 * Carries a list of Activities.ActivityData; the setter stores the caller's list and the getter
 * returns that same list, with no copy.
 */
package com.obvira.widget.eventbus;

import com.obvira.model.activities.Activities;

import java.util.ArrayList;

public class NewsParams {
	private ArrayList<Activities.ActivityData> data;

	public ArrayList<Activities.ActivityData> getData() {
		return data;
	}

	public void setData(ArrayList<Activities.ActivityData> data) {
		this.data = data;
	}

}
