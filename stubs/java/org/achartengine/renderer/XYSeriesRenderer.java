// Stand-in for AChartEngine's series renderer: keeps the settings it is given.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;

public class XYSeriesRenderer implements Serializable {
    /**
     * Colour and point style start at 0 and null, not at AChartEngine's defaults.
     */
    int color;
    PointStyle pointStyle;
    boolean fillPoints, displayChartValues;
    float lineWidth;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }
}
