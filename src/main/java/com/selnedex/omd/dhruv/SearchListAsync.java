/*
 * Fetches in the background the vehicle list for a company and user and hands it to
 * DailyVehAnaPara as "number,id,unit" strings. The params are, in order, the company id, the user
 * id, the DailyVehAnaPara screen and a layout to reveal. doInBackground picks a host from
 * Login.server, makes a GET through ServiceHandler, parses the "Vehicles" array and records an
 * outcome in condition. onPostExecute runs on the UI thread, shows the layout and calls the one
 * callback that matches that outcome.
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

public class SearchListAsync extends AsyncTask {

    Integer _companyId, _userid;
    DailyVehAnaPara dailyVehAnaPara ;
    JSONArray vehicles = new JSONArray();
    ArrayList<String> vehicleIdlist,vehiclenolist,unitnolist;
    String[] searchArray,vehicleArray;
    /**
     * 0 means no request (company id 0), 1 means parsed, 2 means null response and 3 means no
     * vehicles. A reply that fails to parse before the array is read leaves vehicles as the empty
     * initial array and so ends as 3.
     */
    int condition =0;
    LinearLayout linearLayoutdailyvehana;

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] and params[1] go through toString, so a non-numeric value throws
        // NumberFormatException here.
        _companyId = Integer.valueOf(params[0].toString());
        _userid = Integer.valueOf(params[1].toString());

        dailyVehAnaPara = (DailyVehAnaPara) params[2];
        linearLayoutdailyvehana = (LinearLayout) params[3];

        // With company id 0, condition stays 0 and onPostExecute only reveals the layout.
        if(_companyId !=0) {
            Uri builtUri;

            // Only the value 50 selects the first host. Any other value, such as the 72 set by
            // SplashActivity, selects the portal host.
            if(Login.server==50){
               builtUri = new Uri.Builder()
                        .scheme("http")
                        .authority("fleet.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build();

            }
            else {
               builtUri = new Uri.Builder()
                        .scheme("http")
                        .authority("portal.fleet.example")
                        .path("android/frmvehiclelist.aspx")
                        .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                        .appendQueryParameter("UserID", String.valueOf(_userid))
                        .build();

            }
            // This call blocks the background thread until the reply arrives or fails.
            String response = new ServiceHandler().makeServiceCall(builtUri.toString(), ServiceHandler.GET);

            if (response != null) {

                try {
                    // Set before parsing so that a partial or failed parse still counts as a
                    // response. The check below changes this to 3 when no vehicles were read.
                    condition =1;
                    JSONObject jObj = new JSONObject(response);
                    vehicles = jObj.getJSONArray("Vehicles");
                    vehicleIdlist = new ArrayList<>();
                    vehiclenolist = new ArrayList<>();
                    unitnolist = new ArrayList<>();
                    searchArray = new String[vehicles.length()];



                    for (int vehicle_Count = 0; vehicle_Count < vehicles.length(); vehicle_Count++) {
                        JSONObject vehicle = vehicles.getJSONObject(vehicle_Count); //Get Individual JSON object
                        String vehicleno = vehicle.getString("Vehicle_No");
                        String vehicleid = vehicle.getString("Vehicle_ID");
                        String unitno = vehicle.getString("UnitNo");

                        // Vehicle_No "MH12", Vehicle_ID "7" and UnitNo "33" give "MH12,7,33".
                        searchArray[vehicle_Count] = vehicleno+ ","+ vehicleid+","+ unitno;

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (response == null) {
                condition =2;
            } else if (vehicles.length() == 0) {
                condition = 3;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs for every outcome, including condition 0.
        linearLayoutdailyvehana.setVisibility(View.VISIBLE);
        if (condition == 1) {
            dailyVehAnaPara.bindglobalarray(searchArray);
        }
        if(condition==2){
            dailyVehAnaPara.setNullError();

        }
        if(condition==3){
            dailyVehAnaPara.setNoDataFoundError();
        }


    }


}
