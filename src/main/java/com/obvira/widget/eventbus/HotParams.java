/*
 * Wraps one ActivitiesChosen reference, which stays null until setHotActivities stores it.
 */
package com.obvira.widget.eventbus;

import com.obvira.model.activities.ActivitiesChosen;

public class HotParams {
	private ActivitiesChosen mHotActivities;

	public ActivitiesChosen getHotActivities() {
		return mHotActivities;
	}

	public void setHotActivities(ActivitiesChosen hotActivities) {
		this.mHotActivities = hotActivities;
	}
}
