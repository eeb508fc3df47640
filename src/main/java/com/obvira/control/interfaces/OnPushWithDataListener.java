/*
 * Declares a two-outcome callback that carries a string. In the shown callers, onSuccess gets the
 * response body and parses it as JSON.
 */
package com.obvira.control.interfaces;

public interface OnPushWithDataListener {
	
	
	void onSuccess(String pathResult);
	void onFail(String failResult);
	

}
