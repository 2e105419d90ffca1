/*
 * Fetches one unit's temperature readings for a date and time range and hands them to
 * TempraturePlotGraph. doInBackground keeps the views from params, calls request for the raw JSON
 * and fills nine parallel string arrays, one entry per row. It then sets condition, which
 * onPostExecute reads on the UI thread to choose between binding the arrays and showing an error.
 * The fields and request are package-visible so AsyncFuelPlot can reuse them with its own path and
 * arrays.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.TempraturePlotGraph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the temperature readings of one unit in a date/time range for TempraturePlotGraph.
 * Params: unit no, from date, to date, ProgressBar, company id, TempraturePlotGraph, layout,
 * user id, from time, to time.
 */
public class AsyncTempPlot extends AsyncTask {
    /**
     * These fields are written in doInBackground and read in onPostExecute. AsyncFuelPlot uses
     * them as well.
     */
    ProgressBar pbTempPlot;
    LinearLayout linearLayoutTempPlot;
    TempraturePlotGraph tempraturePlotGraph;
    JSONArray vehicles = new JSONArray();
    /**
     * 0 = not set, 1 = rows parsed, 2 = no reply, 3 = reply with no rows.
     */
    int condition = 0;
    String[] vehicleArray, unitNoArray, dateArray, dateTimeArray, o1Array, o2Array, o3Array, a1Array, a2Array;

    @Override
    protected Object doInBackground(Object[] params) {
        pbTempPlot = (ProgressBar) params[3];
        tempraturePlotGraph = (TempraturePlotGraph) params[5];
        linearLayoutTempPlot = (LinearLayout) params[6];
        String jsonStr = request("android/FrmTempratureGraph.aspx", params);
        if (jsonStr != null) {
            try {
                // Set before parsing, then overwritten below with 2 or 3 when those cases apply.
                condition = 1;
                vehicles = new JSONObject(jsonStr).getJSONArray("Vehicles");
                int n = vehicles.length();
                vehicleArray = new String[n];
                unitNoArray = new String[n];
                dateArray = new String[n];
                dateTimeArray = new String[n];
                o1Array = new String[n];
                o2Array = new String[n];
                o3Array = new String[n];
                a1Array = new String[n];
                a2Array = new String[n];
                // Index i in every array comes from the same row, so the graph can line the values
                // up by position.
                for (int i = 0; i < n; i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    vehicleArray[i] = c.getString("Vehicle_No");
                    unitNoArray[i] = c.getString("UnitNo");
                    dateArray[i] = c.getString("Date");
                    dateTimeArray[i] = c.getString("DateTime");
                    o1Array[i] = c.getString("O1");
                    o2Array[i] = c.getString("O2");
                    o3Array[i] = c.getString("O3");
                    a1Array[i] = c.getString("A1");
                    a2Array[i] = c.getString("A2");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonStr == null) {
            condition = 2;
        } else if (vehicles.length() == 0) {
            condition = 3;
        }
        return null;
    }

    /** The readings in the range from the given path; params as this task's. Null when no answer. */
    String request(String path, Object[] params) {
        // The indexes skip 3, 5 and 6 because those slots hold the ProgressBar, the screen and the
        // layout. The times sit at 8 and 9, the company at 4 and the user at 7.
        Uri uri = new Uri.Builder()
                .scheme("http")
                .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                .path(path)
                .appendQueryParameter("UnitNo", String.valueOf(params[0]))
                .appendQueryParameter("FromDate", String.valueOf(params[1]))
                .appendQueryParameter("ToDate", String.valueOf(params[2]))
                .appendQueryParameter("FromTime", String.valueOf(params[8]))
                .appendQueryParameter("ToTime", String.valueOf(params[9]))
                .appendQueryParameter("CompanyID", String.valueOf(params[4]))
                .appendQueryParameter("UserID", String.valueOf(params[7]))
                .build();
        return new ServiceHandler().makeServiceCall(uri.toString(), ServiceHandler.GET);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread. The progress bar is hidden and the layout shown whatever the
        // outcome.
        pbTempPlot.setVisibility(View.GONE);
        linearLayoutTempPlot.setVisibility(View.VISIBLE);
        // These are separate checks, so a condition left at 0 calls none of them and the layout is
        // shown empty.
        if (condition == 1) {
            tempraturePlotGraph.bindglobalarray(vehicleArray, unitNoArray, dateArray, dateTimeArray, o1Array, o2Array, o3Array, a1Array, a2Array);
        }
        if (condition == 2) {
            tempraturePlotGraph.setNullError();
        }
        if (condition == 3) {
            tempraturePlotGraph.setDataNotFindError();
        }
    }
}
