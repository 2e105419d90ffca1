/*
 * Looks up place names for a latitude/longitude pair and shows them on a MarkLocationNew screen.
 * doInBackground takes the screen, the two coordinates and a progress bar, and adds the company ID
 * from the shared Login state. It performs a GET against FrmLatLngwiseLocation and collects the
 * "Location" field of each "Vehicles" row into stringsLocation. The outcome goes into condition,
 * which onPostExecute uses, after hiding the progress bar, to call showLocationName, setNullError
 * or setNoDataFoundError.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.MarkLocationNew;
import com.selnedex.omd.dhruv.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncMarkLocGetAddress extends AsyncTask {
    MarkLocationNew markLocationNew;
    private Double _asyncMarkLocGetAddLat;
    private Double _asyncMarkLocGetAddLong;
    ProgressBar pbMarkLocGetAddresss;
    String[] stringsLocation;
    /**
     * 1 names read, 2 no response, 3 no rows.
     */
    int condition = 0;
    /**
     * Starts empty so that a parse error before assignment still gives length 0 and condition 3.
     */
    JSONArray vehicles = new JSONArray();

    @Override
    protected Object doInBackground(Object[] params) {
        markLocationNew = (MarkLocationNew) params[0];
        // Coordinates go through toString, so Double or String input both work if the text is a
        // valid number.
        _asyncMarkLocGetAddLat = Double.valueOf(params[1].toString());
        _asyncMarkLocGetAddLong = Double.valueOf(params[2].toString());
        pbMarkLocGetAddresss = (ProgressBar) params[3];
        ServiceHandler sh = new ServiceHandler();
        Uri uri;
        if(Login.server == 50) {
            // String.valueOf on a Double uses Java's double text form: 18.5204 stays "18.5204",
            // while a magnitude below 0.001, such as 0.0005, becomes "5.0E-4".
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("portal.example")
                    .path("android/FrmLatLngwiseLocation.aspx")
                    .appendQueryParameter("Lat", String.valueOf(_asyncMarkLocGetAddLat))
                    .appendQueryParameter("Lng", String.valueOf(_asyncMarkLocGetAddLong))
                    .appendQueryParameter("CompanyID", String.valueOf(Login.companyid))
                    .build();
        }else{
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("gateway.example")
                    .path("android/FrmLatLngwiseLocation.aspx")
                    .appendQueryParameter("Lat", String.valueOf(_asyncMarkLocGetAddLat))
                    .appendQueryParameter("Lng", String.valueOf(_asyncMarkLocGetAddLong))
                    .appendQueryParameter("CompanyID", String.valueOf(Login.companyid))
                    .build();
        }
// Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);
        if (jsonStr != null) {
            try {
                // Set before parsing, so a failure inside the loop still reports condition 1 with
                // a partly filled array.
                condition = 1;
                JSONObject jsonObject = new JSONObject(jsonStr);
                vehicles = jsonObject.getJSONArray("Vehicles");
                stringsLocation = new String[vehicles.length()];
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject c = vehicles.getJSONObject(i);
                    String location = c.getString("Location");
                    // Only the "Location" value is read from each row.
                    stringsLocation[i] = location;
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
        // Hidden on every outcome, before the callback runs.
        pbMarkLocGetAddresss.setVisibility(View.GONE);
        if (condition == 1) {
            markLocationNew.showLocationName(stringsLocation);
        }
        if (condition == 2) {
            markLocationNew.setNullError();
        }
        if (condition == 3) {
            markLocationNew.setNoDataFoundError();
        }
    }

}
