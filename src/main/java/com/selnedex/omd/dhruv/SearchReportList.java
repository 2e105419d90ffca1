/*
 * Shows per-day running summaries for one vehicle over a date and time range passed in the intent.
 * onCreate reads the extras, shows a progress dialog that can't be cancelled and checks
 * connectivity once. If the device is online, it starts DateWiseReportDataAsync with the shared
 * searchlistList and this activity; otherwise it shows an error. The public methods
 * populatevehiclelistview, setNullError and setNoDataFoundError each dismiss the dialog. The first
 * binds the rows; the two error methods show an alert whose OK button returns to DailyVehAnaPara,
 * as Back does.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnedex.omd.dhruv.AsyncTask.DateWiseReportDataAsync;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class SearchReportList extends Activity {

    /**
     * Handed to the task. getView reads rows from this field by position, while the row count
     * comes from the list given to the adapter, so the two must line up.
     */
    List<searchlist> searchlistList;
    ListView listView;
    ReportListAdapter adaptercustom;
    ProgressDialog barProgressDialog;
    private InternetConnectionDetector _clsInternetConDetect;
    private Boolean _isInternetPresent = false;
    String vehicleno,vehicleid,unitno,datefrom,dateto,fromTime,toTime;
    TextView textViewVehcileNo;
    FontChangeCrawler fontChanger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_report_list);
        searchlistList = new ArrayList<>();
        // change the default font family
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/futura.ttf");
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        // Shown at once. Every path that follows dismisses it: the offline branch, the row binding
        // and both error alerts.
        barProgressDialog = ProgressDialog.show(SearchReportList.this,"Please wait ...", "Downloading...",true);
        barProgressDialog.setCancelable(false);
        textViewVehcileNo = (TextView)findViewById(R.id.tvvehicleno);
        listView = (ListView) findViewById(R.id.lstSearchReportList);

        Intent intent = getIntent();
        // A missing extra leaves the field null. vehicleno is later shown as the heading.
        vehicleno = intent.getStringExtra("vehicleno");
        vehicleid = intent.getStringExtra("vehicleid");
        unitno = intent.getStringExtra("unitno");
        datefrom = intent.getStringExtra("fromdate");
        dateto = intent.getStringExtra("todate");
        fromTime = intent.getStringExtra("fromTime");
        toTime = intent.getStringExtra("toTime");
        _clsInternetConDetect = new InternetConnectionDetector(getApplicationContext());

        // Connectivity is sampled only here. A drop after this point surfaces only through the
        // task's outcome.
        checkGpsAndInternetConnection();

        if (_isInternetPresent) {
            populatevehiclelist();
        }
        else
        {
            // The progress dialog is dismissed first so the alert is not hidden behind it.
            barProgressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchReportList.this);
            // Setting Dialog Title
            alertDialog.setTitle("Error");
            // Setting Dialog Message
            alertDialog.setMessage("Internet Connection Problem");
            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.failtwo);
            // The alert can't be cancelled, so the only way out is OK, which leaves for
            // DailyVehAnaPara.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    Intent i = new Intent(getApplicationContext(), DailyVehAnaPara.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });


            // Showing Alert Message
            alertDialog.show();
        }
        // Runs on both branches, so the heading is set even when offline.
        textViewVehcileNo.setText(vehicleno);
    }
    private void checkGpsAndInternetConnection() {
        _isInternetPresent = _clsInternetConDetect.isConnectingToInternet();
    }

    private void populatevehiclelist() {
        DateWiseReportDataAsync obj = new DateWiseReportDataAsync();
        // Arguments go as positional varargs: vehicle id, unit, dates, the shared list, this
        // activity, then the two times.
        obj.execute(vehicleid,unitno,datefrom,dateto,searchlistList,SearchReportList.this,fromTime,toTime);
    }

    /**
     * Dismisses the progress dialog and replaces any earlier adapter with one over vlist.
     */
    public void populatevehiclelistview(List<searchlist> vlist) {

        barProgressDialog.dismiss();
        adaptercustom = new ReportListAdapter(vlist);
        listView.setAdapter(adaptercustom);

    }
    /**
     * Binds one row layout per entry. Alternate rows get different backgrounds.
     */
    private class ReportListAdapter extends ArrayAdapter<searchlist> {

        List<searchlist> vlistinternal;
        public ReportListAdapter(List<searchlist> vlist) {
            super(SearchReportList.this, R.layout.searchlistfiltershow, vlist);
            vlistinternal=vlist;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            // A recycled view already carries the replaced font, so the font crawl runs only on
            // fresh inflation.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.searchlistfiltershow, parent, false);
                fontChanger.replaceFonts((ViewGroup)view);
            } else {
                view = convertView;
            }

            searchlist vlist = searchlistList.get(position);
            LinearLayout linearLayoutsearchlistfiltershowone = (LinearLayout)view.findViewById(R.id.linearLayoutsearchlistfiltershowone);


            // parseDouble throws NullPointerException on null and NumberFormatException on
            // non-numeric text, either of which escapes getView.
            Double totalruningkm = Double.parseDouble(vlist.getTotalrunningkms());

            TextView textViewSrNo = (TextView) view.findViewById(R.id.textView2);
            TextView textViewdate = (TextView) view.findViewById(R.id.textView4);
            TextView textViewtotalrunningkm= (TextView)view.findViewById(R.id.textView5);
            TextView textViewTotalRunningTime= (TextView)view.findViewById(R.id.textView6);
            TextView textViewTotalStoppagetime= (TextView)view.findViewById(R.id.textView7);


            // Even rows get light_gray and odd rows dark_gray. Text is black in both, so only the
            // background alternates.
            if (position % 2 == 0){
                view.setBackgroundResource(R.color.light_gray);
                textViewSrNo.setTextColor(getResources().getColor(R.color.black_color));
                textViewdate.setTextColor(getResources().getColor(R.color.black_color));
                textViewtotalrunningkm.setTextColor(getResources().getColor(R.color.black_color));
                textViewTotalRunningTime.setTextColor(getResources().getColor(R.color.black_color));
                textViewTotalStoppagetime.setTextColor(getResources().getColor(R.color.black_color));
            }
            else {
                view.setBackgroundResource(R.color.dark_gray);
                textViewSrNo.setTextColor(getResources().getColor(R.color.black_color));
                textViewdate.setTextColor(getResources().getColor(R.color.black_color));
                textViewtotalrunningkm.setTextColor(getResources().getColor(R.color.black_color));
                textViewTotalRunningTime.setTextColor(getResources().getColor(R.color.black_color));
                textViewTotalStoppagetime.setTextColor(getResources().getColor(R.color.black_color));
            }



            textViewSrNo.setText(vlist.getSrno());
            textViewdate.setText(vlist.getdate());
            // A negative distance shows as blank. For example, -1 gives "" and 12.5 gives "12.5",
            // while 12 shows as "12.0" through Double.toString.
            if(totalruningkm >=0) {
                textViewtotalrunningkm.setText(totalruningkm.toString());
            }
            else
            {
                textViewtotalrunningkm.setText("");

            }
            textViewTotalRunningTime.setText(vlist.getTotalrunningtime());
            textViewTotalStoppagetime.setText(vlist.getTotalstopagetime());

            return view;
        }
    }

    /**
     * Shows a connection error after dismissing the progress dialog. OK closes this screen and
     * reopens DailyVehAnaPara with the backward slide.
     */
    public void setNullError()
    {
        barProgressDialog.dismiss();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchReportList.this);
        // Setting Dialog Title
        alertDialog.setTitle("Error");
        // Setting Dialog Message
        alertDialog.setMessage("Internet Connection Problem !");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent i = new Intent(getApplicationContext(), DailyVehAnaPara.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });


        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Same flow as setNullError but with a no-record message. The alert has no icon.
     */
    public void setNoDataFoundError()
    {

        barProgressDialog.dismiss();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchReportList.this);
        alertDialog.setTitle("Error");
        alertDialog.setMessage("No Record Found !");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent i = new Intent(getApplicationContext(), DailyVehAnaPara.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });
        alertDialog.show();
    }


    @Override
    public void onBackPressed() {

        // Back goes to DailyVehAnaPara instead of whatever lies below on the stack, with the
        // backward slide.
        finish();
        startActivity(new Intent(getApplicationContext(),DailyVehAnaPara.class));
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
