package com.obvira.model.teach;

import com.obvira.model.common.Period;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程的一个场次: a single session (period) or a series (its first period and all periods), with
 * its price in yuan, the number of lessons, the places (count) and how many are taken.
 */
public class SubjectPrice implements Serializable {
    private Period period;
    private ArrayList<Period> periods;
    private int price;
    private int classes;
    private int count;
    private int purchasedCount;
    /**
     * Set on the client when the sign-up window has closed; never sent by the server.
     */
    private boolean overdue;

    public Period getPeriod() {
        return period;
    }

    public ArrayList<Period> getPeriods() {
        return periods;
    }

    public int getPrice() {
        return price;
    }

    public int getClasses() {
        return classes;
    }

    public int getCount() {
        return count;
    }

    public int getPurchasedCount() {
        return purchasedCount;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }
}
