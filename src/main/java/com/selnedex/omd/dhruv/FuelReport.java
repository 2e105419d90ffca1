/*
 * Runs a screen where the user picks a vehicle, a date range and a time range, then opens a plot
 * screen with those values. onCreate finds the views, checks connectivity once, and starts
 * loadVehicles behind a non-cancelable progress dialog. bindglobalarray, setNullError and
 * setNoDataFoundError each dismiss that dialog, so a load ends at one of them. Vehicle entries
 * arrive as comma-separated strings, and the text before the first comma fills the list that the
 * search box filters. The duration spinner or the date and time pickers fill the range fields and
 * the Date fields that Submit checks. Submit validates the fields in a fixed order, finds the
 * vehicle by name, and passes its three parts with the range to the class returned by plotGraph().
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
import android.text.TextWatcher;
import android.text.format.Time;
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

import com.selnedex.omd.dhruv.AsyncTask.AsyncFuelReport;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the click listener for the date, time and vehicle fields, through the onClick
 * near the end of the class.
 */
public class FuelReport extends Activity implements View.OnClickListener {
    /**
     * Hold today's date while a date picker is being opened; they are used only as the picker's
     * starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * Parallel arrays: vehicleName[i] is the part of vehicleNamecomplete[i] before its first
     * comma, and Submit relies on the two sharing indexes.
     */
    String[] vehicleNamecomplete, vehicleName;
    private Button btFuelSubmit;
    private EditText btFuelDateFrom, btFuelDateTo, etFuelReport, fromTime, toTime;
    private ListView lstFuelReport;
    private LinearLayout linearLayoutFuelReportOne, linearLayoutFuelReportFour;
    private Boolean _isInternetPresent = false;
    private InternetConnectionDetector _clsInternetConDetect;
    ProgressDialog barProgressDialog;
    /**
     * datecurrent starts as the creation instant, and each date picker replaces it with today at
     * midnight. Submit rejects a from or to date after it.
     */
    private Date datecurrent = new Date(), dateButtonFrom = new Date(),
            dateButtonTo = new Date();
    String data = "";
    ArrayList<String> filteredVehicleName;
    /**
     * A list click sets this to the row's position in the current adapter, which is a filtered
     * index in search mode. Submit recomputes it as an index into the full arrays before using it.
     */
    private int selectedPosition;
    /**
     * Either "search" or "normal"; it decides whether listShow shows filteredVehicleName or every
     * vehicleName.
     */
    private String searchmode;
    private AlphaAnimation alphaAnimation;
    Spinner tripDurationSpinner;
    /**
     * Index 0 is a placeholder, and choosing it resets both date fields instead of filling a
     * range.
     */
    String[] tripDurationArray = {"Select Duration", "Today", "Day", "Week", "Month"};
    ArrayAdapter<String> adapterDailyVehPara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fuel_report);
        tripDurationSpinner = (Spinner) findViewById(R.id.durationSpinner);
        // allInitialization must run first because the listener setup and the connectivity check
        // use the views and detector it creates.
        allInitialization();
        allOnClickListeners();
        checkGpsAndInternetConnection();

        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf").replaceFonts(viewGroup);
        alphaAnimation = new AlphaAnimation(3, 0.4F);

        ArrayAdapter<String> tripDurationAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, tripDurationArray);
        tripDurationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tripDurationSpinner.setAdapter(tripDurationAdapter);
        tripDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // Position 0 is the "Select Duration" placeholder, so only real durations fill the
                // range.
                if (tripDurationSpinner.getSelectedItemPosition() != 0) {
                    String duration = tripDurationArray[position];
                    setFrom_To_Date(duration);
                    // The submit checks compare these, so they follow the dates the duration wrote.
                    SimpleDateFormat ddmmyyyy = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        dateButtonFrom = ddmmyyyy.parse(btFuelDateFrom.getText().toString().trim());
                        dateButtonTo = ddmmyyyy.parse(btFuelDateTo.getText().toString().trim());
                    } catch (ParseException e) {
                        // On a parse failure the earlier Date values stay, so Submit would compare
                        // against the previous range.
                        e.printStackTrace();
                    }
                } else {
                    // The leading space is kept in the text, but Submit trims before comparing
                    // with "Date", so these fields count as unset.
                    btFuelDateTo.setText(" Date");
                    btFuelDateFrom.setText(" Date");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Not cancelable, so the screen stays blocked until the load callback or the offline
        // branch dismisses it.
        barProgressDialog = ProgressDialog.show(FuelReport.this,
                "Please wait ...", "Downloading...", true);
        barProgressDialog.setCancelable(false);
        searchmode = "normal";
        // The vehicle list stays hidden until the vehicle field is tapped.
        linearLayoutFuelReportOne.setVisibility(View.GONE);
        lstFuelReport.setVisibility(View.GONE);
        // _isInternetPresent was set once by checkGpsAndInternetConnection above; offline, no load
        // starts and OK returns to ReportList.
        if (_isInternetPresent)
            loadVehicles(linearLayoutFuelReportOne);
        else {
            barProgressDialog.dismiss();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    FuelReport.this);
            alertDialogBuilder.setTitle("Error");
            alertDialogBuilder.setMessage("Internet Connection Problem");
            alertDialogBuilder.setIcon(R.drawable.failtwo);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            Intent i = new Intent(getApplicationContext(),
                                    ReportList.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.left_in,
                                    R.anim.right_out);
                        }
                    });
            alertDialogBuilder.show();
        }
        etFuelReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Any non-empty text filters the list, and clearing it shows the full list again.
                // Choosing a list row also sets this text, so it re-filters to the names that
                // contain the chosen one.
                if (s != null && s.toString().length() > 0) {
                    searchmode = "search";
                    myfilter(s);
                } else {
                    searchmode = "normal";
                    listShow();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        // A View keeps a single click listener, so this replaces the activity that
        // allOnClickListeners set for this button. The activity's onClick has no branch for this
        // button anyway.
        btFuelSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (arg0 == btFuelSubmit) {
                    // Checks run in order, and the first one that fails shows its message and
                    // stops. Nothing is opened until every check passes.
                    if (etFuelReport.getText().toString().trim().equals("")) {
                        etFuelReport.setError("Field can not be blank!");
                        Toast.makeText(getApplicationContext(),
                                "Vehicle Number Can not be Blank!",
                                Toast.LENGTH_SHORT).show();
                    } else if (btFuelDateFrom.getText().toString().trim()
                            .equals("Date")) {
                        btFuelDateFrom.setError("Please Select Date!");
                        Toast.makeText(getApplicationContext(),
                                "Please Select Date!", Toast.LENGTH_SHORT)
                                .show();
                    } else if (btFuelDateTo.getText().toString().trim()
                            .equals("Date")) {
                        btFuelDateTo.setError("Please Select Date!");
                        Toast.makeText(getApplicationContext(),
                                "Please Select Date!", Toast.LENGTH_SHORT)
                                .show();
                    } else if (dateButtonFrom.after(datecurrent)) {
                        Toast.makeText(getApplicationContext(),
                                "You Are selected Date From is Future Date!",
                                Toast.LENGTH_SHORT).show();
                    } else if (dateButtonTo.after(datecurrent)) {
                        Toast.makeText(getApplicationContext(),
                                "You Are selected Date To is Future Date!",
                                Toast.LENGTH_SHORT).show();
                    } else if (dateButtonTo.before(dateButtonFrom)) {
                        Toast.makeText(getApplicationContext(),
                                "Date To Should not be before! "
                                        + btFuelDateFrom.getText().toString()
                                        .trim(), Toast.LENGTH_SHORT).show();
                    } else if (fromTime.getText().toString().equals(" Time")) {
                        fromTime.setError("Please select from time");
                    } else if (toTime.getText().toString().equals(" Time")) {
                        toTime.setError("Please select to time");
                    } else {
                        String vehicleNo = etFuelReport.getText().toString().trim();
                        // The text must name a vehicle of the list; case does not matter, as in the filter.
                        selectedPosition = -1;
                        // There is no break, so if two names match ignoring case, the last index
                        // wins.
                        for (int i = 0; i < vehicleNamecomplete.length; i++) {
                            if (vehicleName[i].equalsIgnoreCase(vehicleNo)) {
                                selectedPosition = i;
                            }
                        }
                        if (selectedPosition < 0) {
                            etFuelReport.setError("Please Select Vehicle!");
                            Toast.makeText(getApplicationContext(),
                                    "Please Select Vehicle!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Entries are "vehicleNo,vehicleId,unitNo"
                        String[] parts = vehicleNamecomplete[selectedPosition].split(",");
                        String vehicleNofinal = parts[0];
                        String vehicleidtemp = parts[1];
                        String unitidfinal = parts[2];
                        // finish() takes this screen off the back stack before the plot screen
                        // starts.
                        finish();
                        Intent i = new Intent(getApplicationContext(),
                                plotGraph());
                        i.putExtra("vehicleno", vehicleNofinal);
                        i.putExtra("vehicleid", vehicleidtemp);
                        i.putExtra("unitno", unitidfinal);
                        i.putExtra("fromdate", btFuelDateFrom.getText()
                                .toString().trim());
                        i.putExtra("todate", btFuelDateTo.getText().toString()
                                .trim());
                        i.putExtra("fromTime", fromTime.getText().toString());
                        i.putExtra("toTime", toTime.getText().toString());
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
        });
    }

    // TempratureReport overrides these two: the task that loads the vehicles and the screen Submit opens.
    protected void loadVehicles(LinearLayout layout) {
        // The activity and layout go to the task along with the login ids, which are read from
        // Login's static fields at call time.
        new AsyncFuelReport().execute(Login.companyid, Login.userid, this, layout);
    }

    /**
     * The class that Submit starts with the vehicle and range extras.
     */
    protected Class<?> plotGraph() {
        return FuelPlotGraph.class;
    }

    private void checkGpsAndInternetConnection() {
        // Checked only here, once from onCreate. Connectivity changes later are not seen.
        _isInternetPresent = _clsInternetConDetect.isConnectingToInternet();
    }

    private void myfilter(CharSequence s) {
        // The query is lower-cased and so is each name below, which makes this a case-insensitive
        // substring match. For example, "ab" matches "XAB1".
        s = s.toString().toLowerCase();
        // A fresh list on each call, so listShow builds its adapter from only this query's
        // matches.
        filteredVehicleName = new ArrayList<String>();
        if (s != null && s.toString().length() > 0) {
            for (int i = 0; i < vehicleName.length; i++) {
                String Str = vehicleName[i];
                if (Str.toLowerCase().contains(s)) {
                    filteredVehicleName.add(Str);
                }
            }
            listShow();
        }
    }

    private void allOnClickListeners() {
        // btFuelSubmit's entry here is replaced by the anonymous listener set later in onCreate.
        btFuelDateFrom.setOnClickListener(this);
        btFuelDateTo.setOnClickListener(this);
        etFuelReport.setOnClickListener(this);
        btFuelSubmit.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
    }

    /**
     * Ends a load with an error. It dismisses the blocking progress dialog first, and its OK
     * button leaves for ReportList.
     */
    public void setNullError() {
        barProgressDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                FuelReport.this);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder.setMessage("Internet Connection Problem !");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                        Intent i = new Intent(getApplicationContext(),
                                ReportList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Same flow as setNullError, with a no-record message instead.
     */
    public void setNoDataFoundError() {
        barProgressDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                FuelReport.this);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder.setMessage("No Record Found");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                        Intent i = new Intent(getApplicationContext(),
                                ReportList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                    }
                });
        alertDialogBuilder.show();
    }

    private void allInitialization() {
        // The date and time fields are EditTexts but act as buttons; their listeners open pickers
        // instead of relying on typing.
        btFuelDateFrom = (EditText) findViewById(R.id.btFuelReportDateFrom);
        btFuelDateTo = (EditText) findViewById(R.id.btFuelReportDateTo);
        btFuelSubmit = (Button) findViewById(R.id.btFuelReportSubmit);
        etFuelReport = (EditText) findViewById(R.id.etFuelReportVehicleNo);
        linearLayoutFuelReportOne = (LinearLayout) findViewById(R.id.LinearLayoutFuelReportOne);
        lstFuelReport = (ListView) findViewById(R.id.lstFuelReport);
        linearLayoutFuelReportFour = (LinearLayout) findViewById(R.id.LinearLayoutFuelReportFour);
        _clsInternetConDetect = new InternetConnectionDetector(
                getApplicationContext());

        fromTime = (EditText) findViewById(R.id.timeFrom);
        toTime = (EditText) findViewById(R.id.timeTo);

    }

    /**
     * Ends a successful load: it stores the full entries, derives the name array by index, and
     * shows the unfiltered list.
     */
    public void bindglobalarray(String[] vehicleNamecomplete) {
        barProgressDialog.dismiss();
        this.vehicleNamecomplete = vehicleNamecomplete;
        this.vehicleName = new String[vehicleNamecomplete.length];
        for (int i = 0; i <= vehicleNamecomplete.length - 1; i++) {
            // For an entry "AB12,7,30", index is 4 and the name is "AB12". An entry with no comma
            // gives -1, and substring then throws.
            int index = this.vehicleNamecomplete[i].indexOf(",");
            this.vehicleName[i] = this.vehicleNamecomplete[i].substring(0,
                    index);
        }
        listShow();
    }

    private void listShow() {
        // The reference comparison holds only because searchmode is only ever assigned these
        // literal strings, which Java interns.
        if (searchmode == "search")
            adapterDailyVehPara = new ArrayAdapter<>(FuelReport.this, R.layout.vehiclelist,
                    R.id.tvVehicleListVehitem, filteredVehicleName);
        else
            adapterDailyVehPara = new ArrayAdapter<>(FuelReport.this,
                    R.layout.vehiclelist, R.id.tvVehicleListVehitem,
                    vehicleName);

        // Each call installs a new adapter and click listener, so positions always refer to the
        // list currently shown.
        lstFuelReport.setAdapter(adapterDailyVehPara);
        lstFuelReport
                .setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Programmatic setText triggers the TextWatcher, which switches to search
                        // mode and rebuilds the list filtered by this name.
                        selectedPosition = position;
                        etFuelReport.setText(adapterDailyVehPara.getItem(position));
                        int pos = etFuelReport.getText().length();
                        // Moves the cursor to the end of the inserted name.
                        etFuelReport.setSelection(pos, pos);
                        lstFuelReport.setVisibility(View.GONE);
                        linearLayoutFuelReportFour.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Writes the same time pair as setFrom_To_Date. "%k" gives a space-padded 24-hour hour, so
     * 9:05 becomes " 9:05".
     */
    public void setDuration_Time() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        fromTime.setText("00:01 ");
        toTime.setText(time.format("%k:%M"));
    }

    /**
     * Each branch writes the from date, the to date and the time pair. An unknown duration changes
     * nothing.
     */
    public void setFrom_To_Date(String duration) {
        if (duration.equals("Today")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            // Both dates are today, zero-padded by dd-MM-yyyy.
            String from_date = df.format(c.getTime());
            String to_date = from_date;
            btFuelDateFrom.setText(from_date);
            btFuelDateTo.setText(to_date);
            Time time = new Time(Time.getCurrentTimezone());
            time.setToNow();
            fromTime.setText("00:01 ");
            toTime.setText(time.format("%k:%M"));
        } else if (duration.equals("Day")) {
            Time time = new Time(Time.getCurrentTimezone());
            time.setToNow();
            Calendar c = Calendar.getInstance();
            // One day back from now for the from date.
            c.add(Calendar.DATE, -1);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            String dayformat1 = df.format(c.getTime());
            // Time.month is 0-based, so 1 is added. The result is not zero-padded (day 5 of month
            // 3 gives "5-3-" plus the year), and lenient dd-MM-yyyy parsing still reads it.
            String to_date = time.monthDay + "-"
                    + (time.month + 1) + "-" + time.year;
            btFuelDateFrom.setText(dayformat1);
            btFuelDateTo.setText(to_date);
            fromTime.setText("00:01 ");
            toTime.setText(time.format("%k:%M"));
        } else if (duration.equals("Week")) {
            Time time = new Time(Time.getCurrentTimezone());
            time.setToNow();
            Calendar c = Calendar.getInstance();
            // Seven days back for the from date; the to date is today, as in the Day branch.
            c.add(Calendar.DATE, -7);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            String dayformat1 = df.format(c.getTime());
            String to_date = time.monthDay + "-"
                    + (time.month + 1) + "-" + time.year;
            btFuelDateFrom.setText(dayformat1);
            btFuelDateTo.setText(to_date);
            fromTime.setText("00:01 ");
            toTime.setText(time.format("%k:%M"));
        } else if (duration.equals("Month")) {
            Time time = new Time(Time.getCurrentTimezone());
            time.setToNow();
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is 0-based, so month here runs from 1 to 12.
            int month = c.get(Calendar.MONTH) + 1;
            String to_date = time.monthDay + "-"
                    + (time.month + 1) + "-" + time.year;
            // Go back by the length of the current month
            switch (month) {
                case 4:
                    c.add(Calendar.DATE, -30);
                    break;
                case 6:
                    c.add(Calendar.DATE, -30);
                    break;
                case 9:
                    c.add(Calendar.DATE, -30);
                    break;
                case 11:
                    c.add(Calendar.DATE, -30);
                    break;
                // February always subtracts 28 days, in leap years too.
                case 2:
                    c.add(Calendar.DATE, -28);
                    break;
                // Months 1, 3, 5, 7, 8, 10 and 12 subtract 31 days.
                default:
                    c.add(Calendar.DATE, -31);
                    break;
            }
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            String dayformat1 = df.format(c.getTime());
            btFuelDateFrom.setText(dayformat1);
            btFuelDateTo.setText(to_date);
            fromTime.setText("00:01 ");
            toTime.setText(time.format("%k:%M"));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent i = new Intent(getApplicationContext(), ReportList.class);
        startActivity(i);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(final View v) {
        if (v == btFuelDateFrom) {
            v.startAnimation(alphaAnimation);
            btFuelDateFrom.setError(null);
            // c is captured when the dialog opens, so the "current" date set in the callback is
            // the day the picker was shown.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Written unpadded as day-month-year, with monthOfYear converted from
                            // 0-based. For example, day 5 of month index 2 gives "5-3-" plus the
                            // year.
                            btFuelDateFrom.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);
                            String dateFromm = btFuelDateFrom.getText()
                                    .toString();
                            SimpleDateFormat ddmmyyyy = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            data = ddmmyyyy.format(c.getTime());
                            try {
                                // Formatting and re-parsing drops the time of day, so datecurrent
                                // becomes midnight of the opening day.
                                datecurrent = ddmmyyyy.parse(data.trim());
                                dateButtonFrom = ddmmyyyy.parse(dateFromm.trim());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }, mYear, mMonth, mDay);
            dialog.show();
        }
        if (v == btFuelDateTo) {
            v.startAnimation(alphaAnimation);
            btFuelDateTo.setError(null);
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Same flow as the from picker, filling the to field and dateButtonTo.
                            btFuelDateTo.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);
                            String dateToo = btFuelDateTo.getText().toString()
                                    .trim();
                            SimpleDateFormat ddmmyyyy = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            data = ddmmyyyy.format(c.getTime());
                            try {
                                datecurrent = ddmmyyyy.parse(data.trim());
                                dateButtonTo = ddmmyyyy.parse(dateToo.trim());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }, mYear, mMonth, mDay);
            dialog.show();
        }

        // Tapping the vehicle field swaps the lower layout for the vehicle list; choosing a row
        // swaps them back.
        if (v == etFuelReport) {
            linearLayoutFuelReportFour.setVisibility(View.GONE);
            lstFuelReport.setVisibility(View.VISIBLE);
        }
        if (v == fromTime) {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            // false asks for a 12-hour dialog, but selectedHour is still reported from 0 to 23.
            TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Neither part is padded: 14:05 becomes "14:5 ". The trailing space matches
                    // the "00:01 " written by the duration code.
                    fromTime.setText(selectedHour + ":" + selectedMinute + " ");
                }
            }, hour, minute, false);
            mTimePicker.show();
        }
        if (v == toTime) {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Same format as the from time, as "H:M " with no padding.
                    toTime.setText(selectedHour + ":" + selectedMinute + " ");
                }
            }, hour, minute, false);
            mTimePicker.show();
        }
    }

    /**
     * Parses both strings as dd-MM-yyyy and reports whether dateTo falls strictly after dateFrom.
     */
    public static boolean isDateAfter(String dateFrom, String dateTo) {
        try {
            String myFormatString = "dd-MM-yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(dateTo);
            Date startingDate = df.parse(dateFrom);

            // Strict comparison, so the same day on both sides returns false.
            if (date1.after(startingDate))
                return true;
            else
                return false;
        } catch (Exception e) {
            // Any parse failure or null argument also yields false, not an exception.
            return false;
        }
    }
}
