/*
 * Fetches vehicle counts per status for one effective date and company, then hands them to
 * StatusReport on the UI thread. doInBackground takes the date text, the StatusReport activity and
 * a context as positional arguments. It builds a GET URL with EffectiveDate and CompanyID and
 * appends each "Status" and "VehicleCount" pair of the "Vehicles" array to the activity's lists.
 * onPostExecute hides the progress bar and either draws the chart or, when nothing was added,
 * shows a toast and restores the date input.
 */
package com.selnedex.omd.dhruv;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class StatusReportAsync extends AsyncTask {

    String effectiveDate;
    StatusReport report;
    Context context;

    @Override
    protected Object doInBackground(Object[] arg0) {
        effectiveDate = (String) arg0[0];
        report = (StatusReport) arg0[1];
        context = (Context) arg0[2];
        // Read from the static Login field when the task runs.
        int CompanyId = Login.companyid;
        String URL = new Uri.Builder().scheme("http")
                .authority("live.fleet-portal.example")
                .path("Android/FrmVehicleStatusChart.aspx")
                .appendQueryParameter("EffectiveDate", String.valueOf(effectiveDate))
                .appendQueryParameter("CompanyID", String.valueOf(CompanyId)).build().toString();
        ServiceHandler sh = new ServiceHandler();
        String jsonStr = sh.makeServiceCall(URL, ServiceHandler.GET);
        System.out.println("Response--- " + jsonStr);
        if (jsonStr != null) {
            try {
                // A JSONException stops the loop but keeps the pairs already added, each name
                // still matched with its count.
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray vehicles = jsonObj.getJSONArray("Vehicles");
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject object = vehicles.getJSONObject(i);
                    report.nameList.add(object.getString("Status"));
                    report.valueList.add(object.getInt("VehicleCount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // the empty lists are reported on the UI thread in onPostExecute
            Log.e("ServiceHandler ", "couldn't get any data from the url");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        report.progressBar.setVisibility(View.GONE);
        // Both lists are filled together, so an empty list means no rows were read, whether the
        // call failed or the JSON was bad.
        if (report.nameList.size() > 0 && report.valueList.size() > 0) {
            report.showPieChart(report);
        } else {
            Toast.makeText(context, "No status report available there",
                    Toast.LENGTH_SHORT).show();
            report.reportLayout.setVisibility(View.VISIBLE);
            report.dateET.setText(" Click To Select Date");
        }
    }
}
