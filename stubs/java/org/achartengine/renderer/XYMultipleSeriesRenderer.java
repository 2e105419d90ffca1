// Stand-in for AChartEngine's chart renderer: keeps the chart settings, x text labels and series renderers it is given.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AChartEngine's renderer extends DefaultRenderer and keeps axis limits per scale; this stub is
 * one flat class with a single pair of x-axis limits.
 */
public class XYMultipleSeriesRenderer implements Serializable {
    String chartTitle = "", xTitle, yTitle;
    int xLabels, backgroundColor, gridColor;
    float chartTitleTextSize, axisTitleTextSize, legendTextSize, labelsTextSize;
    boolean applyBackgroundColor, zoomButtonsVisible;
    Paint.Align xLabelsAlign, yLabelsAlign;
    double xAxisMin, xAxisMax;
    Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
    List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXLabels(int labels) {
        xLabels = labels;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }
}
