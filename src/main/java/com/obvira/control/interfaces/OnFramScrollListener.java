/*
 * Declares two no-argument callbacks: one for while scrolling goes on, one for when it stops.
 */
package com.obvira.control.interfaces;

public interface OnFramScrollListener {

	void onScrolling();
	void onScrollStop();
}
