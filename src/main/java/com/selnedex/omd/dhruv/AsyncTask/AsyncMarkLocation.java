package com.selnedex.omd.dhruv.AsyncTask;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnedex.omd.dhruv.GpsLocation;

/**
 * Saves a location for GpsLocation, as AsyncMarkLocaNewSaveLoc does for MarkLocationNew. Params: layout,
 * GpsLocation, ProgressBar, location, lat, lon, city, area, location type id, company id, user id.
 */
public class AsyncMarkLocation extends AsyncMarkLocaNewSaveLoc {
    RelativeLayout relativeLayoutMarkLoc;
    GpsLocation gpsLocation;
    ProgressBar pbMarkLoc;

    @Override
    protected Object doInBackground(Object[] params) {
        relativeLayoutMarkLoc = (RelativeLayout) params[0];
        gpsLocation = (GpsLocation) params[1];
        pbMarkLoc = (ProgressBar) params[2];
        return save(params, 3);
    }

    @Override
    protected void onPostExecute(Object o) {
        pbMarkLoc.setVisibility(View.GONE);
        relativeLayoutMarkLoc.setVisibility(View.VISIBLE);
        if (jsonStr != null) {
            gpsLocation.markLocationMessage(message, result);
        }
    }
}
