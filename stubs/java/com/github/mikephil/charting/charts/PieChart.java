// Stand-in for MPAndroidChart's pie chart: a plain View that keeps the data, listener and settings it is given; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    PieData data;
    Highlight[] highlighted;
    OnChartValueSelectedListener listener;
    boolean usePercentValues, drawHoleEnabled, holeColorTransparent, rotationEnabled;
    String description;
    float descriptionTextSize, holeRadius, transparentCircleRadius, rotationAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the data; unlike MPAndroidChart, which lays out and draws the pie once data is
     * set, nothing is computed or shown here.
     */
    public void setData(PieData data) {
        this.data = data;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        holeColorTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }
}
