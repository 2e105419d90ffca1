/*
 * Robolectric tests of StatusReport choose a day through the date picker and tap Show Report. They
 * then wait either for the pie chart of vehicles per status or for the failure toast. The chart's
 * data and selection listener are read by reflection, and the listener is called directly to check
 * the percentage toast.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** StatusReport's date, StatusReportAsync and the pie chart of vehicles per status. */
@RunWith(RobolectricTestRunner.class)
public class StatusReportTest {

    @Before
    public void login() {
        // Starts or re-aims the backend and logs in as company 1, user 101 on server 72 before
        // each test.
        TestBackend.start();
        Login.companyid = 1;
        Login.userid = 101;
        Login.server = 72;
    }

    /** Taps the date field and sets a day from today on the picker it opens. */
    private static void pick(StatusReport screen, int offset) {
        screen.findViewById(R.id.etUptoDate).performClick();
        // The latest dialog is the date picker that the tap just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with the positive button runs the picker's date-set path, which fills
        // the date field.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void pickedDayChartsVehiclesPerStatus() {
        StatusReport screen = Robolectric.buildActivity(StatusReport.class).setup().get();
        pick(screen, -1);
        screen.findViewById(R.id.btShowReport).performClick();
        PieChart chart = screen.findViewById(R.id.chart1);
        // The report loads in the background, so the test waits until the chart is shown.
        TestBackend.waitFor(() -> chart.getVisibility() == View.VISIBLE);

        // Yesterday every vehicle of company 1 ended its day standing (last points at speed 0)
        Object data = ReflectionHelpers.getField(chart, "data");
        assertEquals(Arrays.asList("Stopped"), ReflectionHelpers.getField(data, "xVals"));
        List<Entry> slices = ReflectionHelpers.getField(ReflectionHelpers.getField(data, "dataSet"), "yVals");
        // The only slice holds the value 4, one for each vehicle.
        assertEquals(4f, slices.get(0).getVal(), 0f);

        OnChartValueSelectedListener listener = ReflectionHelpers.getField(chart, "listener");
        listener.onValueSelected(slices.get(0), 0, null);
        assertEquals("Stopped = 100.0%", ShadowToast.getTextOfLatestToast()); // 4 of 4 vehicles
    }

    @Test
    public void futureDateRefusedAndNoAnswerGivesToastAndPrompt() {
        StatusReport screen = Robolectric.buildActivity(StatusReport.class).setup().get();
        EditText date = screen.findViewById(R.id.etUptoDate);
        pick(screen, 1);
        screen.findViewById(R.id.btShowReport).performClick();
        // A date one day ahead only sets an error on the field and shows no toast, so no request
        // is made.
        assertEquals("Please select date before of today's date", date.getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        pick(screen, 0);
        // Today is accepted, but the backend is aimed at a port that does not answer, so the
        // request fails.
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        try {
            screen.findViewById(R.id.btShowReport).performClick();
            // Waits until any toast text exists, since the failure arrives from the background.
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast());
        } finally {
            TestBackend.start();
        }
        assertEquals("No status report available there", ShadowToast.getTextOfLatestToast());
        // On failure the date field goes back to its prompt and the report layout stays visible.
        assertEquals(" Click To Select Date", date.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reportLayout).getVisibility());
    }
}
