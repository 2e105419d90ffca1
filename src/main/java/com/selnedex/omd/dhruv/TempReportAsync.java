/*
 * Loads a company's vehicle list in the background and passes it to TempratureReport as
 * comma-joined strings. doInBackground takes a company id, a user id, the TempratureReport
 * activity and a layout. It picks a host by Login.server and sets condition to record the outcome.
 * onPostExecute then shows the layout and calls the one activity method that matches condition. A
 * zero company id skips the request and leaves condition at 0, so only the layout is shown.
 */
package com.selnedex.omd.dhruv;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempReportAsync extends AsyncTask {

    Integer _companyId;
    Integer _userid;
    /**
     * Starts as an empty array, so the empty-list check below still works when parsing fails
     * before this field is replaced.
     */
    JSONArray vehicles = new JSONArray();
    ArrayList<String> vehicleIdlist;
    ArrayList<String> vehiclenolist;
    ArrayList<String> unitnolist;
    String[] searchArray;
    String[] vehicleArray;
    LinearLayout _LinearLayout;
    TempratureReport tempratureReport;
    // 0: no company id, 1: vehicle list received, 2: no response from the
    // service, 3: empty vehicle list
    int condition = 0;

    @Override
    protected Object doInBackground(Object[] arg0) {
        // Going through toString accepts either an Integer or a numeric String. A non-numeric
        // value throws NumberFormatException.
        _companyId = Integer.valueOf(arg0[0].toString());
        _userid = Integer.valueOf(arg0[1].toString());
        tempratureReport = (TempratureReport) arg0[2];
        _LinearLayout = (LinearLayout) arg0[3];
        String URL = null;
        if (_companyId != 0) {

            // A server value of 50 selects the first host. Any other value uses the live host,
            // with the same path and query parameters.
            if (Login.server == 50) {
                URL = new Uri.Builder().scheme("http")
                        .authority("fleet-portal.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build().toString();
            } else {
                URL = new Uri.Builder().scheme("http")
                        .authority("live.fleet-portal.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build().toString();
            }
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL, ServiceHandler.GET);
            if (jsonStr != null) {

                try {
                    // Set before parsing, then overwritten by the checks after the try block when
                    // the response is missing or the array is empty.
                    condition = 1;
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    vehicles = jsonObj.getJSONArray("Vehicles");
                    vehicleIdlist = new ArrayList<String>();
                    vehiclenolist = new ArrayList<String>();
                    unitnolist = new ArrayList<String>();
                    // Sized to the array, so slot i holds vehicle i.
                    searchArray = new String[vehicles.length()];
                    for (int i = 0; i < vehicles.length(); i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        String vehicleno = c.getString("Vehicle_No");
                        String vehicleid = c.getString("Vehicle_ID");
                        String UnitNo = c.getString("UnitNo");
                        // Fields are joined in the order number, id, unit. A vehicle "AB12" with
                        // id "7" and unit "U3" becomes "AB12,7,U3", so readers must split on
                        // commas in that order.
                        searchArray[i] = vehicleno + "," + vehicleid + ","
                                + UnitNo;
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
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Made visible for every outcome, including condition 0.
        _LinearLayout.setVisibility(View.VISIBLE);
        if (condition == 1) {
            tempratureReport.bindglobalarray(searchArray);
        }
        if (condition == 2) {
            tempratureReport.setNullError();
        }
        if (condition == 3) {
            tempratureReport.setNoDataFoundError();
        }
    }
}
