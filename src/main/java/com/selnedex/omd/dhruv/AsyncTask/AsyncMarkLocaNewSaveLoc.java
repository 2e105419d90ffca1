package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.MarkLocationNew;
import com.selnedex.omd.dhruv.ServiceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a location for MarkLocationNew. Params: MarkLocationNew, address, lat, lon, city, area,
 * location type id, company id, user id.
 */
public class AsyncMarkLocaNewSaveLoc extends AsyncTask {
    MarkLocationNew markLocationNew;
    String message, result, jsonStr;

    @Override
    protected Object doInBackground(Object[] params) {
        markLocationNew = (MarkLocationNew) params[0];
        Uri uri = new Uri.Builder()
                .scheme("http")
                .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                .path("android/FrmSaveLocation.aspx")
                .appendQueryParameter("Location", String.valueOf(params[1]))
                .appendQueryParameter("Lat", String.valueOf(params[2]))
                .appendQueryParameter("Lng", String.valueOf(params[3]))
                .appendQueryParameter("City", String.valueOf(params[4]))
                .appendQueryParameter("Area", String.valueOf(params[5]))
                .appendQueryParameter("LocationTypeID", String.valueOf(params[6]))
                .appendQueryParameter("CompanyID", String.valueOf(params[7]))
                .appendQueryParameter("UserID", String.valueOf(params[8]))
                .build();
        jsonStr = new ServiceHandler().makeServiceCall(uri.toString(), 1);
        if (jsonStr != null) {
            try {
                JSONObject c = new JSONObject(jsonStr).getJSONArray("Vehicles").getJSONObject(0);
                message = c.getString("Message");
                result = c.getString("Result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (jsonStr == null) {
            markLocationNew.setNullError();
        } else {
            markLocationNew.markLocationMessage(message, result);
        }
    }
}
