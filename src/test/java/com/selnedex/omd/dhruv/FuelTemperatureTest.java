/*
 * Covers FuelReport and TempratureReport: vehicle filtering, the date and time pickers, the form
 * checks, and the graph screens FuelPlotGraph and TempraturePlotGraph. The graph screens fetch
 * readings and then start a chart activity whose intent carries a dataset and a renderer. The test
 * reads those extras through reflection on their private fields series, ys, title and xTextLabels.
 * Error paths wait for a showing dialog titled Error, press OK and check which screen comes next.
 * openReport restarts TestBackend and sets the Login statics for the demo company before each
 * report is built.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Fuel and temperature reports and the sample chart PlotGraphTemprature. */
@RunWith(RobolectricTestRunner.class)
public class FuelTemperatureTest {

    @Test
    public void fuelReportChartsTheVehiclesFuelReadings() {
        // The filter must leave exactly one vehicle, which openReport then taps.
        FuelReport report = openReport(FuelReport.class, "AB1");
        pickDate(report, R.id.btFuelReportDateFrom, -2);
        pickDate(report, R.id.btFuelReportDateTo, -1);
        // The times 00:00 to 23:59 cover both picked days in full.
        pickTime(report, R.id.timeFrom, 0, 0);
        pickTime(report, R.id.timeTo, 23, 59);
        report.findViewById(R.id.btFuelReportSubmit).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(FuelPlotGraph.class.getName(), next.getComponent().getClassName());

        FuelPlotGraph graph = Robolectric.buildActivity(FuelPlotGraph.class, next).setup().get();
        // The graph screen fetches its readings before it starts the chart, so the chart intent is
        // polled.
        Intent chart = TestBackend.waitFor(() -> shadowOf(graph).getNextStartedActivity());
        // The dataset's private series list is read by reflection; the first series holds the fuel
        // values.
        List<?> series = getField(chart.getSerializableExtra("dataset"), "series");
        List<Double> fuel = getField(series.get(0), "ys");
        // There are 18 fuel readings over the two days, and the 1st, 13th and 18th are checked.
        assertEquals(Arrays.asList(18, 96.0, 171.9, 160.6), Arrays.asList(fuel.size(), fuel.get(0), fuel.get(12), fuel.get(17)));
        Map<Double, String> labels = getField(chart.getSerializableExtra("renderer"), "xTextLabels");
        // X labels are keyed by point index as a double. Point 0 is day -2 at 08:00 and point 9 is
        // yesterday at 07:45.
        assertEquals(Arrays.asList(day(-2) + " 08:00", day(-1) + " 07:45"), Arrays.asList(labels.get(0.0), labels.get(9.0)));

        graph.onBackPressed();
        Intent back = shadowOf(graph).getNextStartedActivity();
        assertEquals(FuelReport.class.getName(), back.getComponent().getClassName());
        // Plain equality here, unlike the masked check in DeskTest, so the back intent must carry
        // FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void temperatureReportChartsTheSensorsOverAWeek() {
        TempratureReport report = openReport(TempratureReport.class, "cd56");
        // the durations read today through android.text.format.Time, which reads Robolectric's clock
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        pickDate(report, R.id.btFuelReportDateTo, -2); // then a duration: the checks take the duration's days
        Spinner duration = report.findViewById(R.id.durationSpinner);
        // Position 3 of the duration spinner. The labels checked below fall on day -2 and day -1.
        duration.setSelection(3);
        // Running the main looper lets the spinner report its selection before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btFuelReportSubmit).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(TempraturePlotGraph.class.getName(), next.getComponent().getClassName());
        // The vehicle matched by "cd56" has unit 351002.
        assertEquals("351002", next.getStringExtra("unitno"));

        TempraturePlotGraph graph = Robolectric.buildActivity(TempraturePlotGraph.class, next).setup().get();
        Intent chart = TestBackend.waitFor(() -> shadowOf(graph).getNextStartedActivity());
        List<?> series = getField(chart.getSerializableExtra("dataset"), "series");
        List<Object> first = new ArrayList<>();
        // Collects the title and the first value of each series, in series order.
        for (Object s : series) {
            first.add(getField(s, "title"));
            first.add(((List<?>) getField(s, "ys")).get(0));
        }
        // Three series, one per one-wire sensor, with their first temperatures.
        assertEquals(Arrays.asList("SensorO1", -17.8, "SensorO2", -15.9, "SensorO3", 3.4), first);
        // day -2 has 8 readings, so the ninth point is yesterday's first
        Map<Double, String> labels = getField(chart.getSerializableExtra("renderer"), "xTextLabels");
        // Keys 0.0 and 8.0 are the first point and the ninth point.
        assertEquals(Arrays.asList(day(-2) + " 06:00", day(-1) + " 05:50"), Arrays.asList(labels.get(0.0), labels.get(8.0)));
    }

    @Test
    public void plotGraphTempratureShowsTwoSeriesByMonth() {
        // Built without an intent and without waiting on the backend, so the chart is filled
        // without any request.
        PlotGraphTemprature screen = Robolectric.buildActivity(PlotGraphTemprature.class).setup().get();
        XYPlot plot = screen.findViewById(R.id.xyplot);
        List<String> titles = new ArrayList<>();
        for (XYSeries s : plot.getSeriesSet()) {
            titles.add(s.getTitle() + " " + s.size());
        }
        assertEquals(Arrays.asList("Expense 8", "Income 8"), titles);
        // The domain formatter turns the value 2 into the label Mar.
        assertEquals("Mar", plot.getDomainValueFormat().format(2));
    }

