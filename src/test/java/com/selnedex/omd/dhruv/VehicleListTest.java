package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The vehicle list (listvehiclenew), a tapped vehicle on the map (trackvehicle), the plain list (listvehicles). */
@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

    /** Opens listvehiclenew for the company as after login and waits until ListVehicleAsyncNew has filled it. */
    private static listvehiclenew open(int companyid) {
        TestBackend.start();
        Login.companyid = companyid;
        Login.userid = 101;
        listvehiclenew screen = Robolectric.buildActivity(listvehiclenew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.vehicle_recycler_view);
        TestBackend.waitFor(() -> list.getAdapter());
        return screen;
    }

    /** The rows the RecyclerView shows, laid out. */
    private static View[] rows(listvehiclenew screen) {
        RecyclerView list = screen.findViewById(R.id.vehicle_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.getChildAt(i);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsEveryVehicleOfTheCompany() {
        listvehiclenew screen = open(1);
        View[] rows = rows(screen);
        assertEquals(4, rows.length);
        String[] numbers = {" MH12AB1234", " MH12CD5678", " MH14EF9012", " MH12GH3456"};
        for (int i = 0; i < 4; i++) {
            assertEquals(numbers[i], text(rows[i], R.id.tvvehiclenonew));
            assertEquals("35100" + (i + 1), text(rows[i], R.id.tvvehiclereportedUnitNo));
            assertTrue(text(rows[i], R.id.tvvehiclereporteddatetime).length() > 0);
        }
        // 351004 last reported yesterday 19:10, stopped at Kothrud
        View last = rows[3];
        assertEquals("Kothrud Customer Outlet", text(last, R.id.tvlocationnew));
        assertEquals("18.5074", text(last, R.id.tvlatnew));
        assertEquals("73.8077", text(last, R.id.tvlonnew));
        assertEquals("0", text(last, R.id.tvvehiclespeed));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarnew).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtsearchvehicle).getVisibility());
    }

    @Test
    public void sensorViewsFollowTheSensorIds() {
        View[] rows = rows(open(1));
        // 351001: fuel on analog 1 (id 9), nothing else
        assertEquals(View.VISIBLE, shown(rows[0], R.id.tbllayout));
        assertEquals(View.VISIBLE, shown(rows[0], R.id.imgfuel));
        assertTrue(Double.parseDouble(text(rows[0], R.id.tvfuelvalue)) > 100);
        assertEquals(View.INVISIBLE, shown(rows[0], R.id.imgtemp));
        assertEquals(View.INVISIBLE, shown(rows[0], R.id.imgdoor1));
        // 351002: temperatures on one-wire 1-3, none on 4, no fuel
        for (int id : new int[]{R.id.imgtemp, R.id.tvsensor1value, R.id.imgtemp2, R.id.imgtemp3, R.id.tvsensor3value})
            assertEquals(View.VISIBLE, shown(rows[1], id));
        assertTrue(Double.parseDouble(text(rows[1], R.id.tvsensor1value)) < -15);
        assertEquals(View.INVISIBLE, shown(rows[1], R.id.imgtemp4));
        assertEquals(View.INVISIBLE, shown(rows[1], R.id.imgfuel));
        // 351003: doors on digital IO 1 and 2, none on IO 3
        assertEquals(View.VISIBLE, shown(rows[2], R.id.imgdoor1));
        assertEquals(View.VISIBLE, shown(rows[2], R.id.imgdoor2));
        assertEquals(View.INVISIBLE, shown(rows[2], R.id.imgdoor3));
        assertEquals(View.INVISIBLE, shown(rows[2], R.id.imgtemp));
        // 351004: no sensor at all, no table
        assertEquals(View.GONE, shown(rows[3], R.id.tbllayout));
        // 353001 (company 3): temperature on analog 1 shows the table that IO 1 = 10 hid; fuel on analog 2 has no
        // reading; the door on IO 2 takes door slot 1
        View row = rows(open(3))[0];
        assertEquals(View.VISIBLE, shown(row, R.id.tbllayout));
        assertEquals(View.VISIBLE, shown(row, R.id.imgAnalog1));
        assertEquals("4.5", text(row, R.id.tvAnalog1value));
        assertEquals(View.GONE, shown(row, R.id.imgAnalog2));
        assertEquals(View.INVISIBLE, shown(row, R.id.imgfuel));
        assertEquals(View.VISIBLE, shown(row, R.id.imgdoor1));
        // 352001 (company 2): doors on digital IO 1 and 3 (id 18), none on IO 2
        View metro = rows(open(2))[0];
        assertEquals(View.VISIBLE, shown(metro, R.id.imgdoor3));
        assertEquals(View.INVISIBLE, shown(metro, R.id.imgdoor2));
    }

    @Test
    public void reportedTimeAndSpeedColour() {
        View[] rows = rows(open(1));
        // 351001 reported today: the time only, plain
        TextView today = rows[0].findViewById(R.id.tvvehiclereporteddatetime);
        assertTrue(today.getText().toString().matches("\\d\\d:\\d\\d \\S+"));
        assertEquals(Typeface.DEFAULT, today.getTypeface());
        // 351004 reported yesterday: date and time, bold, in the not-reporting colour; stopped: no speed
        TextView earlier = rows[3].findViewById(R.id.tvvehiclereporteddatetime);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(yesterday.getTime()) + " 19:10:00", earlier.getText().toString());
        assertEquals(Typeface.DEFAULT_BOLD, earlier.getTypeface());
        assertEquals(0xFFE53935, earlier.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) rows[3].findViewById(R.id.tvvehiclenonew)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, shown(rows[3], R.id.tvvehiclespeed));
        // 353001 (company 3) last seen running: number in the moving colour, speed shown
        View moving = rows(open(3))[0];
        assertEquals(0xFF43A047, ((TextView) moving.findViewById(R.id.tvvehiclenonew)).getCurrentTextColor());
        assertEquals(View.VISIBLE, shown(moving, R.id.tvvehiclespeed));
        assertEquals("48", text(moving, R.id.tvvehiclespeed));
    }

    @Test
    public void searchFiltersOnNumberPlusLocation() {
        listvehiclenew screen = open(1);
        EditText search = screen.findViewById(R.id.txtsearchvehicle);
        RecyclerView list = screen.findViewById(R.id.vehicle_recycler_view);
        search.setText("mh12");
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("3456KOTHRUD");
        View[] rows = rows(screen);
        assertEquals(1, rows.length);
        assertEquals(" MH12GH3456", text(rows[0], R.id.tvvehiclenonew));
        search.setText("");
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheVehicleOnTheMap() {
        listvehiclenew screen = open(1);
        rows(screen)[3].performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(trackvehicle.class.getName(), intent.getComponent().getClassName());
        assertEquals("351004", intent.getStringExtra("unitNo"));
        assertEquals("18.5074", intent.getStringExtra("lat"));
        assertEquals("73.8077", intent.getStringExtra("lon"));

        trackvehicle map = Robolectric.buildActivity(trackvehicle.class, intent).setup().get();
        Spinner types = map.locationTypeSpinner;
        TestBackend.waitFor(() -> types.getAdapter());
        assertEquals(7, types.getAdapter().getCount());
        assertEquals("Select Location Type", types.getAdapter().getItem(0));
        assertEquals("General", types.getAdapter().getItem(1));
        assertEquals(View.GONE, map.progressBar.getVisibility());
        // AsyncGoogleMap ran first (tasks run in turn): its marker names the vehicle as the service does
        Object marker = markers(map).get(0);
        assertEquals(1, markers(map).size());
        assertEquals("MH12GH3456: Kothrud Customer Outlet (Speed 0)", ReflectionHelpers.getField(marker, "title"));
        Object position = ReflectionHelpers.getField(marker, "position");
        assertEquals(18.5074, (double) ReflectionHelpers.getField(position, "latitude"), 1e-9);
        assertEquals(73.8077, (double) ReflectionHelpers.getField(position, "longitude"), 1e-9);
    }

    private static List<?> markers(trackvehicle map) {
        GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager()
                .findFragmentById(R.id.frgTrackVehicleMap)).getMap();
        return ReflectionHelpers.getField(googleMap, "markers");
    }

    @Test
    public void plainListShowsEveryVehicle() {
        TestBackend.start();
        Login.companyid = 1;
        listvehicles screen = Robolectric.buildActivity(listvehicles.class).setup().get();
        ListView list = screen.findViewById(R.id.lstlist);
        TestBackend.waitFor(() -> list.getAdapter());
        assertEquals(4, list.getAdapter().getCount());
        Map<?, ?> last = (Map<?, ?>) list.getAdapter().getItem(3);
        assertEquals("MH12GH3456", last.get("vehicleno"));
        assertEquals("Kothrud Customer Outlet", last.get("location"));
        assertEquals("18.5074", last.get("lat"));
        assertEquals("73.8077", last.get("lon"));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void screensEndQuietlyWhenTheBackendGivesNothing() {
        // no vehicles for company 99
        assertEquals(0, rows(open(99)).length);
        // no answer at all
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        try {
            Login.companyid = 1;
            RecyclerView list = Robolectric.buildActivity(listvehiclenew.class).setup().get()
                    .findViewById(R.id.vehicle_recycler_view);
            assertEquals(0, TestBackend.waitFor(() -> list.getAdapter()).getItemCount());

            ListView plain = Robolectric.buildActivity(listvehicles.class).setup().get().findViewById(R.id.lstlist);
            assertEquals(0, TestBackend.waitFor(() -> plain.getAdapter()).getCount());

            Intent intent = new Intent().putExtra("lat", "18.5").putExtra("lon", "73.8").putExtra("vehicleno", " MH12GH3456")
                    .putExtra("unitNo", "351004").putExtra("location", "Kothrud").putExtra("speed", "0");
            trackvehicle map = Robolectric.buildActivity(trackvehicle.class, intent).setup().get();
            TestBackend.waitFor(() -> map.locationTypeSpinner.getAdapter());
            assertEquals("There is no location types available", ShadowToast.getTextOfLatestToast());
            assertEquals(1, map.locationTypeSpinner.getAdapter().getCount());
            // the vehicle stays where the list saw it
            assertEquals(" MH12GH3456: Kothrud (Speed 0)", ReflectionHelpers.getField(markers(map).get(0), "title"));
        } finally {
            TestBackend.start();
        }
        // company 0 (not logged in): ListVehicleAsync asks nothing and leaves the list without adapter
        Login.companyid = 0;
        listvehicles none = Robolectric.buildActivity(listvehicles.class).setup().get();
        TestBackend.waitFor(() -> none.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(((ListView) none.findViewById(R.id.lstlist)).getAdapter());
    }
}
