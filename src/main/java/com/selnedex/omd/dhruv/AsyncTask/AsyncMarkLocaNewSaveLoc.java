/*
 * Saves a location through a GET request and reports the server's answer to MarkLocationNew.
 * doInBackground keeps the screen from params[0], then calls save with offset 1. save reads the
 * eight location values that follow that offset, stores the raw reply and its first row's message
 * and result in fields, and returns null. onPostExecute then reads those fields on the UI thread,
 * so a subclass only has to pick its own offset and reuse the same fields.
 */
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
        // Offset 1 skips the screen in params[0]. AsyncMarkLocation passes 3 because its first
        // three slots hold views.
        return save(params, 1);
    }

    /** Sends the location from params[from] on (address, lat, lon, city, area, type id, company id, user id). */
    protected Object save(Object[] params, int from) {
        // The host depends on Login.server. With from = 1, the eight query values come from
        // params[1] through params[8], in the order address, lat, lon, city, area, type id,
        // company id, user id.
        Uri uri = new Uri.Builder()
                .scheme("http")
                .authority(Login.server == 50 ? "portal.example" : "gateway.example")
                .path("android/FrmSaveLocation.aspx")
                .appendQueryParameter("Location", String.valueOf(params[from]))
                .appendQueryParameter("Lat", String.valueOf(params[from + 1]))
                .appendQueryParameter("Lng", String.valueOf(params[from + 2]))
                .appendQueryParameter("City", String.valueOf(params[from + 3]))
                .appendQueryParameter("Area", String.valueOf(params[from + 4]))
                .appendQueryParameter("LocationTypeID", String.valueOf(params[from + 5]))
                .appendQueryParameter("CompanyID", String.valueOf(params[from + 6]))
                .appendQueryParameter("UserID", String.valueOf(params[from + 7]))
                .build();
        jsonStr = new ServiceHandler().makeServiceCall(uri.toString(), ServiceHandler.GET);
        if (jsonStr != null) {
            try {
                // Only the first element of the Vehicles array is read. An empty array or a
                // missing key throws, and message and result then stay null.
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
        // A null reply means no answer came back. Any other reply is passed on, even if parsing
        // left message and result null.
        if (jsonStr == null) {
            markLocationNew.setNullError();
        } else {
            markLocationNew.markLocationMessage(message, result);
        }
    }
}
