/*
 * Shows a temperature line chart for one vehicle unit over a chosen date and time range. onCreate
 * reads the vehicle, unit and range from the intent extras and shows a progress bar. If a network
 * connection is reported, it starts AsyncTempPlot with these values, the progress bar, the layout,
 * this activity and the Login ids; otherwise a dialog returns to TempratureReport. bindglobalarray
 * takes the readings as string arrays, turns three sensor series into numbers and calls openChart.
 * openChart builds an achartengine line chart with one point per reading and opens it in a new
 * activity. setNullError and setDataNotFindError show blocking dialogs that also lead back to
 * TempratureReport.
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

import com.androidplot.xy.XYPlot;
import com.selnedex.omd.dhruv.AsyncTask.AsyncTempPlot;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TempraturePlotGraph extends Activity {

    /**
     * Holds the latest result of checkGpsAndInternetConnection. onCreate reads it straight after
     * the check.
     */
    private Boolean _isInternetPresent = false;
    // connection detector class
    private InternetConnectionDetector _clsInternetConDetect;
    int[] margins = new int[]{10, 30, 0, 10};

    String stringTempPlotVehicleNo, stringTempPlotVehicleId, stringTempPlotUnitNo, stringTempPlotFromDate, stringTempPlotToDate;
    ProgressBar pbTempPlotGraph;
    LinearLayout linearLayoutTempPlotGraph;
    /**
     * The raw reading arrays as received by bindglobalarray, all indexed by reading position.
     */
    String[] tpgdateArray, tpgsensorO1Array, tpgSensorO2Array, tpgSensorO3Array, tpgsensorA1Array, tpgSensorA2Array;
    String fromTime, toTime;
    /**
     * Numeric copies of the O sensor arrays, used as the chart's y values.
     */
    Double[] dSensorO1,dSensorO2,dSensorO3;
    Double[] dSensorA1, dSensorA2;
    /**
     * The x positions 0 to n-1, one for each entry of the date array.
     */
    int[] x;
    private XYPlot xyPlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_temprature_plot_graph);
        pbTempPlotGraph = (ProgressBar) findViewById(R.id.pbTempPlotGraph);
        linearLayoutTempPlotGraph = (LinearLayout) findViewById(R.id.linearLayoutTempPlotGraphOne);
        // Loading state: the progress bar is visible and the content hidden until results arrive.
        pbTempPlotGraph.setVisibility(View.VISIBLE);
        linearLayoutTempPlotGraph.setVisibility(View.GONE);
        // make a object as a class call
        _clsInternetConDetect = new InternetConnectionDetector(getApplicationContext());

        Intent intent = getIntent();
        stringTempPlotVehicleNo = intent.getStringExtra("vehicleno");
        stringTempPlotVehicleId = intent.getStringExtra("vehicleid");
        stringTempPlotUnitNo = intent.getStringExtra("unitno");
        stringTempPlotFromDate = intent.getStringExtra("fromdate");
        stringTempPlotToDate = intent.getStringExtra("todate");
        fromTime = intent.getStringExtra("fromTime");
        toTime = intent.getStringExtra("toTime");
        checkGpsAndInternetConnection();
        if (_isInternetPresent) {
            AsyncTempPlot asyncTempPlot = new AsyncTempPlot();
            // The arguments are positional, so their order must match what AsyncTempPlot reads:
            // unit, from date, to date, progress bar, company id, activity, layout, user id, from
            // time, to time.
            asyncTempPlot.execute(stringTempPlotUnitNo, stringTempPlotFromDate,
                    stringTempPlotToDate, pbTempPlotGraph, Login.companyid,
                    TempraturePlotGraph.this, linearLayoutTempPlotGraph, Login.userid, fromTime, toTime);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    TempraturePlotGraph.this);
            builder.setTitle("Error");
            builder.setMessage("Internet Connection Problem");
            builder.setIcon(R.drawable.failtwo);
            // Not cancelable, so OK is the only way out, and it leaves this screen.
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    TempratureReport.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in,
                                    R.anim.right_out);
                        }
                    });
            builder.show();
        }
    }

    // method for internet connection
    private void checkGpsAndInternetConnection() {
        // Only the network state is checked here.
        _isInternetPresent = _clsInternetConDetect.isConnectingToInternet();
    }

    // method to initiate list array
    public void bindglobalarray(String[] vehicleArray, String[] unitNoArray, String[] dateArray, String[] dateTimeArray, String[] sensorO1Array, String[] sensorO2Array, String[] sensorO3Array, String[] sensorA1Array, String[] sensorA2Array) {
        // Each O sensor array must hold at least as many entries as dateArray, because openChart
        // indexes all three by the positions in x.
        tpgdateArray = dateArray;
        tpgsensorA1Array = sensorA1Array;
        tpgSensorA2Array = sensorA2Array;
        tpgsensorO1Array = sensorO1Array;
        tpgSensorO2Array = sensorO2Array;
        tpgSensorO3Array = sensorO3Array;

        // Readings are placed at evenly spaced positions by index, not by their time. A
        // three-entry date array gives x = {0, 1, 2}.
        x = new int[tpgdateArray.length];

        for (int i = 0; i < tpgdateArray.length; i++) {
            x[i] = i;
        }

        dSensorO1 = new Double[tpgsensorO1Array.length];
        for (int i = 0; i < tpgsensorO1Array.length; i++) {
            // Each value must be a decimal number string such as "21.5". A non-numeric string
            // throws NumberFormatException and the chart is never opened.
            dSensorO1[i] = Double.valueOf(tpgsensorO1Array[i]);
        }

        dSensorO2 = new Double[tpgSensorO2Array.length];
        for (int i = 0; i < tpgSensorO2Array.length; i++) {
            dSensorO2[i] = Double.valueOf(tpgSensorO2Array[i]);
        }
        dSensorO3 = new Double[tpgSensorO3Array.length];
        for (int i = 0; i < tpgSensorO3Array.length; i++) {
            dSensorO3[i] = Double.valueOf(tpgSensorO3Array[i]);
        }
        openChart();
    }

    private void openChart() {
// x = reading index and y = sensor value

        XYSeries series1 = new XYSeries("SensorO1");
        XYSeries series2 = new XYSeries("SensorO2");
        XYSeries series3 = new XYSeries("SensorO3");
        // Point i of each series uses x[i] and that sensor's reading i.
        for (int i = 0; i < x.length; i++) {
            series1.add(x[i], dSensorO1[i]);
            series2.add(x[i], dSensorO2[i]);
            series3.add(x[i], dSensorO3[i]);
        }
// Creating a dataset to hold each series
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
// Adding the sensor series to the dataset
        dataset.addSeries(series1);
        dataset.addSeries(series2);
        dataset.addSeries(series3);
// Creating XYSeriesRenderers to customize each sensor series
        XYSeriesRenderer SensorO1Renderer = new XYSeriesRenderer();
        SensorO1Renderer.setColor(Color.BLUE);
        SensorO1Renderer.setPointStyle(PointStyle.CIRCLE);
        SensorO1Renderer.setFillPoints(true);
        SensorO1Renderer.setLineWidth(2);
        SensorO1Renderer.setDisplayChartValues(true);

        XYSeriesRenderer SensorO2Renderer = new XYSeriesRenderer();
        SensorO2Renderer.setColor(Color.RED);
        SensorO2Renderer.setPointStyle(PointStyle.CIRCLE);
        SensorO2Renderer.setFillPoints(true);
        SensorO2Renderer.setLineWidth(2);
        SensorO2Renderer.setDisplayChartValues(true);

        XYSeriesRenderer SensorO3Renderer = new XYSeriesRenderer();
        SensorO3Renderer.setColor(Color.GREEN);
        SensorO3Renderer.setPointStyle(PointStyle.CIRCLE);
        SensorO3Renderer.setFillPoints(true);
        SensorO3Renderer.setLineWidth(2);
        SensorO3Renderer.setDisplayChartValues(true);
//Creating a XYMultipleSeriesRenderer to customize the whole chart
        XYMultipleSeriesRenderer multiRender = new XYMultipleSeriesRenderer();
        // Zero numeric x labels, so the only x labels are the date texts added below at each
        // index.
        multiRender.setXLabels(0);
        multiRender.setChartTitle("Temprature Chart");
        multiRender.setChartTitleTextSize(20);
        multiRender.setApplyBackgroundColor(true);
        multiRender.setBackgroundColor(Color.BLACK);
        multiRender.setGridColor(Color.BLACK);
        multiRender.setXTitle("Date and Time");
        multiRender.setAxisTitleTextSize(18);
        multiRender.setYLabelsAlign(Paint.Align.LEFT);
        multiRender.setXLabelsAlign(Paint.Align.CENTER);
        multiRender.setLegendTextSize(18);
        multiRender.setLabelsTextSize(18);
        multiRender.setYTitle("Temprature");
        multiRender.setZoomButtonsVisible(true);
        // The visible x range starts at positions 0 to 4, which is five readings. The zoom buttons
        // and panning reach the rest.
        multiRender.setXAxisMin(0);
        multiRender.setXAxisMax(4);
        for (int j = 0; j < x.length; j++) {
            multiRender.addXTextLabel(j, tpgdateArray[j]);
        }
//Adding the sensor renderers to multipleRenderer
//Note: The order of adding dataseries to dataset and renderers to multipleRenderer
//should be same
        multiRender.addSeriesRenderer(SensorO1Renderer);
        multiRender.addSeriesRenderer(SensorO2Renderer);
        multiRender.addSeriesRenderer(SensorO3Renderer);
        // achartengine builds an intent for its own chart activity, and this screen stays beneath
        // it.
        Intent intent = ChartFactory.getLineChartIntent(getBaseContext(), dataset, multiRender);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),
                TempratureReport.class);
        // With CLEAR_TOP, activities above an existing TempratureReport in the task are cleared,
        // so going back does not stack a new copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_in,
                R.anim.right_out);
    }

    public void setNullError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                TempraturePlotGraph.this);
        builder.setTitle("Error");
        builder.setMessage("Internet Connection Problem !");
        // Not cancelable, so OK is the only way out. It finishes this screen and opens
        // TempratureReport.
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent intent = new Intent(getApplicationContext(),
                                TempratureReport.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                    }
                });
        builder.show();
    }

    // to set a dialog message when data not find
    public void setDataNotFindError() {
        // Same flow as setNullError but with a no-record message, so both outcomes leave this
        // screen for TempratureReport.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                TempraturePlotGraph.this);
        builder.setTitle("Error");
        builder.setMessage("Record not Available!");
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TempraturePlotGraph.this.finish();

                        Intent intent = new Intent(getApplicationContext(),
                                TempratureReport.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                    }
                });
        builder.show();

    }

}
