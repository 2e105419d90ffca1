package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selnedex.omd.dhruv.GpsLocation;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a location for GpsLocation. Params: layout, GpsLocation, ProgressBar, location, lat, lon,
 * city, area, location type id, company id, user id.
 */
public class AsyncMarkLocation extends AsyncTask {
    RelativeLayout relativeLayoutMarkLoc;
    GpsLocation gpsLocation;
    ProgressBar pbMarkLoc;
    String message, result, jsonStr;

    @Override
    protected Object doInBackground(Object[] params) {
        relativeLayoutMarkLoc = (RelativeLayout) params[0];
        gpsLocation = (GpsLocation) params[1];
        pbMarkLoc = (ProgressBar) params[2];
        Uri uri = new Uri.Builder()
                .scheme("http")
                .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                .path("android/FrmSaveLocation.aspx")
                .appendQueryParameter("Location", String.valueOf(params[3]))
                .appendQueryParameter("Lat", String.valueOf(params[4]))
                .appendQueryParameter("Lng", String.valueOf(params[5]))
                .appendQueryParameter("City", String.valueOf(params[6]))
                .appendQueryParameter("Area", String.valueOf(params[7]))
                .appendQueryParameter("LocationTypeID", String.valueOf(params[8]))
                .appendQueryParameter("CompanyID", String.valueOf(params[9]))
                .appendQueryParameter("UserID", String.valueOf(params[10]))
                .build();
        jsonStr = new ServiceHandler().makeServiceCall(uri.toString(), 1);
        if (jsonStr != null) {
            try {
                JSONObject c = new JSONObject(jsonStr).getJSONArray("Vehicles").getJSONObject(0);
                message = c.getString("Message");
                result = c.getString("Result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return null;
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
