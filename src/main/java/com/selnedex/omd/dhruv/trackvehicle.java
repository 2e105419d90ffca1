package com.selnedex.omd.dhruv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.selnedex.omd.dhruv.AsyncTask.AsyncGoogleMap;
import com.selnedex.omd.dhruv.AsyncTask.LocationTypesAsyncNew;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The vehicle tapped in listvehiclenew on the map, moved to its last position by AsyncGoogleMap,
 * with the location type spinner LocationTypesAsyncNew fills.
 */
public class trackvehicle extends FragmentActivity {
    public ProgressBar progressBar;
    public Spinner locationTypeSpinner;
    GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trackvehicle);
        progressBar = (ProgressBar) findViewById(R.id.pbTrackVehicle);
        locationTypeSpinner = (Spinner) findViewById(R.id.spinTrackVehicleLocType);
        googleMap = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frgTrackVehicleMap)).getMap();

        // The keys listvehiclenew puts; the vehicle shows where the list saw it until the task answers.
        Bundle gps = getIntent().getExtras();
        showVehicle(gps.getString("vehicleno"), gps.getString("lat"), gps.getString("lon"),
                gps.getString("location"), gps.getString("speed"));

        new AsyncGoogleMap().execute(Login.companyid, gps.getString("unitNo"), this);
        new LocationTypesAsyncNew().execute(this, this);
    }

    /**
     * Called by AsyncGoogleMap. The arrays are null when nothing came back; the marker then stays.
     */
    public void bindglobalarray(String[] vehicleNo, String[] date, String[] lat, String[] lon,
                                String[] location, String[] speed) {
        if (lat != null && lat.length > 0) {
            int last = lat.length - 1;
            showVehicle(vehicleNo[last], lat[last], lon[last], location[last], speed[last]);
        }
    }

    private void showVehicle(String vehicleNo, String lat, String lon, String location, String speed) {
        LatLng position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions()
                .position(position)
                .title(vehicleNo + ": " + location + " (Speed " + speed + ")"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }
}
