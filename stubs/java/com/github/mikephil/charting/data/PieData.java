// Stand-in for MPAndroidChart's pie data: keeps the slice names, the data set and the value text settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
    List<String> xVals;
    PieDataSet dataSet;
    PercentFormatter valueFormatter;
    float valueTextSize;
    int valueTextColor;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
