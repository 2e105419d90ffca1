/*
 * Exercises the daily analysis flow. DailyVehAnaPara loads four vehicles into its list and filters
 * them by the typed text. It then runs its form checks in a fixed order and, once they pass,
 * starts SearchReportList with the vehicle and time extras. SearchReportList shows one row per day
 * or ends in a dialog. Before each test the static Login company, user and server values are set
 * and Robolectric's clock is moved to real time, so every picked date is relative to today.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DailyVehAnaPara's form and checks, then SearchReportList's daily rows and its error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DailyAnalysisTest {

    @Before
    public void login() {
        TestBackend.start();
        Login.companyid = 1;
        Login.userid = 101;
        Login.server = 72;
        // The durations read the time through android.text.format.Time, that is Robolectric's clock: set it to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Starts the form and waits for SearchListAsync's vehicles in the list. */
    private static DailyVehAnaPara openForm() {
        DailyVehAnaPara form = Robolectric.buildActivity(DailyVehAnaPara.class).setup().get();
        ListView list = form.findViewById(R.id.lstDailyVehParaVehName);
        // The test data gives four vehicles, and the wait ends only when the adapter holds exactly
        // that many, so no filter is typed into a half-filled list.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return form;
    }

    /** A day from today, as Calendar sees it. */
    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over months and years: offset -1 on the first of a month gives the
        // last day of the month before.
        c.add(Calendar.DATE, offset);
        return c;
    }

    /** Taps a date field and sets the day on the picker it opens, as a user would. */
    private static void pick(DailyVehAnaPara form, int field, int offset) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = day(offset);
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so no adjustment
        // is needed.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with BUTTON_POSITIVE fires the picker's date-set listener directly,
        // without going through the dialog's button view.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void pickedVehicleAndDurationListDailyRows() {
        DailyVehAnaPara form = openForm();
        EditText vehicle = form.findViewById(R.id.etDailyVehParaSelVeh);
        ListView list = form.findViewById(R.id.lstDailyVehParaVehName);
        vehicle.setText("gh");
        // "gh" leaves only MH12GH3456, so filtering matches part of a number and ignores case.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Tapping the match writes the full vehicle number into the field.
        assertEquals("MH12GH3456", vehicle.getText().toString());

        pick(form, R.id.btSearchReportDateto, -2); // then a duration: the checks take the duration's days
        Spinner duration = form.findViewById(R.id.durationSpinner);
        duration.setSelection(2); // Day: yesterday 00:01 to now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the spinner out and reports it
        View search = form.findViewById(R.id.btSearchReportSubmit);
        vehicle.setText("mh12"); // part of three numbers names no vehicle, whatever was tapped
        search.performClick();
        assertEquals("Please Select Vehicle!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The full number in lower case is accepted, and the extras below then carry that
        // vehicle's id 14 and unit 351004.
        vehicle.setText("mh12gh3456");
        search.performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchReportList.class.getName(), next.getComponent().getClassName());
        assertEquals("MH12GH3456", next.getStringExtra("vehicleno"));
        assertEquals("14", next.getStringExtra("vehicleid"));
        assertEquals("351004", next.getStringExtra("unitno"));
        // The trailing space is part of the fromTime extra the form builds, so an exact comparison
        // must include it.
        assertEquals("00:01 ", next.getStringExtra("fromTime"));

        SearchReportList report = Robolectric.buildActivity(SearchReportList.class, next).setup().get();
        ListView rows = report.findViewById(R.id.lstSearchReportList);
        // Rows arrive after a request, so the test waits until the adapter is set.
        TestBackend.waitFor(() -> rows.getAdapter());
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Locale.ROOT keeps the digits ASCII whatever the default locale is, which matches the
        // dd-MM-yyyy text in the row.
        String yesterday = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day(-1).getTime());
        assertEquals(yesterday, text(row, R.id.textView4));
        // 08:30-19:10 yesterday: out to Shivajinagar and back (2 x 5.927 km), running 08:50-09:30 and 12:00-13:10
        assertEquals("11.85", text(row, R.id.textView5));
        // 2 x 5.927 km = 11.854, shown as 11.85 above. Running 08:50-09:30 (40 min) plus
        // 12:00-13:10 (70 min) gives 110 min, shown as 01:50. The first running start, 08:50, goes
        // in textView7.
        assertEquals("01:50", text(row, R.id.textView6));
        assertEquals("08:50", text(row, R.id.textView7));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchChecksInOrder() {
        DailyVehAnaPara form = openForm();
        View search = form.findViewById(R.id.btSearchReportSubmit);
        search.performClick();
        assertEquals("Vehicle Number Can not be Blank!", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etDailyVehParaSelVeh)).setText("MH12AB1234");
        search.performClick();
        // A missing date is reported as an error on the from field, not as a toast.
        assertEquals("Please Select Date!", ((EditText) form.findViewById(R.id.btSearchReportDateFrom)).getError());

        // Both dates are set to tomorrow, so the from-date check fires first.
        pick(form, R.id.btSearchReportDateFrom, 1);
        pick(form, R.id.btSearchReportDateto, 1);
        search.performClick();
        assertEquals("You Are selected From Date is Future Date!", ShadowToast.getTextOfLatestToast());

        // From is now two days ago, but to is still tomorrow.
        pick(form, R.id.btSearchReportDateFrom, -2);
        search.performClick();
        assertEquals("You Are selected To Date is Future Date!", ShadowToast.getTextOfLatestToast());

        // To is three days ago, one day before from.
        pick(form, R.id.btSearchReportDateto, -3);
        search.performClick();
        // startsWith is used because the toast goes on after this text.
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Date To Should not be before!"));

        // All dates are valid now, so the form stops at the empty time field and starts nothing.
        pick(form, R.id.btSearchReportDateto, -1);
        search.performClick();
        assertEquals("Please select from time", ((EditText) form.findViewById(R.id.timeFrom)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Opens SearchReportList the way the form does, for the given dates. */
    private static SearchReportList report(String from, String to) {
        // This vehicle is expected to have no rows for January 2016, which leads to the No Record
        // Found dialog.
        Intent i = new Intent().putExtra("vehicleno", "MH12AB1234").putExtra("vehicleid", "11").putExtra("unitno", "351001")
                .putExtra("fromdate", from).putExtra("todate", to).putExtra("fromTime", "00:01 ").putExtra("toTime", "23:59");
        return Robolectric.buildActivity(SearchReportList.class, i).setup().get();
    }

    /** The first dialog after the progress dialog that is not the given one. */
    private static AlertDialog dialogAfter(AlertDialog previous) {
        // ProgressDialog is also an AlertDialog, so it is skipped, together with the dialog
        // already seen, so the second report's dialog is not mistaken for the first's.
        return TestBackend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Returning null here means the wanted dialog has not shown yet.
            return d instanceof ProgressDialog || d == previous ? null : d;
        });
    }

    @Test
    public void reportWithoutRowsOrAnswerEndsInDialogs() {
        report("01-01-2016", "31-01-2016");
        AlertDialog none = dialogAfter(null);
        assertEquals("No Record Found !", shadowOf(none).getMessage());

        // The loopback address on port 1 is expected to refuse the connection, so the report ends
        // in the connection-problem dialog.
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        try {
            report("01-01-2016", "31-01-2016");
            assertEquals("Internet Connection Problem !", shadowOf(dialogAfter(none)).getMessage());
        } finally {
            // TestBackend.start() runs again in finally, whether or not the assertion passed.
            TestBackend.start();
        }
    }
}
