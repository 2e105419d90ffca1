package com.selnedex.omd.dhruv;

import android.widget.LinearLayout;

/**
 * FuelReport's vehicle, date and time form (same layout and checks), with the vehicles loaded by
 * TempReportAsync and Submit opening TempraturePlotGraph.
 */
public class TempratureReport extends FuelReport {

    @Override
    protected void loadVehicles(LinearLayout layout) {
        new TempReportAsync().execute(Login.companyid, Login.userid, this, layout);
    }

    @Override
    protected Class<?> plotGraph() {
        return TempraturePlotGraph.class;
    }
}
