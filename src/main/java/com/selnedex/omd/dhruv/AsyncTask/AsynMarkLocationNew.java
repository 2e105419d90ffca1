/*
 * Fetches the list of location types from the FrmMarkLocation service on a background thread and
 * hands it to a MarkLocationNew screen. doInBackground picks one of two hosts from Login.server
 * and performs a GET. It parses the "Vehicles" array into two parallel string arrays and also
 * appends one SpinnerList entry per row to the caller's list, recording the outcome in condition.
 * onPostExecute then runs on the UI thread and uses condition to call exactly one of the screen's
 * three callbacks.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;

import com.selnedex.omd.dhruv.GpsLocation;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.MarkLocationNew;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.SpinnerList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynMarkLocationNew  extends AsyncTask {
    MarkLocationNew markLocationNew;
    List<SpinnerList> spinnerListList;
    /**
     * Read when the task object is created, not when it runs, so a change to GpsLocation.IsLocType
     * after construction does not reach the query.
     */
    String asyncLocType = String.valueOf(GpsLocation.IsLocType);
    String [] stringsLocationTypeId;
    String [] stringsLocationType;
    String locationTypeId;
    String  locationType;
    SpinnerList spinnerList;
    /**
     * Outcome code shared between the two thread phases: 1 data parsed, 2 no response, 3 no rows.
     */
    int condition =0;
    /**
     * Starts as an empty array so the length check after parsing still works when the JSON could
     * not be read.
     */
    JSONArray vehicles = new JSONArray();
    @Override
    protected Object doInBackground(Object[] params) {
        // Expects params[0] to be the screen and params[1] a mutable list; other types fail the
        // cast.
        markLocationNew = (MarkLocationNew) params[0];
        spinnerListList= (List<SpinnerList>) params[1];
        ServiceHandler sh = new ServiceHandler();
            Uri uri;
            // Server code 50 selects the first host; every other value selects the second.
            if(Login.server == 50) {
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("portal.example")
                        .path("android/FrmMarkLocation.aspx")
                        .appendQueryParameter("IsLocType", asyncLocType)
                        .build();
            }else{
                uri = new Uri.Builder()
                        .scheme("http")
                        .authority("gateway.example")
                        .path("android/FrmMarkLocation.aspx")
                        .appendQueryParameter("IsLocType", asyncLocType)
                        .build();
            }
            String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    // Set before parsing; the check after the try block can still change it to 3.
                    condition=1;
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    vehicles = jsonObject.getJSONArray("Vehicles");
                    stringsLocationTypeId = new String[vehicles.length()];
                    stringsLocationType = new String[vehicles.length()];
                    for (int i = 0; i < vehicles.length(); i++) {
                            JSONObject c = vehicles.getJSONObject(i);
                            locationTypeId = c.getString("Location_Type_ID");
                            locationType = c.getString("Location_Type");
                            stringsLocationTypeId[i] =locationTypeId;
                            stringsLocationType[i] =locationType;
                            // The ID text must parse as an int: a row
                            // {"Location_Type_ID":"4","Location_Type":"Depot"} puts "4" and
                            // "Depot" at the same index of the two arrays and adds SpinnerList(4,
                            // "Depot").
                            int n = Integer.parseInt(locationTypeId);
                        spinnerListList.add(new SpinnerList(n, locationType));
                    }
            }
        catch (JSONException e) {
            e.printStackTrace();
        }}
        if (jsonStr==null){
            condition=2;
        } else if (vehicles.length()==0){
            condition=3;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (condition == 1) {
            // Index i of each array describes the same location type.
            markLocationNew.locationArrayAsync(stringsLocationTypeId, stringsLocationType);
        }
        if (condition== 2){
            markLocationNew.setNullError();
        } if (condition==3){
            markLocationNew.setNoDataFoundError();
        }
    }

}
