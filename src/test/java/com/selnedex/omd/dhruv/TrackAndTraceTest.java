/*
 * Robolectric tests cover track and trace in two steps. TrackandTraceReport filters the backend's
 * vehicles as text is typed, fills dates and times from pickers or a duration spinner, checks the
 * input in a fixed order and starts TrackAndTrace with the chosen vehicle and range in its extras.
 * TrackAndTrace loads the points and draws a polyline with start and end markers, or shows an
 * error dialog whose OK returns to the report. The helpers drive the pickers and spinner, idling
 * the main looper after each step so callbacks run before the assertions.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Track and trace: TrackandTraceReport picks a vehicle and a range, TrackAndTrace draws its route on the map. */
@RunWith(RobolectricTestRunner.class)
public class TrackAndTraceTest {
    /**
     * The report screen that the helpers act on; openReport or the no-connection test sets it.
     */
    TrackandTraceReport report;
    /**
     * Captured once per test so the framework clock and the expected To time agree.
     */
    long now = System.currentTimeMillis();

    @Before
    public void login() {
        TestBackend.start();
        Login.companyid = 1;
        Login.userid = 101;
        Login.server = 72;
        // the framework's clock (android.text.format.Time) starts in 1970 under Robolectric and stands still: set it to now
        SystemClock.setCurrentTimeMillis(now);
    }

    @Test
    public void routeOfAVehicleInTheRangeIsDrawnOnTheMap() {
        // The unfiltered list holds four vehicles, and typing AB1 narrows it to one.
        openReport();
        EditText vehicle = report.findViewById(R.id.etTrackandTraceReportVehicleNo);
        vehicle.setText("AB1");
        ListView list = report.findViewById(R.id.lstTrackandTraceReport);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Clicking the single match replaces the typed fragment with the full vehicle number.
        assertEquals("MH12AB1234", vehicle.getText().toString());

        Calendar yesterday = day(-1);
        pickDate(R.id.btTrackandTraceReportDateFrom, yesterday);
        pickDate(R.id.btTrackandTraceReportDateTo, yesterday);
        pickTime(R.id.btSearchReportTimeFrom, 8, 15);
        pickTime(R.id.btSearchReportTimeto, 13, 45);
        report.findViewById(R.id.btTrackandTraceReportSubmit).performClick();

        Intent go = shadowOf(report).getNextStartedActivity();
        // The dates in the extras are unpadded, as in d-M-yyyy.
        String date = new SimpleDateFormat("d-M-yyyy").format(yesterday.getTime());
        assertEquals(TrackAndTrace.class.getName(), go.getComponent().getClassName());
        // Each date extra ends with its time and a trailing space, such as date plus " 8:15 ", so
        // joining with spaces gives the double space before the next date.
        assertEquals("11 351001 " + date + " 8:15  " + date + " 13:45 ", go.getStringExtra("vehicleid") + " "
                + go.getStringExtra("unitno") + " " + go.getStringExtra("fromdate") + " " + go.getStringExtra("todate"));

        TrackAndTrace trace = Robolectric.buildActivity(TrackAndTrace.class, go).setup().get();
        // Waits until the map has markers, which means the route has arrived and been drawn.
        List<?> markers = TestBackend.waitFor(() -> {
            List<?> m = getField(trace.googleMap, "markers");
            return m.isEmpty() ? null : m;
        });
        // yesterday's points from 08:15 to 13:45: 07:45 and 17:00 fall outside
        double[][] route = {{18.7606, 73.8636}, {18.6590, 73.7888}, {18.5912, 73.7389}, {18.5912, 73.7389},
                {18.5493, 73.7733}, {18.5074, 73.8077}};
        // The first polyline's points must equal the six route points, in the same order.
        List<LatLng> drawn = getField(((List<?>) getField(trace.googleMap, "polylines")).get(0), "points");
        assertEquals(route.length, drawn.size());
        for (int i = 0; i < route.length; i++) assertLatLng(route[i], drawn.get(i));
        // The start marker sits on the first point and the end marker on the last; each title
        // names its place and each hue must match exactly.
        assertMarker(markers.get(0), route[0], "Start Position: Chakan MIDC Plant", 120f);
        assertMarker(markers.get(1), route[5], "End Position: Kothrud Customer Outlet", 0f);
        // The camera ends up centred on the end point.
        assertLatLng(route[5], getField(getField(trace.googleMap, "camera"), "target"));
    }

