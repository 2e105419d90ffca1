// Stand-in for MPAndroidChart's pie data set: keeps the entries, label, colours and selection shift it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    List<Entry> yVals;
    String label;
    List<Integer> colors;
    float selectionShift;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
