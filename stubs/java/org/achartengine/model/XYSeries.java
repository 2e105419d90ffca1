// Stand-in for AChartEngine's XY series: keeps its title and the points added to it.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeries implements Serializable {
    String title;
    List<Double> xs = new ArrayList<Double>();
    List<Double> ys = new ArrayList<Double>();

    public XYSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        xs.add(x);
        ys.add(y);
    }
}