    @Test
    public void durationFillsDatesAndTimes() {
        openReport();
        SimpleDateFormat padded = new SimpleDateFormat("dd-MM-yyyy"), plain = new SimpleDateFormat("d-M-yyyy");
        String today = plain.format(day(0).getTime());
        // Position 1 fills today into both date fields, in padded dd-MM-yyyy format.
        selectDuration(1);
        assertFields(padded.format(day(0).getTime()), padded.format(day(0).getTime()));
        selectDuration(2);
        // Positions 2 and 3 set From to yesterday or a week back in padded form, while To is today
        // in unpadded form.
        assertFields(padded.format(day(-1).getTime()), today);
        selectDuration(3);
        assertFields(padded.format(day(-7).getTime()), today);
        // The From time is 00:01 and To is the current time, with the hour space-padded and the
        // minute zero-padded.
        assertEquals("00:01 ", text(R.id.btSearchReportTimeFrom));
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(now);
        assertEquals(String.format("%2d:%02d", clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE)),
                text(R.id.btSearchReportTimeto));
        // Position 0 puts the placeholder labels back in all four fields.
        selectDuration(0);
        assertEquals(" Date Date Time Time", text(R.id.btTrackandTraceReportDateFrom) + text(R.id.btTrackandTraceReportDateTo)
                + text(R.id.btSearchReportTimeFrom) + text(R.id.btSearchReportTimeto));

