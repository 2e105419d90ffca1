/*
 * Lets the user pick an effective date, rejects dates after today, and then shows a pie chart of
 * vehicle counts per status. onClick opens a date picker whose callback stores both the picked
 * date and today's date. Each is parsed from dd-MM-yyyy, so the time of day is dropped. The report
 * button compares the two dates and, when allowed, hides the input layout, shows the progress bar
 * and starts StatusReportAsync with the date text and this activity. That task fills nameList and
 * valueList, which showPieChart reads by shared index, one slice per status.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatusReport extends Activity implements View.OnClickListener {
    Button showStatusReport;
    EditText dateET;
    /**
     * Set to today's date on every click on the date field, so the picker opens on today.
     */
    int mYear, mMonth, mDay;
    /**
     * Today's date as dd-MM-yyyy. It is set only once a date is picked, so it stays empty until
     * then.
     */
    String data = "";
    /**
     * Compared with dateButton when the report is requested. Once a date is picked, both hold
     * values parsed from dd-MM-yyyy, which start at midnight.
     */
    Date datecurrent = new Date();
    Date dateButton = new Date();
    PieChart mChart;
    /**
     * Labels and counts for the chart, appended by StatusReportAsync. Entry i of one list belongs
     * with entry i of the other.
     */
    ArrayList<String> nameList = new ArrayList<String>();
    ArrayList<Integer> valueList = new ArrayList<Integer>();
    Context context;
    LinearLayout reportLayout;
    ProgressBar progressBar;
    int[] colorArray = {R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5, R.color.color6,
            R.color.color7, R.color.color8, R.color.color9, R.color.color10, R.color.color11, R.color.color12,
            R.color.color13, R.color.color14, R.color.color15, R.color.color16, R.color.color17, R.color.color18,
            R.color.color19, R.color.color20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_status_report);
        context = StatusReport.this;
        dateET = (EditText) findViewById(R.id.etUptoDate);
        showStatusReport = (Button) findViewById(R.id.btShowReport);
        reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mChart = (PieChart) findViewById(R.id.chart1);
        // With percent values on, each slice is labelled with its count's share of the total
        // rather than the raw count. The PercentFormatter set in showPieChart adds the percent
        // sign.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Vehicle status report");
        mChart.setDescriptionTextSize(20);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(7);
        mChart.setTransparentCircleRadius(10);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        dateET.setOnClickListener(this);
        showStatusReport.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen and opens ReportList with a slide transition, instead
        // of the default return.
        finish();
        Intent intent = new Intent(getApplicationContext(), ReportList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        if (v == dateET) {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months are 0-based, hence the +1. There is no zero
                            // padding, so day 5 of month index 2 gives "5-3-" plus the year, which
                            // the dd-MM-yyyy parse below still accepts.
                            dateET.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);
                            String datebutton = dateET.getText().toString()
                                    .trim();
                            String pattern = "dd-MM-yyyy";
                            SimpleDateFormat format = new SimpleDateFormat(
                                    pattern);
                            // c was captured when the field was clicked, so this is that day.
                            // Formatting and then parsing it strips the time, so it compares equal
                            // to a picked date of today.
                            data = format.format(c.getTime());
                            try {
                                datecurrent = format.parse(data.trim());
                                dateButton = format.parse(datebutton.trim());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == showStatusReport) {
            // Picking today gives equal dates, so after() is false and the report runs. Only a
            // later date is rejected.
            if (dateButton.after(datecurrent)) {
                dateET.setError("Please select date before of today's date");
            } else {
                reportLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The trimmed field text is sent as shown, such as "5-3-" plus the year, not the
                // padded data string.
                new StatusReportAsync().execute(dateET.getText().toString().trim(), this, context);
            }
        }
    }

    public void showPieChart(final StatusReport report) {
        mChart.setVisibility(View.VISIBLE);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Entry takes the count and its x index, so slice i gets the label at nameList position i.
        for (int i = 0; i < report.valueList.size(); i++)
            yVals1.add(new Entry(report.valueList.get(i), i));
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < report.nameList.size(); i++)
            xVals.add(report.nameList.get(i));
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The template palettes are joined into one list, which the data set applies to the slices
        // in order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any earlier selection before the redraw that invalidate requests.
        mChart.highlightValues(null);
        mChart.invalidate();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                // The x index is the position used when the entries were built, so it selects the
                // matching status name.
                int index = e.getXIndex();
                String name = report.nameList.get(index);
                // The slices show shares, so the count is given as its share of all vehicles.
                int total = 0;
                for (int count : report.valueList)
                    total += count;
                // With counts 3 and 1 the total is 4, so picking the first slice shows 75.0%.
                float val = e.getVal() * 100 / total;
                Toast.makeText(StatusReport.this, name + " = " + val + "%",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }
}
