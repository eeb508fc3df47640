/*
 * Turns chart axis positions into text labels taken from a title list supplied by the caller. The
 * chart calls getFormattedValue for each axis value. That value is truncated to an int, and only
 * positions 0, 10 and 20 are mapped, to list entries 0, 1 and 2. Every other position, or a
 * missing entry, gives an empty label.
 */
package com.obvira.widget.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class CustomAxisValueFormatter implements IAxisValueFormatter {

    private ArrayList<String> titleList = new ArrayList<>();

    public ArrayList<String> getTitleList()
    {
        return titleList;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list show up
     * in the labels.
     */
    public void setTitleList(ArrayList<String> titleList)
    {
        this.titleList = titleList;
    }

    private BarLineChartBase<?> chart;

    public CustomAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Casting truncates toward zero, so 10.2 and 10.7 both become 10 and show
        // titleList.get(1).
        int days = (int) value;
        String day ="";
        switch(days){
            case 0:
                if(titleList.size()>0)
                {
                    day = titleList.get(0);
                }
                break;
            case 10:
                if(titleList.size()>1)
                {
                    day = titleList.get(1);
                }
                break;
            case 20:
                if(titleList.size()>2)
                {
                    day = titleList.get(2);
                }
                break;
            default:
                break;
        }
        return day;
    }

}
