// Stand-in for AChartEngine's chart factory: the line-chart intent opens GraphicalActivity carrying the dataset and renderer.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    static final String DATASET = "dataset";
    static final String RENDERER = "renderer";

    public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
                                            XYMultipleSeriesRenderer renderer) {
        Intent intent = new Intent(context, GraphicalActivity.class);
        intent.putExtra(DATASET, dataset);
        intent.putExtra(RENDERER, renderer);
        return intent;
    }
}
