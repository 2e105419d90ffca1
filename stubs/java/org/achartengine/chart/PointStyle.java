// Stand-in for AChartEngine's point styles: the one style the app uses.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