    @Test
    public void fuelReportChecksTheFormBeforeOpeningTheChart() {
        // An empty filter makes openReport skip the tap, so the vehicle field stays blank.
        FuelReport report = openReport(FuelReport.class, "");
        View submit = report.findViewById(R.id.btFuelReportSubmit);
        submit.performClick();
        assertEquals("Vehicle Number Can not be Blank!", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.etFuelReportVehicleNo)).setText("MH12AB1234");
        submit.performClick();
        // A missing date shows both a toast and an error on the from field.
        assertEquals("Please Select Date!", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Select Date!", ((EditText) report.findViewById(R.id.btFuelReportDateFrom)).getError());

        pickDate(report, R.id.btFuelReportDateFrom, 1);
        // From tomorrow and to yesterday: the from-date check fires before the order check.
        pickDate(report, R.id.btFuelReportDateTo, -1);
        submit.performClick();
        assertEquals("You Are selected Date From is Future Date!", ShadowToast.getTextOfLatestToast());

        // From today and to yesterday, so to is before from. The toast appends today as d-M-yyyy,
        // without leading zeros.
        pickDate(report, R.id.btFuelReportDateFrom, 0);
        submit.performClick();
        assertEquals("Date To Should not be before! " + new SimpleDateFormat("d-M-yyyy").format(new Date()), ShadowToast.getTextOfLatestToast());

        pickDate(report, R.id.btFuelReportDateTo, 0);
        submit.performClick();
        assertEquals("Please select from time", ((EditText) report.findViewById(R.id.timeFrom)).getError());

        pickTime(report, R.id.timeFrom, 0, 0);
        pickTime(report, R.id.timeTo, 1, 0);
        ((EditText) report.findViewById(R.id.etFuelReportVehicleNo)).setText("MH12"); // part of three numbers
        submit.performClick();
        assertEquals("Please Select Vehicle!", ShadowToast.getTextOfLatestToast());
        // The last check fails too, so no chart screen is started.
        assertEquals(null, shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void reportsEndInDialogsWhenNoVehiclesCome() {
        TestBackend.start();
        Login.server = 72;
        Login.userid = 101;
        Login.companyid = 99;
        // Company 99 gets no vehicles, so the report shows No Record Found, and OK leads back to
        // ReportList.
        assertEquals("No Record Found", dialogOf(Robolectric.buildActivity(FuelReport.class).setup().get(),
                ReportList.class));
        Login.companyid = 1;
        // Port 1 on the loopback address is expected to refuse, so loading vehicles ends in the
        // connection dialog.
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        assertEquals("Internet Connection Problem !", dialogOf(
                Robolectric.buildActivity(TempratureReport.class).setup().get(), ReportList.class));
        // Not in a finally block, so a failed assertion above skips this restart.
        TestBackend.start();
    }

    @Test
    public void chartsEndInDialogsWithoutReadings() {
        TestBackend.start();
        Login.companyid = 1;
        Login.userid = 101;
        // 351002 has no fuel sensor and 351001 no temperature sensor
        assertEquals("Record not Available!", dialogOf(graph(FuelPlotGraph.class, "351002"), FuelReport.class));
        assertEquals("Record not Available!", dialogOf(graph(TempraturePlotGraph.class, "351001"), TempratureReport.class));
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        // The same units with the property still pointing at port 1 now give the connection dialog
        // for each graph.
        assertEquals("Internet Connection Problem !", dialogOf(graph(FuelPlotGraph.class, "351001"), FuelReport.class));
        assertEquals("Internet Connection Problem !", dialogOf(graph(TempraturePlotGraph.class, "351002"), TempratureReport.class));
        TestBackend.start();
    }

    /** Logs in as demo, opens the report, waits for its vehicles, then types the filter and taps the only match. */
    private static <T extends FuelReport> T openReport(Class<T> screen, String filter) {
        TestBackend.start();
        Login.server = 72;
        Login.companyid = 1;
        Login.userid = 101;
        T report = Robolectric.buildActivity(screen).setup().get();
        ListView list = report.findViewById(R.id.lstFuelReport);
        // The vehicle list fills after a request, so the test waits for the adapter.
        TestBackend.waitFor(() -> list.getAdapter());
        if (!filter.isEmpty()) {
            report.findViewById(R.id.etFuelReportVehicleNo).performClick();
            ((EditText) report.findViewById(R.id.etFuelReportVehicleNo)).setText(filter);
            assertEquals(1, list.getAdapter().getCount());
            // Taps position 0 with a null view and id 0, which is the single match left after
            // filtering.
            list.performItemClick(null, 0, 0);
        }
        return report;
    }

    private static Activity graph(Class<? extends Activity> screen, String unit) {
        // Dates are dd-MM-yyyy strings from day(). The times are unpadded and end with a space.
        Intent extras = new Intent().putExtra("unitno", unit).putExtra("fromdate", day(-2))
                .putExtra("todate", day(-1)).putExtra("fromTime", "0:0 ").putExtra("toTime", "23:59 ");
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    /** Waits for the screen's error dialog, presses OK and checks where it leads; returns the message. */
    private static String dialogOf(Activity screen, Class<?> back) {
        AlertDialog dialog = TestBackend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Only a dialog that is showing and titled Error counts, so a progress dialog or one
            // already dismissed is skipped.
            return d != null && d.isShowing() && shadowOf(d).getTitle().equals("Error") ? d : null;
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(back.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The message is read from the shadow after OK has been pressed.
        return shadowOf(dialog).getMessage().toString();
    }

    private static void pickDate(Activity screen, int field, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Unlike pick in DailyAnalysisTest, this clicks the real positive button and then idles
        // the looper so the listener's work finishes.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(Activity screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Uses the default locale with zero-padded dd-MM-yyyy, the same form as the graph extras
        // and the label assertions.
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }
}
