/*
 * Holds one isUpdate flag, false by default, set through setUpdate.
 */
package com.obvira.widget.eventbus;

public class SubjectUpdate {

	private boolean isUpdate;

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean update) {
		isUpdate = update;
	}
}