        selectDuration(3);
        pickDate(R.id.btTrackandTraceReportDateTo, day(0)); // after a duration: the checks take its From day
        ((EditText) report.findViewById(R.id.etTrackandTraceReportVehicleNo)).setText("mh12gh3456");
        report.findViewById(R.id.btTrackandTraceReportSubmit).performClick();
        // The lowercase number still matches vehicle MH12GH3456, whose unit 351004 is sent.
        assertEquals("351004", shadowOf(report).getNextStartedActivity().getStringExtra("unitno"));
    }

    @Test
    public void submitChecksInItsOrder() {
        openReport();
        // Each refusal shows its toast, marks the field where one is given and starts nothing;
        // fixing one field reveals the next check.
        assertRefused("Vehicle Number Can not be Blank!", R.id.etTrackandTraceReportVehicleNo);
        ((EditText) report.findViewById(R.id.etTrackandTraceReportVehicleNo)).setText("MH12AB1234");
        assertRefused("Please Select Date!", R.id.btTrackandTraceReportDateFrom);
        // From is tomorrow, but the missing To date is reported before the future-date check.
        pickDate(R.id.btTrackandTraceReportDateFrom, day(1));
        assertRefused("Please Select Date!", R.id.btTrackandTraceReportDateTo);
        pickDate(R.id.btTrackandTraceReportDateTo, day(0));
        // A value of 0 means no field error is checked for this refusal.
        assertRefused("You Are selected From Date is Future Date!", 0);
        pickDate(R.id.btTrackandTraceReportDateFrom, day(0));
        pickDate(R.id.btTrackandTraceReportDateTo, day(1));
        assertRefused("You Are selected To Date is Future Date!", 0);
        pickDate(R.id.btTrackandTraceReportDateTo, day(-1));
        // When To falls before From, the message repeats the From field's text.
        assertRefused("Date To Should not be before! " + text(R.id.btTrackandTraceReportDateFrom), 0);
        pickDate(R.id.btTrackandTraceReportDateTo, day(0));
        ((EditText) report.findViewById(R.id.etTrackandTraceReportVehicleNo)).setText("MH12"); // part of three numbers
        // MH12 matches several vehicles, so no single vehicle is chosen and the field is refused.
        assertRefused("Please Select Vehicle!", R.id.etTrackandTraceReportVehicleNo);
    }

    @Test
    public void noAnswerNoPointsAndUnusableInput() {
        Calendar yesterday = day(-1);
        // The padded dd-MM-yyyy format makes the date exactly 10 characters long, which the trace
        // helper depends on.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime());
        // no points between 01:00 and 02:00 yesterday
        assertEquals("No Record Found", dialogOf(trace("351001", date + " 1:0 ", date + " 2:0 ")));
        // A backend that does not answer gives the connection-problem dialog rather than No Record
        // Found.
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        try {
            assertEquals("Internet Connection Problem !", dialogOf(trace("351001", date + " 8:0 ", date + " 9:0 ")));
        } finally {
            TestBackend.start();
        }

        // An empty unit number makes the screen toast, finish and go back to the report, with no
        // dialog.
        TrackAndTrace unusable = trace("", date + " 8:0 ", date + " 9:0 ");
        TestBackend.waitFor(unusable::isFinishing);
        assertEquals("Please Enter Valid Data!", ShadowToast.getTextOfLatestToast());
        assertEquals(TrackandTraceReport.class.getName(),
                shadowOf(unusable).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noConnectionEndsInItsDialog() {
        // With every network reported as disconnected, the report shows its dialog as soon as it
        // is created.
        TestBackend.disconnect();
        report = Robolectric.buildActivity(TrackandTraceReport.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Problem !", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportList.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    void openReport() {
        report = Robolectric.buildActivity(TrackandTraceReport.class).setup().get();
        ListView list = report.findViewById(R.id.lstTrackandTraceReport);
        // The vehicle list loads in the background, so the test waits for the adapter before
        // counting the four vehicles.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
    }

    TrackAndTrace trace(String unit, String from, String to) {
        // substring(11) skips the 10-character date and its space, so "dd-MM-yyyy 1:0 " yields
        // "1:0 " as the time extra.
        Intent go = new Intent(Intent.ACTION_VIEW).putExtra("vehicleno", "MH12AB1234").putExtra("unitno", unit)
                .putExtra("fromdate", from).putExtra("todate", to)
                .putExtra("fromTime", from.substring(11)).putExtra("toTime", to.substring(11));
        // An explicit component is needed so the shadow can build the activity from this
        // ACTION_VIEW intent.
        go.setClassName("com.selnedex.omd.dhruv", TrackAndTrace.class.getName());
        return Robolectric.buildActivity(TrackAndTrace.class, go).setup().get();
    }

    /** Waits for the error dialog, gives its message, and checks OK goes back to TrackandTraceReport. */
    String dialogOf(TrackAndTrace trace) {
        // ProgressDialog is also an AlertDialog and shows while loading, so it is skipped until
        // the real error dialog appears.
        AlertDialog dialog = TestBackend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d instanceof ProgressDialog ? null : d;
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing happens after the click is handled, so the test waits for it before reading
        // the started intent.
        TestBackend.waitFor(trace::isFinishing);
        assertEquals(TrackandTraceReport.class.getName(),
                shadowOf(trace).getNextStartedActivity().getComponent().getClassName());
        String message = shadowOf(dialog).getMessage().toString();
        return message;
    }

    void assertRefused(String toast, int fieldWithError) {
        report.findViewById(R.id.btTrackandTraceReportSubmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        if (fieldWithError != 0) assertTrue(((EditText) report.findViewById(fieldWithError)).getError() != null);
        // No intent is started, which proves the submit was refused.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    void selectDuration(int position) {
        ((Spinner) report.findViewById(R.id.durationSpinner)).setSelection(position);
        // Idling lets the spinner's selection callback fill the fields before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertFields(String from, String to) {
        assertEquals(from + " " + to, text(R.id.btTrackandTraceReportDateFrom) + " " + text(R.id.btTrackandTraceReportDateTo));
    }

    String text(int id) {
        return ((EditText) report.findViewById(id)).getText().toString();
    }

    void pickDate(int field, Calendar c) {
        report.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Pressing the real positive button, then idling, runs the screen's date-set callback.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pickTime(int field, int hour, int minute) {
        report.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Calendar day(int offset) {
        // Takes today from the device calendar and adds the offset in days, so -1 gives yesterday
        // and 1 gives tomorrow.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c;
    }

    static void assertLatLng(double[] expected, Object latLng) {
        assertEquals(expected[0], ((LatLng) latLng).latitude, 1e-9);
        assertEquals(expected[1], ((LatLng) latLng).longitude, 1e-9);
    }

    static void assertMarker(Object marker, double[] at, String title, float hue) {
        assertLatLng(at, getField(marker, "position"));
        assertEquals(title, getField(marker, "title"));
        // Reads the hue stored in the marker's icon, and any difference from the expected value
        // fails the test.
        assertEquals(hue, (float) getField(getField(marker, "icon"), "hue"), 0f);
    }
}
