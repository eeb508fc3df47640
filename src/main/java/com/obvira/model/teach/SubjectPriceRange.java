package com.obvira.model.teach;

/**
 * 价格区间 in yuan; a bound of 0 or less is open.
 */
public class SubjectPriceRange {
    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
