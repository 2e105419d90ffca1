/*
 * Loads a company's vehicle list for a FuelReport screen in the background and returns it as one
 * comma-joined search string per vehicle. doInBackground reads the company ID, user ID, screen and
 * a layout from params. When the company ID is 0 it skips the network; otherwise it performs a GET
 * and sets condition to record the outcome. onPostExecute always makes the layout visible and
 * then, by condition, passes the strings to bindglobalarray or reports a null response or no data.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.selnedex.omd.dhruv.FuelReport;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFuelReport extends AsyncTask {
    LinearLayout linearLayoutFRAsyncOne;
    FuelReport fuelReport;
    Integer _companyId,_userid;
    ArrayList<String> vehiclenolist,vehicleIdlist,unitnolist;
    JSONArray vehicles = new JSONArray();
    /**
     * 0 no request made (company ID 0), 1 data parsed, 2 no response, 3 no rows.
     */
    int condition=0;
    String[] vehicleArray;
    String[] searchArray;
    @Override
    protected Object doInBackground(Object[] params) {
        // Both IDs are converted through toString, so Integer or String values work as long as the
        // text is a whole number.
        _companyId = Integer.valueOf(params[0].toString());
        _userid = Integer.valueOf(params[1].toString());
        fuelReport=(FuelReport)params[2];
        linearLayoutFRAsyncOne=(LinearLayout)params[3];
        // With a company ID of 0 the task returns with condition still 0, and onPostExecute only
        // shows the layout.
        if (_companyId!=0) {
            ServiceHandler sh = new ServiceHandler();
            Uri uri;
            if (Login.server == 50) {
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("portal.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build();
            } else {
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("gateway.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build();
            }
            // The GET result is checked for null twice: first to decide whether to parse, then to
            // decide the outcome code.
            String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    condition=1;
                    JSONObject jsonObjectArray = new JSONObject(jsonStr);
                    vehicles = jsonObjectArray.getJSONArray("Vehicles");
                    vehicleIdlist= new ArrayList<String>();
                    vehiclenolist= new ArrayList<String>();
                    unitnolist = new ArrayList<String>();
                    searchArray = new String[vehicles.length()];
                    String vehicleno,vehicleid,unitno;
                    for (int i = 0; i < vehicles.length(); i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        vehicleno = c.getString("Vehicle_No");
                        vehicleid = c.getString("Vehicle_ID");
                        unitno = c.getString("UnitNo");
                        // Each entry packs three fields: Vehicle_No "MH12", Vehicle_ID "305" and
                        // UnitNo "U7" become "MH12,305,U7".
                        searchArray[i] =vehicleno+','+vehicleid+","+unitno;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            if (jsonStr==null){
                condition=2;
            } else if (vehicles.length()==0){
                condition=3;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Shown before any callback, on every outcome including a skipped request.
        linearLayoutFRAsyncOne.setVisibility(View.VISIBLE);
        if (condition==1) {
            fuelReport.bindglobalarray(searchArray);
        }
        if (condition==2){
            fuelReport.setNullError();
        }
        if (condition==3){
            fuelReport.setNoDataFoundError();
        }

    }
}
