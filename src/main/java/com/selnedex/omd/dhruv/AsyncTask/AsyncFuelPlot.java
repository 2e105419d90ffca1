/*
 * Fetches one unit's fuel readings for a date and time range in the background and hands them to
 * FuelPlotGraph on the UI thread. doInBackground takes the progress bar, screen and layout from
 * params and sends the query that AsyncTempPlot.request builds to the fuel graph path. It then
 * splits each row into parallel date and fuel arrays. The inherited condition field carries the
 * outcome to onPostExecute, which hides the progress bar, shows the layout and calls at most one
 * screen method.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.FuelPlotGraph;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the fuel readings of one unit in a date/time range for FuelPlotGraph, through AsyncTempPlot's
 * request. Params as AsyncTempPlot: unit no, from date, to date, ProgressBar, company id, FuelPlotGraph,
 * layout, user id, from time, to time.
 */
public class AsyncFuelPlot extends AsyncTempPlot {
    FuelPlotGraph fuelPlotGraph;
    String[] fuelArray;

    @Override
    protected Object doInBackground(Object[] params) {
        pbTempPlot = (ProgressBar) params[3];
        fuelPlotGraph = (FuelPlotGraph) params[5];
        linearLayoutTempPlot = (LinearLayout) params[6];
        // The same params array is passed through, so the query reads unit, dates, times, company
        // and user from the slots AsyncTempPlot expects.
        String jsonStr = request("android/FrmFuelGraph.aspx", params);
        if (jsonStr != null) {
            try {
                condition = 1;
                vehicles = new JSONObject(jsonStr).getJSONArray("Vehicles");
                dateArray = new String[vehicles.length()];
                fuelArray = new String[vehicles.length()];
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    dateArray[i] = c.getString("Date");
                    fuelArray[i] = c.getString("Fuel");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A body that does not parse as a JSON object leaves vehicles as the empty array it starts
        // as, so it ends in case 3, just like a reply with no rows.
        if (jsonStr == null) {
            condition = 2;
        } else if (vehicles.length() == 0) {
            condition = 3;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        pbTempPlot.setVisibility(View.GONE);
        linearLayoutTempPlot.setVisibility(View.VISIBLE);
        if (condition == 1) {
            fuelPlotGraph.bindglobalarray(dateArray, fuelArray);
        }
        if (condition == 2) {
            fuelPlotGraph.setNullError();
        }
        if (condition == 3) {
            fuelPlotGraph.setDataNotFindError();
        }
    }
}
