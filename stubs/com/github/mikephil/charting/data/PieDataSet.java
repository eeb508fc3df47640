/* Stand-in for MPAndroidChart (not served by any registry): a plain stand-in that lets the app's code run, with only the members that the app calls; it draws no chart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
