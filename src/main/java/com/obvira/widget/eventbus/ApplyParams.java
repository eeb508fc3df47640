/*
 * Holds a single isupate flag, which starts as false until setIsupate is called.
 */
package com.obvira.widget.eventbus;

public class ApplyParams {
	private boolean isupate=false;

	public boolean isupate() {
		return isupate;
	}

	public void setIsupate(boolean isupate) {
		this.isupate = isupate;
	}
}
