package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.AsyncTask.ListVehicleAsync;

/**
 * The current status of every vehicle (number, location, lat, lon), loaded by ListVehicleAsync.
 */
public class listvehicles extends Activity {
    ListView lstlist;
    ProgressBar spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_listvehicles);
        lstlist = (ListView) findViewById(R.id.lstlist);
        spinner = (ProgressBar) findViewById(R.id.progressBar);
        // Arguments are the company id, the list, this activity and the progress spinner, in that order.
        new ListVehicleAsync().execute(Login.companyid, lstlist, listvehicles.this, spinner);
    }
}
