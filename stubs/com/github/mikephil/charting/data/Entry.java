/* Stand-in for MPAndroidChart (not served by any registry): a plain stand-in that lets the app's code run, with only the members that the app calls; it draws no chart. */
package com.github.mikephil.charting.data;

/** One value of a data set; x is its place on the axis. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
