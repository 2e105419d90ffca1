package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;

/**
 * Draws two fixed sample series against month names.
 */
public class PlotGraphTemprature extends Activity {

	private XYPlot xyPlot;
	final String[] mMonths = { "Jan", "Feb", "Mar", "Apr", "May", "Jun","Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plot_graph_temprature);

		xyPlot = (XYPlot) findViewById(R.id.xyplot);

		// values of the two series to plot

		Number[] series1Numbers = { 2000, 2500, 2700, 3000, 2800, 3500,3700, 3800 };

		Number[] series2Numbers = { 2200, 2700, 2900, 2800, 2600, 3000,3300, 3400 };

		// Turn the above arrays into XYSeries':
		// (Y_VALS_ONLY means use the element index as the x value)
		SimpleXYSeries series1 = new SimpleXYSeries(Arrays.asList(series1Numbers),SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Income");

		SimpleXYSeries series2 = new SimpleXYSeries(Arrays.asList(series2Numbers),SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Expense");

		// Create formatters to use for drawing a series using
		// LineAndPointRenderer:
		LineAndPointFormatter series1Format = new LineAndPointFormatter(Color.rgb(0, 0, 255), Color.rgb(200, 200, 200), null, null);

		LineAndPointFormatter series2Format = new LineAndPointFormatter(Color.rgb(255, 0, 0), Color.rgb(200, 200, 200), null, null);

		// add a new series' to the xyplot:
		xyPlot.addSeries(series2, series2Format);
		xyPlot.addSeries(series1, series1Format);

		// show domain values as month names
		xyPlot.setDomainValueFormat(new Format() {

			@Override
			public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
				// The domain value is used as an index into mMonths, so x must stay in 0..11; more
				// than 12 points would go out of range.
				return new StringBuffer(mMonths[((Number) object).intValue()]);
			}

			@Override
			public Object parseObject(String string, ParsePosition position) {
				// The formatter is only used for output, so parsing is never needed.
				return null;
			}
		});

		xyPlot.setDomainLabel("");					//Date X - Axis
		xyPlot.setRangeLabel("Amount in Dollars");	//Expense Y - Axis : Dollars

		// One tick per index; combined with two ticks per domain label, every second month is
		// labelled (Jan, Mar, May, Jul).
		xyPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);

		xyPlot.getGraphWidget().setRangeLabelWidth(50);
		xyPlot.setTicksPerRangeLabel(2);
		xyPlot.setTicksPerDomainLabel(2);
	}// end of onCreate()
	
	@Override
	public void onBackPressed()
	{
		finish();
		Intent in = new Intent(getApplicationContext(), ReportList.class);
		startActivity(in);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

}// end of Main Class
