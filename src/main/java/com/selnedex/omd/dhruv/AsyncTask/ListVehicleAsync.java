/*
 * Loads the current status of every vehicle for a company and shows it in a ListView.
 * doInBackground takes the company id, the ListView, the listvehicles screen and a ProgressBar. It
 * fetches the JSON, turns each vehicle into a map of four strings and wraps the maps in a
 * SimpleAdapter. onPostExecute then attaches that adapter and hides the progress bar.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.selnedex.omd.dhruv.R;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.listvehicles;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVehicleAsync  extends AsyncTask{
    public ListAdapter adapter;
    listvehicles lv;
    ListView _lstlist;
    Integer _companyId;
    ProgressBar sp;
    @Override
    protected Object doInBackground(Object... params) {
        // Integer.valueOf throws NumberFormatException if the first argument is not numeric. The
        // third argument is passed to SimpleAdapter as its Context, so it must be one.
        _companyId=Integer.valueOf(params[0].toString());
        _lstlist=(ListView)params[1];
        lv=(listvehicles)params[2];
        sp=(ProgressBar)params[3];
        ArrayList<HashMap<String, String>> jsonlist = new ArrayList<HashMap<String, String>>();
        // A company id of 0 skips the request and leaves adapter null, so onPostExecute sets a
        // null adapter and the list shows nothing.
        if (_companyId != 0) {
            ServiceHandler sh = new ServiceHandler();
            Uri builtUri = new Uri.Builder().scheme("https")
                    .authority("track.fleet.example")
                    .path("android/FrmVehicleCurrentStatus.aspx")
                    .appendQueryParameter("CompanyID", String.valueOf(_companyId))
                    .build();
            String url = builtUri.toString();
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray vehicles = jsonObj.getJSONArray("Vehicles");

                    // looping through All vehicles
                    for (int i = 0; i < vehicles.length(); i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        // The service key contains a space. A missing key throws JSONException,
                        // which ends the loop and keeps only the rows already added.
                        String vehicleno = c.getString("Vehicle No");
                        String location = c.getString("Location");
                        String lat = c.getString("latitude");
                        String lon = c.getString("longitude");
                        HashMap<String, String> vehicles1 = new HashMap<String, String>();
                        vehicles1.put("vehicleno", vehicleno);
                        vehicles1.put("location", location);
                        vehicles1.put("lat", lat);
                        vehicles1.put("lon", lon);
                        jsonlist.add(vehicles1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // Built even when the call failed or parsing stopped early, so the list then shows an
            // empty or partial result. The from keys and the to view ids pair up by position:
            // vehicleno goes to R.id.vehicleno, location to R.id.location, and so on.
            adapter = new SimpleAdapter(
                    lv, jsonlist,
                    R.layout.list_layout, new String[]{"vehicleno", "location","lat","lon"}, new int[]{R.id.vehicleno,
                    R.id.location,R.id.lat,R.id.lon});
        }
        return null;
    }
    @Override
    protected void onPostExecute(Object result) {
        _lstlist.setAdapter(adapter);
        sp.setVisibility(View.GONE);
    }
}
