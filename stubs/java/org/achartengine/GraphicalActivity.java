// Stand-in for AChartEngine's chart screen: shows the chart title as plain text; renders no chart.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) getIntent()
                .getSerializableExtra(ChartFactory.RENDERER);
        TextView title = new TextView(this);
        title.setText(renderer.getChartTitle());
        setContentView(title);
    }
}
