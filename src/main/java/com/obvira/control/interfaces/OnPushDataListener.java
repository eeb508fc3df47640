/*
 * Declares a two-outcome callback that reports only success or failure and carries no data.
 */
package com.obvira.control.interfaces;

public interface OnPushDataListener {

	void onSuccess();
	void onFail();
	
}
