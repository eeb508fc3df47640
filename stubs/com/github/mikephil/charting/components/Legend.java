/* Stand-in for MPAndroidChart (not served by any registry): a plain stand-in that lets the app's code run, with only the members that the app calls; it draws no chart. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
