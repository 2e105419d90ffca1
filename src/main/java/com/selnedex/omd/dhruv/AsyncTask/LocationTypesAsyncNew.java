/*
 * Fetches the list of location types from a web service and fills the location type spinner of a
 * trackvehicle screen. doInBackground collects the type names in several parallel forms, of which
 * locationTypesList feeds the spinner. onPostExecute reports whether any response came back, hides
 * the screen's progress bar and binds the names behind a leading prompt entry. The screen's
 * progressBar and locationTypeSpinner fields must be set before the task finishes.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnedex.omd.dhruv.LocationTypeBean;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.trackvehicle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationTypesAsyncNew extends AsyncTask{
    ArrayList<LocationTypeBean> locationTypeList;
    String[] locationTypes,locationTypesIds;
    ProgressBar progressBar;
    ArrayList<String> locationTypesList;
    LocationTypeBean bean;

    Activity activity;
    trackvehicle _trackVehicle;
    Context ctx;

    @Override
    protected Object doInBackground(Object... params) {
        // The first argument is the Activity. The second is used both as the Context for the toast
        // and as the trackvehicle screen, so it must be a trackvehicle.
        activity = (Activity)params[0];
        ctx=(Context)params[1];
        _trackVehicle=(trackvehicle)params[1];
        // Created before the request so that it exists even when the call or parsing fails;
        // onPostExecute relies on it being non-null.
        locationTypesList=new ArrayList<String>();
        ServiceHandler sh = new ServiceHandler();
        Uri builtUri=null;
        if (Login.server == 50) {
            builtUri = new Uri.Builder().scheme("https")
                    .authority("fleet.example")
                    .path("Android/FrmLocationType.aspx")
                    .build();
        } else {
            builtUri = new Uri.Builder().scheme("https")
                    .authority("track.fleet.example")
                    .path("Android/FrmLocationType.aspx")
                    .build();
        }
        String url = builtUri.toString();
        String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
        // locationTypeList is allocated only when a body arrives, so a null value in onPostExecute
        // means no response at all. A body that cannot be parsed leaves it empty but non-null.
        if (jsonStr != null) {
            locationTypeList = new ArrayList<LocationTypeBean>();
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray vehicles = jsonObj.getJSONArray("Vehicles");
                locationTypes=new String[vehicles.length()];
                locationTypesIds=new String[vehicles.length()];
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    bean = new LocationTypeBean();
                    // getInt rejects a non-numeric Location_Type_ID with JSONException, which
                    // stops the loop and keeps the types read so far.
                    bean.setLocationTypeId(c.getInt("Location_Type_ID"));
                    bean.setLocationType(c.getString("Location_Type"));
                    locationTypesList.add(c.getString("Location_Type"));
                    locationTypes[i]=c.getString("Location_Type");
                    locationTypesIds[i]=c.getString("Location_Type_ID");
                    String locationType=c.getString("Location_Type");
                    int locationTypeId=Integer.parseInt(c.getString("Location_Type_ID"));
                    locationTypeList.add(new LocationTypeBean(locationType, locationTypeId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the no-response case shows the toast; the spinner is still set up afterwards.
        if (locationTypeList == null) {
            Toast.makeText(ctx,
                    "There is no location types available",
                    Toast.LENGTH_SHORT).show();
        } else {
            Log.e("Data ","recieved...!!");
        }
        // Hide the progress bar
        _trackVehicle.progressBar.setVisibility(View.GONE);
        // Index 0 holds a prompt, so the real types start at position 1 in the spinner. With no
        // data, the spinner contains just the prompt.
        locationTypesList.add(0,"Select Location Type");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(_trackVehicle,android.R.layout.simple_spinner_item, locationTypesList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        _trackVehicle.locationTypeSpinner.setAdapter(dataAdapter);

    }
}
