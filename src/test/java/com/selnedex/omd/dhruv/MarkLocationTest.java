/*
 * Robolectric tests drive the two location-marking screens, MarkLocationNew and GpsLocation,
 * against the in-process backend that TestBackend starts. Each test first plants a fix on the
 * shadow LocationManager, or leaves it out on purpose. It then builds the activity and uses
 * TestBackend.waitFor to let the screen's background work fill the form. Finally it clicks and
 * checks toasts, dialogs, the next started intent and the records the backend holds. Map state,
 * the single pin and saved places are read by reflection. GeocoderAnswer must have its static
 * address set before the fetch click, since the shadow reads it at that moment.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Mark location: MarkLocationNew and GpsLocation, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MarkLocationTest {
    static final String GPS = LocationManager.GPS_PROVIDER;
    /**
     * The application's LocationManager, whose shadow is where fixes are planted or simulated and
     * where registered update listeners are counted.
     */
    LocationManager locationManager;

    /** The geocoder's answer: the app makes its own Geocoder, so its shadow answers from here. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test can only
         * reach it through a class field; it is set before the click that triggers the lookup.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always answers with exactly one element;
            // a null address gives a one-element list holding null.
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        // Only the first call starts the service; each later call just points the backend property
        // at it again, undoing tests that aimed it at an unreachable port.
        TestBackend.start();
        // Every test runs as the same company and user, held in static fields that outlive a
        // single test.
        Login.companyid = 1;
        Login.userid = 101;
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void markLocationNewSavesTheFixWithTheChosenType() {
        // A 5 m fix with age 0 is the case where the Mark button ends up visible, which is what
        // lets this test save.
        MarkLocationNew screen = markLocationNewAt(fix(18.5075, 73.8080, 5f, 0));
        Spinner types = screen.findViewById(R.id.spinMarkLocNew);
        // The type spinner holds six entries and starts at General.
        assertEquals(6, types.getCount());
        assertEquals("General", types.getItemAtPosition(0));
        assertEquals("Kothrud Customer Outlet", text(screen, R.id.etMarkLocNewLocationAddress));
        assertEquals(18.5075, pin(screen).latitude, 1e-9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btMarkLocNewMarkLocation).getVisibility());

        // Idling the main looper lets the spinner's selection callback run before the click reads
        // the chosen type.
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btMarkLocNewMarkLocation).performClick();
        // The save finishes asynchronously, so waitFor keeps idling until an intent has been
        // started and returns that intent.
        assertEquals(ReportList.class.getName(), TestBackend.waitFor(() -> shadowOf(screen).getNextStartedActivity())
                .getComponent().getClassName());
        assertEquals("Location Mark SuccessFully!", ShadowToast.getTextOfLatestToast());
        // The backend keeps saved places last, so the newest record is this save; its type 2
        // matches spinner position 2 chosen above.
        Object saved = lastSaved();
        assertEquals("Kothrud Customer Outlet", ReflectionHelpers.getField(saved, "name"));
        assertEquals(2, (int) ReflectionHelpers.getField(saved, "type"));
        assertEquals(18.5075, ReflectionHelpers.getField(saved, "lat"), 1e-9);
    }

    @Test
    public void newFixMovesThePinAndMarkWantsAFreshFixUnderTenMetres() {
        // An age of 600000 ms makes the fix ten minutes old, so the button is hidden and the retry
        // toast is shown.
        MarkLocationNew screen = markLocationNewAt(fix(18.5075, 73.8080, 5f, 600000));
        Button mark = screen.findViewById(R.id.btMarkLocNewMarkLocation);
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals("Please try to get new Location!", ShadowToast.getTextOfLatestToast());

        // A fresh fix at 20 m accuracy moves the pin to the new longitude but still leaves the
        // button hidden.
        moveTo(screen, fix(18.5912, 73.7389, 20f, 0), "Hinjewadi Cold Store");
        assertEquals(73.7389, pin(screen).longitude, 1e-9);
        assertEquals(View.GONE, mark.getVisibility());

        // A fresh 4 m fix both moves the pin and brings the button back.
        moveTo(screen, fix(18.5308, 73.8475, 4f, 0), "Shivajinagar Depot");
        assertEquals(18.5308, pin(screen).latitude, 1e-9);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void mapTypeButtonCyclesTheTypesAndANewFixKeepsIt() {
        MarkLocationNew screen = markLocationNewAt(fix(18.5075, 73.8080, 5f, 0));
        Button type = screen.findViewById(R.id.btMarkLocNewMapType);
        // The first click moves from the starting Normal type to Satellite and relabels the button
        // to match.
        type.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(screen).getMapType());
        assertEquals("Satellite", type.getText().toString());
        // A new fix must not reset the map type that the user chose.
        moveTo(screen, fix(18.5308, 73.8475, 5f, 0), "Shivajinagar Depot");
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(screen).getMapType());

        // Three more clicks go Terrain, Hybrid and back to Normal, so four clicks make a full
        // cycle.
        int[] types = {GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL};
        String[] names = {"Terrain", "Hybrid", "Normal"};
        for (int i = 0; i < types.length; i++) {
            type.performClick();
            assertEquals(types[i], map(screen).getMapType());
            assertEquals(names[i], type.getText().toString());
        }
    }

    @Test
    public void refreshRestartsTheScreen() {
        MarkLocationNew screen = markLocationNewAt(fix(18.5075, 73.8080, 5f, 0));
        screen.findViewById(R.id.btMarkLocNewRefresh).performClick();
        assertTrue(screen.isFinishing());
        // An empty listener list shows that location updates were removed before the restart.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        assertEquals(MarkLocationNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noGpsOrNoNetworkEndsInItsDialog() {
        // With the GPS provider off, the screen's dialog is titled Gps Not Available and OK leads
        // to ReportList.
        shadowOf(locationManager).setProviderEnabled(GPS, false);
        dialogLeadsToReportList(Robolectric.buildActivity(MarkLocationNew.class).setup().get(), "Gps Not Available");
        // GPS is still off here, yet after the disconnect the latest dialog of the second screen
        // is titled No Internet Connection.
        TestBackend.disconnect();
        dialogLeadsToReportList(Robolectric.buildActivity(MarkLocationNew.class).setup().get(), "No Internet Connection");
    }

    @Test
    public void endedScreenTakesNoMoreFixes() {
        shadowOf(locationManager).setLastKnownLocation(GPS, fix(18.5075, 73.8080, 5f, 0));
        ActivityController<MarkLocationNew> screen = Robolectric.buildActivity(MarkLocationNew.class).setup();
        // Update registration happens after setup, so the test waits for a listener before
        // destroying the screen; otherwise the empty check would pass trivially.
        TestBackend.waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void emptyAddressToastsAndSavesNothing() {
        MarkLocationNew screen = markLocationNewAt(fix(18.5075, 73.8080, 5f, 0));
        // The current count of places is recorded so the test can later show that no record was
        // added.
        int saved = places().size();
        ((EditText) screen.findViewById(R.id.etMarkLocNewLocationAddress)).setText("");
        screen.findViewById(R.id.btMarkLocNewMarkLocation).performClick();
        assertEquals("Please wait for getting Location!", ShadowToast.getTextOfLatestToast());
        // The latest dialog must exist and must not be showing, so no save was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(saved, places().size());
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void gpsLocationSavesTheLastLocationWithItsAddress() {
        // The trailing zero of 19.0760 does not appear in the latitude field, which shows 19.076.
        shadowOf(locationManager).setLastKnownLocation(GPS, fix(19.0760, 72.8777, 12f, 0));
        // With one address line, that line becomes the location field, Mumbai the city and India
        // the country.
        GeocoderAnswer.address = address("Mumbai", "India", "Marine Drive"); // one address line
        GpsLocation screen = gpsLocation();
        assertEquals(View.GONE, screen.findViewById(R.id.pbGpsLoc).getVisibility());
        screen.findViewById(R.id.btGpsLocationGetLocation).performClick();
        assertEquals("19.076", text(screen, R.id.etGpsLocLatitude));
        assertEquals("72.8777", text(screen, R.id.etGpsLocLongitude));
        // Geocoding runs in the background, so the test waits for the city before reading the
        // other fields.
        TestBackend.waitFor(() -> text(screen, R.id.etGpsLocCity).equals("Mumbai"));
        assertEquals("Marine Drive", text(screen, R.id.etGpsLocLocation));
        assertEquals("India", text(screen, R.id.etGpsLocCountry));

        Spinner types = screen.findViewById(R.id.spinner);
        // GpsLocation's type list has Customer at position 2, and choosing it saves type 2.
        assertEquals("Customer", types.getItemAtPosition(2));
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btGpsLocMarkLoc).performClick();
        assertEquals(ReportList.class.getName(), TestBackend.waitFor(() -> shadowOf(screen).getNextStartedActivity())
                .getComponent().getClassName());
        assertEquals("Location Mark SuccessFully!", ShadowToast.getTextOfLatestToast());
        Object saved = lastSaved();
        // The saved name is the geocoder's address line, not the city.
        assertEquals("Marine Drive", ReflectionHelpers.getField(saved, "name"));
        assertEquals(2, (int) ReflectionHelpers.getField(saved, "type"));
        assertEquals(72.8777, ReflectionHelpers.getField(saved, "lng"), 1e-9);
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void gpsLocationNeedsAFixThenChecksAddressCityCountryInOrder() {
        // No last-known location is set here, so Get Location toasts and keeps the details layout
        // hidden.
        GpsLocation screen = gpsLocation();
        screen.findViewById(R.id.btGpsLocationGetLocation).performClick();
        assertEquals("Please Check Your Gps Settins", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayoutgpsLocOne).getVisibility());

        shadowOf(locationManager).setLastKnownLocation(GPS, fix(19.0760, 72.8777, 12f, 0));
        // With no address lines and no city, only the country is filled, which is why the test
        // waits on the country field.
        GeocoderAnswer.address = address(null, "India"); // no address line, no city
        screen.findViewById(R.id.btGpsLocationGetLocation).performClick();
        TestBackend.waitFor(() -> text(screen, R.id.etGpsLocCountry).equals("India"));
        int saved = places().size();
        EditText address = screen.findViewById(R.id.etGpsLocLocation);
        EditText city = screen.findViewById(R.id.etGpsLocCity);
        EditText country = screen.findViewById(R.id.etGpsLocCountry);
        Button mark = screen.findViewById(R.id.btGpsLocMarkLoc);

        // Address is checked first: it gets an error while city, though also blank, does not yet.
        mark.performClick();
        assertEquals("Location can not be blank!", ShadowToast.getTextOfLatestToast());
        assertNotNull(address.getError());
        assertNull(city.getError());

        // The edit button enables the address field so it can be typed into.
        screen.findViewById(R.id.btGpsLocEditLoc).performClick();
        assertTrue(address.isEnabled());
        address.setText("Gate 3");
        // Country is cleared, but the blank city is still reported first, which fixes the order as
        // address, city, then country.
        country.setText("");
        mark.performClick();
        assertEquals("City can not be blank!", ShadowToast.getTextOfLatestToast());
        assertNotNull(city.getError());
        assertNull(country.getError());

        city.setText("Mumbai");
        mark.performClick();
        assertEquals("Country can not be blank!", ShadowToast.getTextOfLatestToast());
        assertNotNull(country.getError());
        // After all three refusals nothing was started and no place was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(saved, places().size());
    }

    @Test
    public void gpsLocationWithoutAnAnswerReturnsToReportList() {
        // Points the app at a port where no backend answers, so the screen gets no type list and
        // goes back to ReportList.
        System.setProperty("dhruv.backend", "http://127.0.0.1:1");
        try {
            GpsLocation screen = Robolectric.buildActivity(GpsLocation.class,
                    new Intent(RuntimeEnvironment.getApplication(), GpsLocation.class)).setup().get();
            assertEquals(ReportList.class.getName(), TestBackend.waitFor(() -> shadowOf(screen).getNextStartedActivity())
                    .getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            // Restores the real backend address even if an assertion failed, so later tests reach
            // the service.
            TestBackend.start();
        }
    }

    // ---- helpers ----

    /** A GPS fix at lat/lng with the accuracy given, taken ageMillis ago. */
    static Location fix(double lat, double lng, float accuracy, long ageMillis) {
        // The fix time is backdated by ageMillis from the wall clock, so an age of 0 means the fix
        // was taken just now.
        Location l = new Location(GPS);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis() - ageMillis);
        return l;
    }

    MarkLocationNew markLocationNewAt(Location last) {
        // The last-known fix is planted before setup so that the screen finds it as it starts.
        shadowOf(locationManager).setLastKnownLocation(GPS, last);
        MarkLocationNew screen = Robolectric.buildActivity(MarkLocationNew.class).setup().get();
        // Returns only once the address field is non-empty, which means the fix has been looked
        // up.
        TestBackend.waitFor(() -> text(screen, R.id.etMarkLocNewLocationAddress).length() > 0);
        return screen;
    }

    void moveTo(MarkLocationNew screen, Location next, String address) {
        // simulateLocation delivers the fix to the registered listeners, and the test then waits
        // for the address that this fix produces.
        shadowOf(locationManager).simulateLocation(next);
        TestBackend.waitFor(() -> text(screen, R.id.etMarkLocNewLocationAddress).equals(address));
    }

    /** GpsLocation as an intent starts it, once its types have loaded and its form shows. */
    GpsLocation gpsLocation() {
        // Waits for the main layout to become visible, which is when the types have loaded and the
        // form shows.
        GpsLocation screen = Robolectric.buildActivity(GpsLocation.class,
                new Intent(RuntimeEnvironment.getApplication(), GpsLocation.class)).setup().get();
        TestBackend.waitFor(() -> screen.findViewById(R.id.relativeLayoutGpsLocMain).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Address lines are set at indexes 0, 1 and so on; an empty lines argument leaves the address
     * with no lines at all.
     */
    static Address address(String city, String country, String... lines) {
        Address a = new Address(Locale.getDefault());
        for (int i = 0; i < lines.length; i++) a.setAddressLine(i, lines[i]);
        a.setLocality(city);
        a.setCountryName(country);
        return a;
    }

    void dialogLeadsToReportList(Activity screen, String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Presses OK and idles so the posted navigation runs before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    static GoogleMap map(MarkLocationNew screen) {
        // Gets the GoogleMap held by the screen's map fragment, whose type and markers the tests
        // inspect.
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frgMarkLocNewGpsLocMap)).getMap();
    }

    static LatLng pin(MarkLocationNew screen) {
        // Reads the map's internal marker list and requires exactly one, so each new fix must
        // replace the pin rather than add a second one.
        List<?> markers = ReflectionHelpers.getField(map(screen), "markers");
        assertEquals(1, markers.size());
        return ReflectionHelpers.getField(markers.get(0), "position");
    }

    /** The locations the backend replacement holds, saved ones last. */
    static List<?> places() {
        // Reaches into TestBackend's private service field and then into its places list, reading
        // through the same reference on each call.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(TestBackend.class, "service"), "places");
    }

    static Object lastSaved() {
        List<?> places = places();
        // Takes the final element; an empty list makes this throw instead of returning null.
        return places.get(places.size() - 1);
    }
}
