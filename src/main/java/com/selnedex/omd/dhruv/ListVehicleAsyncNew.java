/*
 * Loads every vehicle of a company with its sensor ids and readings, appends them to a list the
 * caller owns, and then gives that list to listvehiclenew. doInBackground unpacks the params,
 * builds the GET URL for the host chosen by Login.server and parses each row of Vehicles into a
 * vehiclelist. onPostExecute runs on the UI thread, hides the progress bar and calls
 * populatevehiclelistview with the same list object.
 */
package com.selnedex.omd.dhruv;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every vehicle of the company with its sensors into the given list, then hides the
 * progress bar and hands the list to listvehiclenew.
 */
public class ListVehicleAsyncNew extends AsyncTask {
    Integer _companyId;
    Integer _userid;
    List<vehiclelist> _vehicleList;
    ProgressBar sp;
    listvehiclenew lv;

    @Override
    protected Object doInBackground(Object[] params) {
        // Params must come in this order: company id, vehicle list, ProgressBar, listvehiclenew
        // screen, user id.
        _companyId = Integer.valueOf(params[0].toString());
        // This is an unchecked cast. The caller's list is filled in place rather than replaced.
        _vehicleList = (List<vehiclelist>) params[1];
        sp = (ProgressBar) params[2];
        lv = (listvehiclenew) params[3];
        _userid = Integer.valueOf(params[4].toString());
        ServiceHandler sh = new ServiceHandler();
        Uri uri;
        // Both branches build the same path and query. They differ only in the host.
        if (Login.server == 50) {
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("portal.example")
                    .path("android/FrmVehicleListNew.aspx")
                    .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                    .appendQueryParameter("UserID", String.valueOf(_userid))
                    .build();
        } else {
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("gateway.example")
                    .path("android/FrmVehicleListNew.aspx")
                    .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                    .appendQueryParameter("UserID", String.valueOf(_userid))
                    .build();
        }
        String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);
        if (jsonStr != null) {
            try {
                // Each row supplies 25 strings in the constructor's order. If a key is missing
                // partway through, the rows added before it stay in the list.
                JSONArray vehicles = new JSONObject(jsonStr).getJSONArray("Vehicles");
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    _vehicleList.add(new vehiclelist(c.getString("Vehicle_No"), c.getString("UnitNo"),
                            c.getString("Location"), c.getString("latitude"), c.getString("longitude"),
                            c.getString("Speed"), c.getString("LastReported"),
                            c.getString("SensorIDonAnalogOne"), c.getString("SensorIDonAnalogTwo"),
                            c.getString("SensorIDonDigitalIO1"), c.getString("SensorIDonDigitalIO2"),
                            c.getString("SensorIDonDigitalIO3"), c.getString("SensorIDonOneWireData1"),
                            c.getString("SensorIDonOneWireData2"), c.getString("SensorIDonOneWireData3"),
                            c.getString("SensorIDonOneWireData4"), c.getString("Analog1"), c.getString("Analog2"),
                            c.getString("Digital1"), c.getString("Digital2"), c.getString("Digital3"),
                            c.getString("OneWireData1"), c.getString("OneWireData2"),
                            c.getString("OneWireData3"), c.getString("OneWireData4")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no reply, nothing is added, and onPostExecute still hands over the list
            // unchanged.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The progress bar is hidden before the list is bound, whatever the outcome.
        sp.setVisibility(View.GONE);
        lv.populatevehiclelistview(_vehicleList);
    }
}
