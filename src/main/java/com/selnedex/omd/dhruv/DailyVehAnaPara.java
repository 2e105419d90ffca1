/*
 * Lets the user pick a vehicle from a loaded list, a date range and a time range, then opens
 * SearchReportList with them. onCreate wires the views and starts a SearchListAsync when
 * connected. It also shows a progress dialog, which bindglobalarray or one of the two error
 * methods dismisses. bindglobalarray cuts comma-separated vehicle records into display names. The
 * text watcher switches between the full list and myfilter's matches, and listShow rebuilds the
 * adapter for whichever is current. Dates come from the pickers in onClick or from the duration
 * spinner through setFrom_To_Date, and are held both as text and as Date fields that the Search
 * handler checks.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyVehAnaPara extends Activity implements
        View.OnClickListener {

    private ListView lstDailyVehParal;
    private EditText etDailyParaVehSelVehName,fromDateButton,toDateButton;
    ArrayAdapter<String> adapterDailyVehPara;
    /**
     * Read once in onCreate after checkGpsAndInternetConnection sets it; it decides whether the
     * vehicle list is fetched or the connection error is shown.
     */
    private Boolean _isInternetPresent = false;
    private InternetConnectionDetector _clsInternetConDetect;
    private Button  btSearchReport;
    private int mYear;
    private int mMonth;
    private int mDay;
    String grapString;
    Spinner durationSpinner;
    /**
     * The three Date fields are set by the date pickers in onClick; choosing a duration sets the
     * from and to dates from the text it writes. The future and order checks on Search compare them.
     */
    Date datecurrent = new Date();
    Date dateButton = new Date();
    Date dateButtonTo = new Date();
    String data="";
    /**
     * Chooses the array listShow shows: "normal" uses vehicleName and "search" uses filteredNames.
     * The text watcher sets it before calling myfilter or listShow.
     */
    private String searchmode;
    private LinearLayout dailyvehanaLinearLayoutone,linearLayoutDailyVehAnaPara;
    /**
     * Raw vehicle records, each split on commas into vehicle number, vehicle id and unit number.
     * It starts empty, so onCreate on a new instance takes the fetch branch.
     */
    String vehicleNamecomplete[]= new String[]{};
    /**
     * Display names parallel to vehicleNamecomplete: index i holds the text before the first comma
     * of record i, so a name's index also finds its full record.
     */
    String vehicleName[];
    ProgressDialog barProgressDialog;
    private AlphaAnimation alphaAnimation;
    /**
     * Index into vehicleNamecomplete, resolved when Search is pressed; -1 means the typed text
     * matched no name.
     */
    private int selectedPosition;
    ArrayList<String> filteredNames;
    EditText fromTime;
    EditText toTime;
    /**
     * Index 0 is the placeholder that resets the date fields. The other labels are matched by text
     * in setFrom_To_Date, so renaming one here stops it from setting any dates.
     */
    String durationArray[] = new String[]{"Select Duration", "Today", "Day", "Week", "Month"};
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_veh_ana_para);

        // changing fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Start with the full list; the text watcher switches to "search" while the name field has
        // text.
        searchmode = "normal";

        // Not cancelable, so the user waits until the list arrives or an error dialog replaces it.
        barProgressDialog = ProgressDialog.show(DailyVehAnaPara.this,
                "Please wait ...", "Downloading...", true);
        barProgressDialog.setCancelable(false);

        linearLayoutDailyVehAnaPara = (LinearLayout) findViewById(R.id.linearLayoutDailyVehAnaParaTwo);
        dailyvehanaLinearLayoutone = (LinearLayout) findViewById(R.id.dailyvehanaLinearLayoutone);
        btSearchReport = (Button) findViewById(R.id.btSearchReportSubmit);
        lstDailyVehParal = (ListView) findViewById(R.id.lstDailyVehParaVehName);
        etDailyParaVehSelVehName = (EditText) findViewById(R.id.etDailyVehParaSelVeh);
        fromDateButton= (EditText)findViewById(R.id.btSearchReportDateFrom);
        toDateButton = (EditText)findViewById(R.id.btSearchReportDateto);
        _clsInternetConDetect = new InternetConnectionDetector(getApplicationContext());
        durationSpinner = (Spinner) findViewById(R.id.durationSpinner);
        fromTime = (EditText) findViewById(R.id.timeFrom);
        toTime = (EditText) findViewById(R.id.timeTo);

        // Must run before the fetch decision at the end of onCreate, which reads the flag it sets.
        checkGpsAndInternetConnection();

        dailyvehanaLinearLayoutone.setVisibility(View.GONE);
        // Shared by the date fields and the Search button as the tap effect, running alpha from 3
        // to 0.4.
        alphaAnimation = new AlphaAnimation(3, 0.4F);


        // The vehicle list stays hidden until the name field is tapped or edited. It then replaces
        // the date and time area, and picking an item swaps them back.
        lstDailyVehParal.setVisibility(View.GONE);

        etDailyParaVehSelVehName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDailyParaVehSelVehName.setError(null);
                linearLayoutDailyVehAnaPara.setVisibility(View.GONE);
                lstDailyVehParal.setVisibility(View.VISIBLE);

            }
        });


        ArrayAdapter<String> spinner_count_adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, durationArray);
        spinner_count_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(spinner_count_adapter);

        // A duration fills both date texts and both time texts, then parses the date texts back
        // into dateButton and dateButtonTo so the Search checks see the same values. If parsing
        // fails, the stack trace is printed and the previous Date values stay.
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!(durationSpinner.getSelectedItemPosition() == 0)) {
                    String duration = durationArray[position];
                    setFrom_To_Date(duration);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        dateButton = sdf.parse(fromDateButton.getText().toString().trim());
                        dateButtonTo = sdf.parse(toDateButton.getText().toString().trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Search trims the text before comparing it with "Date", so this leading space
                    // still counts as no date chosen.
                    fromDateButton.setText(" Date");
                    toDateButton.setText(" Date");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Any edit, including setText from a list tap, clears the error and shows the list again.
        // Non-empty text filters the list; clearing the field returns to the full list.
        etDailyParaVehSelVehName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etDailyParaVehSelVehName.setError(null);
                linearLayoutDailyVehAnaPara.setVisibility(View.GONE);
                lstDailyVehParal.setVisibility(View.VISIBLE);
                if (s != null && s.toString().length() > 0) {
                    searchmode = "search";
                    myfilter(s);
                }else{
                    searchmode = "normal";
                    listShow();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fromDateButton.setOnClickListener(DailyVehAnaPara.this);
        toDateButton.setOnClickListener(DailyVehAnaPara.this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);

        // The checks run in order and stop at the first failure: name, from-date text, to-date
        // text, future dates, date order, then the time texts.
        btSearchReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);


                if (TextUtils.isEmpty(etDailyParaVehSelVehName.getText().toString())) {
                    etDailyParaVehSelVehName.setError("Field can not be blank!");
                    Toast.makeText(getApplicationContext(), "Vehicle Number Can not be Blank!", Toast.LENGTH_SHORT).show();
                }else if (fromDateButton.getText().toString().trim().equals("Date")) {
                    fromDateButton.setError("Please Select Date!");
                    Toast.makeText(getApplicationContext(), "Please Select Date!", Toast.LENGTH_SHORT).show();
                } else if (toDateButton.getText().toString().trim().equals("Date")) {
                    toDateButton.setError("Please Select Date!");
                    Toast.makeText(getApplicationContext(), "Please Select Date!", Toast.LENGTH_SHORT).show();
                } else if (dateButton.after(datecurrent)) {
                    Toast.makeText(getApplicationContext(), "You Are selected From Date is Future Date!", Toast.LENGTH_SHORT).show();
                } else if (dateButtonTo.after(datecurrent)) {

                    Toast.makeText(getApplicationContext(), "You Are selected To Date is Future Date!", Toast.LENGTH_SHORT).show();
                }else if (dateButtonTo.before(dateButton)) {
                    Toast.makeText(getApplicationContext(), "Date To Should not be before! " + fromDateButton.getText().toString().trim(), Toast.LENGTH_SHORT).show();
                }else if(fromTime.getText().toString().equals(" Time")){
                    fromTime.setError("Please select from time");
                }else if(toTime.getText().toString().equals(" Time")){
                    toTime.setError("Please select to time");
                }else {

                    String selectedveh = etDailyParaVehSelVehName.getText().toString().trim();

                    // The text must name a vehicle of the list; case does not matter, as in the
                    // filter. A list tap's position indexes the shown list, so it is not used here.
                    selectedPosition = -1;
                    // Both arrays have the same length once bindglobalarray has run. Before that
                    // the full array is empty, the loop does not run and selectedPosition stays
                    // -1. The loop has no break, so if two names match, the last one wins.
                    for (int i = 0; i < vehicleNamecomplete.length; i++) {
                        if (vehicleName[i].equalsIgnoreCase(selectedveh)) {
                            selectedPosition = i;
                        }
                    }
                    if (selectedPosition < 0) {
                        etDailyParaVehSelVehName.setError("Please Select Vehicle!");
                        Toast.makeText(getApplicationContext(), "Please Select Vehicle!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: the record "AB12,7,900" gives vehicleno "AB12", vehicleid "7" and
                    // unitno "900". A record with fewer than three parts throws here.
                    String[] SplitString = vehicleNamecomplete[selectedPosition].split(",");

                    String vehicleno = SplitString[0];
                    String vehicleid = SplitString[1];
                    String unitno = SplitString[2];

                    grapString = vehicleno + vehicleid + unitno;

                    // The activity finishes before starting SearchReportList, so it is not
                    // returned to from there.
                    finish();
                    Intent i = new Intent(getApplicationContext(), SearchReportList.class);
                    i.putExtra("vehicleno", vehicleno);
                    i.putExtra("vehicleid", vehicleid);
                    i.putExtra("unitno", unitno);
                    // Dates go out as the field text. That text may be unpadded when it came from
                    // a picker or from a duration's to-date. The times keep their trailing space.
                    i.putExtra("fromdate", fromDateButton.getText().toString().trim());
                    i.putExtra("todate", toDateButton.getText().toString().trim());
                    i.putExtra("fromTime", fromTime.getText().toString());
                    i.putExtra("toTime", toTime.getText().toString());

                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            }
        });
        // On a new instance the array is empty, so this branch runs; the else branch only binds
        // data already in the field.
        if(vehicleNamecomplete.length<=0){
            if (_isInternetPresent){
                SearchListAsync searchListAsync=new SearchListAsync();
                // Passes the company and user ids held as static fields on Login, plus this
                // activity and the first layout.
                searchListAsync.execute(Login.companyid,Login.userid,DailyVehAnaPara.this,dailyvehanaLinearLayoutone);

            }else{
                // The progress dialog is dismissed before the error alert appears; the alert's OK
                // returns to ReportList.
                barProgressDialog.dismiss();
                AlertDialog.Builder internet_alert=new AlertDialog.Builder(DailyVehAnaPara.this);
                internet_alert.setTitle("Error");
                internet_alert.setMessage("Internet Connection Problem");
                internet_alert.setIcon(R.drawable.failtwo);
                internet_alert.setCancelable(false);
                internet_alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();//finishing the activity
                                Intent i=new Intent(getApplicationContext(),ReportList.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                            }
                        });
                internet_alert.show();

            }

        }else{
            bindglobalarray(vehicleNamecomplete);
        }

    }


    /**
     * Only the internet check is made; its result is kept in _isInternetPresent.
     */
    private void checkGpsAndInternetConnection() {

        _isInternetPresent = _clsInternetConDetect.isConnectingToInternet();

    }



    /**
     * Matching is a case-insensitive substring test over vehicleName, so typing "b1" keeps "AB12"
     * and "XB19". Results go into a new filteredNames list, which listShow shows because
     * searchmode is already "search". Empty input leaves the list as it is; the text watcher
     * handles that case itself.
     */
    public void myfilter(CharSequence cs){

        CharSequence filterString = cs.toString().toLowerCase();
        filteredNames = new ArrayList<String>();
        if (filterString != null && filterString.toString().length() > 0) {
            for (int i = 0; i < vehicleName.length; i++) {
                String singleValue = vehicleName[i];
                if (singleValue.toLowerCase().contains(filterString)) {
                    filteredNames.add(singleValue);
                }
            }
            listShow();
        }

    }

    /**
     * Takes the loaded records, dismisses the progress dialog and derives vehicleName by cutting
     * each record at its first comma. Each record needs a comma, because indexOf returns -1
     * otherwise and substring throws. Calling it again replaces both arrays.
     */
    public void bindglobalarray(String vehiclecomplete[]) {
        barProgressDialog.dismiss();
        vehicleNamecomplete = vehiclecomplete;
        vehicleName = new String[vehicleNamecomplete.length];
        for (int i = 0; i <= vehicleNamecomplete.length - 1; i++) {
            String arr = vehicleNamecomplete[i];
            arr = arr.substring(0, arr.indexOf(","));
            vehicleName[i] = arr;
        }
        // Shows the full list unless the user has already typed into the name field.
        listShow();
    }

    /**
     * Builds a new adapter on each call over the array chosen by searchmode. It sets the click
     * listener again, so the listener reads the adapter that is currently attached.
     */
    private void listShow(){
        if(searchmode == "search"){
            adapterDailyVehPara = new ArrayAdapter<String>(this, R.layout.vehiclelist,
                    R.id.tvVehicleListVehitem, filteredNames);
        }else {
            adapterDailyVehPara = new ArrayAdapter<String>(this, R.layout.vehiclelist,
                    R.id.tvVehicleListVehitem, vehicleName);
        }
        lstDailyVehParal.setAdapter(adapterDailyVehPara);
        lstDailyVehParal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
                // The position counts rows of the list as shown, which may be filtered; Search
                // recomputes the index by name.
                selectedPosition = position;
                // setText fires the text watcher, which shows the list and filters it by the full
                // name. The two visibility lines below then hide the list again, so they must come
                // after this call.
                etDailyParaVehSelVehName.setText(adapterDailyVehPara.getItem(position));
                int textlength = etDailyParaVehSelVehName.getText().length();
                // Puts the cursor at the end of the chosen name.
                etDailyParaVehSelVehName.setSelection(textlength, textlength);
                lstDailyVehParal.setVisibility(View.GONE);
                linearLayoutDailyVehAnaPara.setVisibility(View.VISIBLE);

            }
        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_daily_veh_ana_para, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Fills the date and time fields for a label from durationArray; an unknown label changes
     * nothing. The from-date is formatted from a Calendar as padded dd-MM-yyyy. For Day, Week and
     * Month the to-date is built from Time fields without padding. Each branch sets the from-time
     * to "00:01 " and the to-time to the current hour and minute.
     */
    public void setFrom_To_Date(String duration) {

        if (duration.equals("Today")) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String dt = formatDate.format(cal.getTime());
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            fromDateButton.setText(dt);
            toDateButton.setText(dt);
            fromTime.setText("00:01 ");
            // %k is the 0-23 hour padded with a space and %M the zero-padded minute, so 9:05 gives
            // " 9:05".
            toTime.setText(today.format("%k:%M"));
        } else if (duration.equals("Day")) {
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            Calendar cal = Calendar.getInstance();
            // Day covers yesterday through today.
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String fromdate = formatDate.format(cal.getTime());
            // Time.month counts from 0, hence the +1: month index 2 appears as 3.
            String todate = today.monthDay + "-" + (today.month + 1) + "-" + today.year;
            fromDateButton.setText(fromdate);
            toDateButton.setText(todate);
            fromTime.setText("00:01 ");
            toTime.setText(today.format("%k:%M"));
        } else if (duration.equals("Week")) {
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            Calendar cal = Calendar.getInstance();
            // Week starts seven days back.
            cal.add(Calendar.DATE, -7);
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String fromdate = formatDate.format(cal.getTime());
            String todate = today.monthDay + "-" + (today.month + 1) + "-" + today.year;
            fromDateButton.setText(fromdate);
            toDateButton.setText(todate);
            fromTime.setText("00:01 ");
            toTime.setText(today.format("%k:%M"));
        } else if (duration.equals("Month")) {
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH) + 1;
            String todate = today.monthDay + "-" + (today.month + 1) + "-" + today.year;
            // The step back depends on the current month number: month 4 goes back 30 days, month
            // 2 goes back 28 and month 1 goes back 31.
            if (month == 4 || month == 6 || month == 9 || month == 11)
                cal.add(Calendar.DATE, -30);
            else if (month == 2)
                cal.add(Calendar.DATE, -28);
            else
                cal.add(Calendar.DATE, -31);
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String fromdate = formatDate.format(cal.getTime());
            fromDateButton.setText(fromdate);
            toDateButton.setText(todate);
            fromTime.setText("00:01 ");
            toTime.setText(today.format("%k:%M"));
        }


    }
    @Override
    public void onBackPressed() {
        // Back finishes this screen and opens ReportList with the reverse slide.
        finish();
        Intent intent = new Intent(getApplicationContext(),ReportList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }
    /**
     * Dismisses the progress dialog and shows a connection error that cannot be cancelled; its OK
     * returns to ReportList. It follows the same flow as the offline branch in onCreate, but
     * without an icon.
     */
    public void setNullError(){
        barProgressDialog.dismiss();
        AlertDialog.Builder internet_alert=new AlertDialog.Builder(DailyVehAnaPara.this);
        internet_alert.setTitle("Error");
        internet_alert.setMessage("Internet Connection Problem !");
        internet_alert.setCancelable(false);
        internet_alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();//finishing the activity
                        Intent i=new Intent(getApplicationContext(),ReportList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                });
        internet_alert.show();
    }
    /**
     * Same flow as setNullError, with a "No Record Found" message.
     */
    public void setNoDataFoundError(){
        barProgressDialog.dismiss();
        AlertDialog.Builder internet_alert=new AlertDialog.Builder(DailyVehAnaPara.this);
        internet_alert.setTitle("Error");
        internet_alert.setMessage("No Record Found");
        internet_alert.setCancelable(false);
        internet_alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();//finishing the activity
                        Intent i=new Intent(getApplicationContext(),ReportList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                });
        internet_alert.show();
    }

    /**
     * Handles the two date fields and the two time fields registered in onCreate. Each check is a
     * separate if, and a view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == fromDateButton) {
            v.startAnimation(alphaAnimation);
            fromDateButton.setError(null);
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // monthOfYear counts from 0, so March arrives as 2 and is shown as 3; the text
                    // is not zero-padded.
                    fromDateButton.setText(dayOfMonth + "-"
                            + (monthOfYear + 1) + "-" + year);
                    String fromDate = fromDateButton.getText().toString().trim();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    // Formatting today and parsing it back drops the time of day, so datecurrent
                    // becomes today at midnight.
                    data = sdf.format(c.getTime());

                    try {
                        datecurrent = sdf.parse(data.trim());
                        dateButton = sdf.parse(fromDate.trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, mYear, mMonth, mDay);

            datePickerDialog.show();
        }
        if (v == toDateButton) {
            v.startAnimation(alphaAnimation);
            toDateButton.setError(null);
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    toDateButton.setText(dayOfMonth + "-"
                            + (monthOfYear + 1) + "-" + year);
                    String toDate = toDateButton.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    data = sdf.format(c.getTime());
                    try {
                        datecurrent = sdf.parse(data.trim());
                        // If parsing fails, the trace is printed and dateButtonTo keeps its
                        // previous value.
                        dateButtonTo = sdf.parse(toDate.trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
        if(v == fromTime) {
            final Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog= new TimePickerDialog(DailyVehAnaPara.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                    // selectedHour runs 0-23 even though the dialog is in 12-hour mode. Minutes
                    // are not padded, so 9:05 shows as "9:5 " with a trailing space.
                    fromTime.setText(selectedHour + ":" + selectedMinute + " ");

                }
            }, hour, minutes, false);
            timePickerDialog.show();

        }
        if(v == toTime) {
            final Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog= new TimePickerDialog(DailyVehAnaPara.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                    // Same format as the from-time.
                    toTime.setText(selectedHour + ":" + selectedMinute + " ");

                }
            }, hour, minutes, false);
            timePickerDialog.show();

        }

    }
}
