/*
 * Loads location types for a GpsLocation screen while a progress view is showing. doInBackground
 * reads two views, the screen and a list from params, then picks a host from Login.server and
 * performs a GET against FrmMarkLocation. Each "Vehicles" row becomes an ID/name pair, stored both
 * in two parallel arrays and as a SpinnerList entry appended to the caller's list. onPostExecute
 * swaps the progress view for the content layout and then either reports failure through
 * nullException or hands the arrays to locationArrayAsync.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.selnedex.omd.dhruv.GpsLocation;
import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;
import com.selnedex.omd.dhruv.SpinnerList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLocationType extends AsyncTask {
    View pbLocationType, relativeLayoutLocationType;
    GpsLocation gpsLocation;
    List<SpinnerList> spinnerListList;
    /**
     * Captured from GpsLocation.IsLocType when the task is constructed and sent as the IsLocType
     * query value.
     */
    String asyncLocType = String.valueOf(GpsLocation.IsLocType);
    String [] stringsLocationTypeId;
    String [] stringsLocationType;
    String locationTypeId;
    String  locationType;
    @Override
    protected Object doInBackground(Object[] params) {
        pbLocationType = (View) params[0];
        relativeLayoutLocationType = (View) params[1];
        gpsLocation = (GpsLocation) params[2];
        // The caller's list is appended to on the background thread, before onPostExecute runs.
        spinnerListList= (List<SpinnerList>) params[3];
        final String TAG = "ServiceHandler" ;
        ServiceHandler sh = new ServiceHandler();
        Uri uri;
        // Server code 50 selects the first host; all other values use the second.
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
        // Making a request to url and getting response

        String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);

        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray vehicles = jsonObject.getJSONArray("Vehicles");

                stringsLocationTypeId = new String[vehicles.length()];
                stringsLocationType = new String[vehicles.length()];
                // A row with Location_Type_ID "2" and Location_Type "Office" stores "2" and
                // "Office" at index i and adds SpinnerList(2, "Office"); the ID must parse as an
                // int.
                for (int i = 0; i < vehicles.length(); i++) {
                        JSONObject c = vehicles.getJSONObject(i);
                        locationTypeId = c.getString("Location_Type_ID");
                        locationType = c.getString("Location_Type");
                        stringsLocationTypeId[i] =locationTypeId;
                        stringsLocationType[i] =locationType;
                        int n = Integer.parseInt(locationTypeId);
                        spinnerListList.add(new SpinnerList(n, locationType));
                    }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "Couldn't get any data from the url");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The views are switched on every outcome, before the result is checked.
        pbLocationType.setVisibility(View.GONE);
        relativeLayoutLocationType.setVisibility(View.VISIBLE);
        // The ID array is null only when no response arrived or parsing failed before it was
        // allocated; an empty Vehicles array gives zero-length arrays, which still go to
        // locationArrayAsync.
        if (stringsLocationTypeId==null){
            gpsLocation.nullException();
            return;
        }
        gpsLocation.locationArrayAsync(stringsLocationTypeId,stringsLocationType);
    }

}
