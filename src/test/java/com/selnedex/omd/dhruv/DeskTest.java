/*
 * Follows navigation from a real login through UserDesk to the vehicle list and the report list,
 * and from ReportList to each report screen. Each screen is built with Robolectric from the intent
 * the screen before it started, and the next helper reads the class name of the activity a screen
 * started. Back from the vehicle list and from the report list leads to UserDesk.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The desk after login (UserDesk) and the report list (ReportList). */
@RunWith(RobolectricTestRunner.class)
public class DeskTest {

    /**
     * Throws a NullPointerException when the screen has started nothing, because
     * getNextStartedActivity then returns null.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginReachesTheDeskWhichOpensVehiclesAndReports() {
        TestBackend.start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.txtusername)).setText("demo");
        ((EditText) login.findViewById(R.id.txtpassword)).setText("demo123");
        login.findViewById(R.id.btnlogin).performClick();
        // The desk opens only after the login answer arrives, so the intent is polled.
        Intent toDesk = TestBackend.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(UserDesk.class.getName(), toDesk.getComponent().getClassName());

        UserDesk desk = Robolectric.buildActivity(UserDesk.class, toDesk).setup().get();
        desk.findViewById(R.id.btnvehicles).performClick();
        Intent toList = shadowOf(desk).getNextStartedActivity();
        assertEquals(listvehiclenew.class.getName(), toList.getComponent().getClassName());
        listvehiclenew list = Robolectric.buildActivity(listvehiclenew.class, toList).setup().get();
        RecyclerView vehicles = list.findViewById(R.id.vehicle_recycler_view);
        // The vehicle list fills after a request. The demo company is expected to have four
        // vehicles.
        assertEquals(4, TestBackend.waitFor(() -> vehicles.getAdapter()).getItemCount());
        list.onBackPressed();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDesk.class.getName(), back.getComponent().getClassName());
        // Masking the flags checks only FLAG_ACTIVITY_CLEAR_TOP, so other flags may be set beside
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A new UserDesk built without the login intent is enough to open the report list.
        desk = Robolectric.buildActivity(UserDesk.class).setup().get();
        desk.findViewById(R.id.btnreports).performClick();
        assertEquals(ReportList.class.getName(), next(desk));
        ReportList reports = Robolectric.buildActivity(ReportList.class).setup().get();
        reports.onBackPressed();
        assertEquals(UserDesk.class.getName(), next(reports));
    }

    @Test
    public void reportListOpensEachScreen() {
        ReportList reports = Robolectric.buildActivity(ReportList.class).setup().get();
        ListView list = reports.findViewById(R.id.lstReport);
        String[] names = {"Daily Analysis", "Mark Location", "Fuel", "Temperature", "Track and Trace", "Status Graph"};
        Class<?>[] screens = {DailyVehAnaPara.class, MarkLocationNew.class, FuelReport.class, TempratureReport.class,
                TrackandTraceReport.class, StatusReport.class};
        assertEquals(6, list.getAdapter().getCount());
        // getNextStartedActivity takes each started intent off the queue, so each check sees only
        // the screen opened by that row.
        for (int i = 0; i < 6; i++) {
            // Each list item is a map whose "txt" key holds the row title.
            assertEquals(names[i], ((Map<?, ?>) list.getAdapter().getItem(i)).get("txt"));
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i].getName(), next(reports));
        }
    }
}
