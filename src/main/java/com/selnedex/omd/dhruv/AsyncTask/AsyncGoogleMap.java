/*
 * Fetches the last known position of one vehicle unit and delivers it to a trackvehicle screen.
 * doInBackground takes a company ID, a unit number and the screen, and reads the user ID from
 * Login. When the company ID is non-zero, it performs a GET against FrmVehicleLastLocation. Each
 * row of the "Vehicles" array is split into six parallel string arrays that share an index:
 * number, date, latitude, longitude, location and speed. onPostExecute passes those arrays to
 * bindglobalarray unconditionally, so the screen receives them even when they were never filled.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.trackvehicle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncGoogleMap extends AsyncTask{
    trackvehicle trackvehicle;
    Integer _companyId;
    Integer _userid;
    String unitNo;
    String[] vehicleNoArray;
    String[] dateArray;
    String[] latitudeArray;
    String[] longitudeArray;
    String[] locationArray;
    String[] speedArray;
    @Override
    protected Object doInBackground(Object[] params) {
        _companyId = Integer.valueOf(params[0].toString());
        // String.valueOf turns a null unit number into the text "null" rather than throwing.
        unitNo = String.valueOf(params[1]);
        trackvehicle=(trackvehicle)params[2];
        // The user ID comes from the shared Login state, not from params.
        _userid = Login.userid;
        final String TAG = "ServiceHandler" ;
        // A company ID of 0 skips the request entirely and leaves every array null.
        if (_companyId!=0) {
            ServiceHandler sh = new ServiceHandler();
            Uri uri;
            // Only the non-50 host request carries UserID; the server-50 request sends just the
            // company ID and unit number.
            if (Login.server == 50) {
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("portal.example")
                        .path("android/FrmVehicleLastLocation.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UnitNo", String.valueOf(unitNo))
                        .build();
            } else {
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("gateway.example")
                        .path("android/FrmVehicleLastLocation.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UnitNo", String.valueOf(unitNo))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build();
            }
            String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);

        if (jsonStr != null) {
            try {
                JSONObject jsonObjectArray = new JSONObject(jsonStr);
                JSONArray vehicles = jsonObjectArray.getJSONArray("Vehicles");
                String vehicleNo,date,latitude,longitude,location,speed;
                vehicleNoArray = new String[vehicles.length()];
                dateArray = new String[vehicles.length()];
                latitudeArray = new String[vehicles.length()];
                longitudeArray = new String[vehicles.length()];
                locationArray = new String[vehicles.length()];
                speedArray = new String[vehicles.length()];
                // Values are stored as received text; latitude, longitude and speed are not
                // converted to numbers here.
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    vehicleNo = c.getString("Vehicle_No");
                    date = c.getString("Date");
                    latitude = c.getString("latitude");
                    longitude = c.getString("longitude");
                    location = c.getString("Location");
                    speed = c.getString("Speed");
                    vehicleNoArray[i] =vehicleNo;
                    dateArray[i] =date;
                    latitudeArray[i] =latitude;
                    longitudeArray[i] =longitude;
                    locationArray[i] =location;
                    speedArray[i] =speed;

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            // With no response the arrays stay null.
            Log.e(TAG, "Couldn't get any data from the url");
        }}
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // All six arrays are null if the company ID was 0, the response was null, or parsing
        // failed before they were allocated; a failure inside the loop leaves them allocated with
        // trailing null entries.
        trackvehicle.bindglobalarray(vehicleNoArray ,dateArray,latitudeArray,longitudeArray,locationArray,speedArray);
    }
}
