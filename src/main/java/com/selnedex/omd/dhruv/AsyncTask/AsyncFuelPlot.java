package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.FuelPlotGraph;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the fuel readings of one unit in a date/time range for FuelPlotGraph. Params as
 * AsyncTempPlot: unit no, from date, to date, ProgressBar, company id, FuelPlotGraph, layout,
 * user id, from time, to time.
 */
public class AsyncFuelPlot extends AsyncTask {
    ProgressBar pbFuelPlot;
    LinearLayout linearLayoutFuelPlot;
    FuelPlotGraph fuelPlotGraph;
    JSONArray vehicles = new JSONArray();
    int condition = 0;
    String[] dateArray, fuelArray;

    @Override
    protected Object doInBackground(Object[] params) {
        pbFuelPlot = (ProgressBar) params[3];
        fuelPlotGraph = (FuelPlotGraph) params[5];
        linearLayoutFuelPlot = (LinearLayout) params[6];
        Uri uri = new Uri.Builder()
                .scheme("http")
                .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                .path("android/FrmFuelGraph.aspx")
                .appendQueryParameter("UnitNo", String.valueOf(params[0]))
                .appendQueryParameter("FromDate", String.valueOf(params[1]))
                .appendQueryParameter("ToDate", String.valueOf(params[2]))
                .appendQueryParameter("FromTime", String.valueOf(params[8]))
                .appendQueryParameter("ToTime", String.valueOf(params[9]))
                .appendQueryParameter("CompanyID", String.valueOf(params[4]))
                .appendQueryParameter("UserID", String.valueOf(params[7]))
                .build();
        String jsonStr = new ServiceHandler().makeServiceCall(uri.toString(), 1);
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
        if (jsonStr == null) {
            condition = 2;
        } else if (vehicles.length() == 0) {
            condition = 3;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        pbFuelPlot.setVisibility(View.GONE);
        linearLayoutFuelPlot.setVisibility(View.VISIBLE);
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
