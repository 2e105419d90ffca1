/*
 * Fetches the route points of one unit for a date and time range and hands them to TrackAndTrace.
 * doInBackground first checks that unit, dates and company are present. If they are, it sends a
 * GET request and splits each row into five parallel arrays: lat, lon, date-time, reason and
 * location. Otherwise no request is made. The condition field records which of the four outcomes
 * occurred, and onPostExecute turns that into one call on the screen after making the layout
 * visible.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.TrackAndTrace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the route points of one unit in a date/time range for TrackAndTrace. Params: unit no,
 * from date, to date, company id, TrackAndTrace, layout, user id, from time, to time.
 */
public class AsyncTrackandTraceLatLon extends AsyncTask {
    TrackAndTrace trackAndTrace;
    LinearLayout linearLayoutTrackAndTrace;
    JSONArray vehicles = new JSONArray();
    String[] latArray, lonArray, dateTimeArray, reasonArray, locationArray;
    //0->no unit, dates or company: no request
    //1->Data received
    //2->Service returned NULL
    //3->No points
    int condition = 0;

    @Override
    protected Object doInBackground(Object[] params) {
        String unitNo = (String) params[0];
        String fromDate = (String) params[1];
        String toDate = (String) params[2];
        // Converting through toString accepts either an Integer or a String. A value that is not
        // numeric throws NumberFormatException here, before any check.
        Integer _companyId = Integer.valueOf(params[3].toString());
        trackAndTrace = (TrackAndTrace) params[4];
        linearLayoutTrackAndTrace = (LinearLayout) params[5];
        // If any of these fail, condition stays 0 and onPostExecute calls nullData without
        // contacting the server. For example, an empty to-date or company 0 gives case 0.
        if (!TextUtils.isEmpty(unitNo) && !TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate) && _companyId != 0) {
            // This task has no ProgressBar slot, so its indexes differ from AsyncTempPlot's:
            // company at 3, user at 6, times at 7 and 8.
            Uri uri = new Uri.Builder()
                    .scheme("http")
                    .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                    .path("android/FrmTrackAndTrace.aspx")
                    .appendQueryParameter("UnitNo", unitNo)
                    .appendQueryParameter("FromDate", fromDate)
                    .appendQueryParameter("ToDate", toDate)
                    .appendQueryParameter("FromTime", String.valueOf(params[7]))
                    .appendQueryParameter("ToTime", String.valueOf(params[8]))
                    .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                    .appendQueryParameter("UserID", String.valueOf(params[6]))
                    .build();
            String jsonStr = new ServiceHandler().makeServiceCall(uri.toString(), ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    condition = 1;
                    vehicles = new JSONObject(jsonStr).getJSONArray("Vehicles");
                    int n = vehicles.length();
                    latArray = new String[n];
                    lonArray = new String[n];
                    dateTimeArray = new String[n];
                    reasonArray = new String[n];
                    locationArray = new String[n];
                    // Every array shares the row index, so showdata can pair latArray[i] with
                    // lonArray[i] and the rest of row i.
                    for (int i = 0; i < n; i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        latArray[i] = c.getString("latitude");
                        lonArray[i] = c.getString("longitude");
                        dateTimeArray[i] = c.getString("DateTime");
                        reasonArray[i] = c.getString("Reason");
                        locationArray[i] = c.getString("Location");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A body that is not a JSON object leaves vehicles as its initial empty array, which
            // gives case 3.
            if (jsonStr == null) {
                condition = 2;
            } else if (vehicles.length() == 0) {
                condition = 3;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The layout is shown before branching, so it is visible in all four cases.
        linearLayoutTrackAndTrace.setVisibility(View.VISIBLE);
        if (condition == 0) {
            trackAndTrace.nullData();
        }
        if (condition == 1) {
            trackAndTrace.showdata(latArray, lonArray, dateTimeArray, reasonArray, locationArray);
        }
        if (condition == 2) {
            trackAndTrace.setNullError();
        }
        if (condition == 3) {
            trackAndTrace.setNoDataFoundError();
        }
    }
}
