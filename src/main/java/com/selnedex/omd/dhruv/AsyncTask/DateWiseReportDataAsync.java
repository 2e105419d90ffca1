/*
 * Fetches a per-day vehicle analysis report for one vehicle and a date and time range from a web
 * service, and hands the rows to a SearchReportList screen. doInBackground reads eight positional
 * arguments, builds the request, parses the JSON and records the outcome in condition.
 * onPostExecute then makes at most one screen callback based on that code. Parsed rows are
 * appended to the list the caller passed in, so the caller owns that list and sees the new
 * entries.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.SearchReportList;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.searchlist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateWiseReportDataAsync  extends AsyncTask{
    SearchReportList searchReportList;
    JSONArray vehicles = new JSONArray();
    List<searchlist> _mysearchlist;
    String[] searchArray;
    String vehicleid;
    String unitid;
    String datefrom;
    String dateto;
    String fromTime;
    String toTime;
    /**
     * Outcome code shared by the two phases. It starts at 0 and is overwritten by the background
     * work; a value of 0 makes onPostExecute do nothing.
     */
    int condition = 0;

    //0->before
    //1->Data received
    //2->Servce returned NULL
    //3->Vehicle Count 0
    ArrayList<String> vehicleIdlist, vehiclenolist, unitnolist;

    @Override
    protected Object doInBackground(Object... params) {
        // Arguments are positional: vehicle id, unit number, from and to dates, the result list,
        // the SearchReportList screen, then the from and to times. The first four use toString and
        // so need non-null values, while the times go through String.valueOf, which turns null
        // into the text "null".
        vehicleid=params[0].toString();
        unitid=params[1].toString();
        datefrom=params[2].toString();
        dateto=params[3].toString();
        _mysearchlist=(List<searchlist>)params[4];
        searchReportList=(SearchReportList)params[5];
        fromTime=String.valueOf(params[6]);
        toTime=String.valueOf(params[7]);
        if (vehicleid != null) {
            ServiceHandler sh = new ServiceHandler();
            Uri builtUri = null;
            // Login.server picks the host. Both branches send the same path and the same six query
            // parameters, which Uri.Builder encodes.
            if (Login.server == 50) {
                builtUri = new Uri.Builder().scheme("https")
                        .authority("fleet.example")
                        .path("android/FrmVehicleAnalysisReport.aspx")
                        .appendQueryParameter("VehicleID", vehicleid)
                        .appendQueryParameter("UnitNo", unitid)
                        .appendQueryParameter("FromDate", datefrom)
                        .appendQueryParameter("ToDate", dateto)
                        .appendQueryParameter("FromTime", fromTime)
                        .appendQueryParameter("ToTime", toTime)
                        .build();
            } else {
                builtUri = new Uri.Builder().scheme("https")
                        .authority("track.fleet.example")
                        .path("android/FrmVehicleAnalysisReport.aspx")
                        .appendQueryParameter("VehicleID", vehicleid)
                        .appendQueryParameter("UnitNo", unitid)
                        .appendQueryParameter("FromDate", datefrom)
                        .appendQueryParameter("ToDate", dateto)
                        .appendQueryParameter("FromTime", fromTime)
                        .appendQueryParameter("ToTime", toTime)
                        .build();
            }

            String url = builtUri.toString();

            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
            if (jsonStr != null) {
                // Set before parsing, so any non-null body counts as received. If an element fails
                // partway through a non-empty array, condition stays 1 and only the rows added so
                // far are shown.
                condition=1;
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    vehicles = jsonObj.getJSONArray("Vehicles");
                    vehicleIdlist = new ArrayList<String>();
                    vehiclenolist = new ArrayList<String>();
                    unitnolist = new ArrayList<String>();
                    searchArray = new String[vehicles.length()];
                    for (int i = 0; i < vehicles.length(); i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        String serialNo = c.getString("SrNo");
                        String vehicleNo = c.getString("Vehicle_No");
                        String date = c.getString("Date");
                        String kms = c.getString("TotalRunningKMS");
                        String totalRunningTime = c.getString("TotalRunningTime");
                        String totalStoppageTime = c.getString("TotalStopageTime");
                        // Each element adds one row to the caller's list. The list is not cleared
                        // first, so running the task twice with the same list keeps the earlier
                        // rows.
                        _mysearchlist.add(new searchlist(serialNo,vehicleNo,date,kms,totalRunningTime,totalStoppageTime));
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                condition = 2;
            }
            // Received data that yields no rows becomes code 3. This happens with an empty
            // Vehicles array, or when parsing fails before the array is read, because vehicles
            // then keeps its initial empty value. For example, a response with "Vehicles": []
            // moves condition from 1 to 3.
            if (vehicles.length() == 0 && condition != 2) {
                condition = 3;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground. Each code maps to one SearchReportList call;
        // code 0, which comes from a null vehicle id, shows nothing.
        if(condition==1){
            searchReportList.populatevehiclelistview(_mysearchlist);
        }
        if (condition == 2) {
            searchReportList.setNullError();
        }
        if (condition == 3) {
            searchReportList.setNoDataFoundError();
        }
    }
}
