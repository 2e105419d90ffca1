/*
 * Screen that loads fuel readings for one unit and time range, then opens them as a line chart.
 * onCreate shows the progress bar, checks connectivity and starts AsyncFuelPlot with the intent's
 * extras and the logged-in company and user. The task later calls back exactly one of
 * bindglobalarray, setNullError or setDataNotFindError. bindglobalarray builds an AChartEngine
 * dataset and renderer and starts the chart activity. Each error path, and the back key, returns
 * to FuelReport.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.AsyncTask.AsyncFuelPlot;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Loads fuel readings for one unit and time range through AsyncFuelPlot, then opens a line chart
 * of them, as TempraturePlotGraph does for temperature (same layout). It reads FuelReport's
 * extras unitno, fromdate, todate, fromTime and toTime.
 */
public class FuelPlotGraph extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_temprature_plot_graph);
        ProgressBar pbFuelPlotGraph = (ProgressBar) findViewById(R.id.pbTempPlotGraph);
        LinearLayout linearLayoutFuelPlotGraph = (LinearLayout) findViewById(R.id.linearLayoutTempPlotGraphOne);
        // Progress stays visible and the content hidden until AsyncFuelPlot reports back.
        pbFuelPlotGraph.setVisibility(View.VISIBLE);
        linearLayoutFuelPlotGraph.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Without a connection no task is started, the progress bar keeps spinning and only the
        // dialog offers a way out.
        if (new InternetConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            // The argument order must match the indexes AsyncTempPlot reads: 0 unit, 1 from date,
            // 2 to date, 3 progress bar, 4 company, 5 this screen, 6 layout, 7 user, 8 from time,
            // 9 to time.
            new AsyncFuelPlot().execute(intent.getStringExtra("unitno"), intent.getStringExtra("fromdate"),
                    intent.getStringExtra("todate"), pbFuelPlotGraph, Login.companyid,
                    FuelPlotGraph.this, linearLayoutFuelPlotGraph, Login.userid,
                    intent.getStringExtra("fromTime"), intent.getStringExtra("toTime"));
        } else {
            // showError returns the dialog it shows, so its icon can be set here.
            showError("Internet Connection Problem").setIcon(R.drawable.failtwo);
        }
    }

    /**
     * Called on the UI thread by AsyncFuelPlot. dateArray and fuelArray are parallel, and each
     * fuel string must parse as a number or Double.valueOf throws.
     */
    public void bindglobalarray(String[] dateArray, String[] fuelArray) {
        // x = reading index and y = fuel
        XYSeries series = new XYSeries("Fuel");
        for (int i = 0; i < fuelArray.length; i++) {
            series.add(i, Double.valueOf(fuelArray[i]));
        }
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);
        XYSeriesRenderer fuelRenderer = new XYSeriesRenderer();
        fuelRenderer.setColor(Color.BLUE);
        fuelRenderer.setPointStyle(PointStyle.CIRCLE);
        fuelRenderer.setFillPoints(true);
        fuelRenderer.setLineWidth(2);
        fuelRenderer.setDisplayChartValues(true);
        XYMultipleSeriesRenderer multiRender = new XYMultipleSeriesRenderer();
        // No numeric x labels are drawn, so only the date text labels added below appear on the
        // axis.
        multiRender.setXLabels(0);
        multiRender.setChartTitle("Fuel Chart");
        multiRender.setChartTitleTextSize(20);
        multiRender.setApplyBackgroundColor(true);
        multiRender.setBackgroundColor(Color.BLACK);
        // The grid is drawn in the background colour, which hides it.
        multiRender.setGridColor(Color.BLACK);
        multiRender.setXTitle("Date and Time");
        multiRender.setAxisTitleTextSize(18);
        multiRender.setYLabelsAlign(Paint.Align.LEFT);
        multiRender.setXLabelsAlign(Paint.Align.CENTER);
        multiRender.setLegendTextSize(18);
        multiRender.setLabelsTextSize(18);
        multiRender.setYTitle("Fuel");
        multiRender.setZoomButtonsVisible(true);
        // The first view shows x from 0 to 4, which is the first five readings. The zoom buttons
        // and panning reach the rest.
        multiRender.setXAxisMin(0);
        multiRender.setXAxisMax(4);
        // Label j sits at x = j, the same index the series uses. For example, the third reading is
        // plotted at x = 2 under dateArray[2].
        for (int j = 0; j < dateArray.length; j++) {
            multiRender.addXTextLabel(j, dateArray[j]);
        }
        multiRender.addSeriesRenderer(fuelRenderer);
        // The chart opens in AChartEngine's own activity; back from it returns here.
        startActivity(ChartFactory.getLineChartIntent(getBaseContext(), dataset, multiRender));
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back an existing FuelReport and drops the activities above it, so this
        // screen is not stacked twice.
        Intent intent = new Intent(getApplicationContext(), FuelReport.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void setNullError() {
        showError("Internet Connection Problem !");
    }

    public void setDataNotFindError() {
        showError("Record not Available!");
    }

    // OK is the only way out of the dialog, and it returns to FuelReport.
    private AlertDialog showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FuelPlotGraph.this);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(new Intent(getApplicationContext(), FuelReport.class));
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                });
        return builder.show();
    }
}
