/*
 * Holds a single isupate flag, which is false until set.
 */
package com.obvira.widget.eventbus;

public class QuestionParams {
	private boolean isupate;

	public boolean isupate() {
		return isupate;
	}

	public void setIsupate(boolean isupate) {
		this.isupate = isupate;
	}
}
