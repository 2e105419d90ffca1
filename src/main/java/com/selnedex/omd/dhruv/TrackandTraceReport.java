/*
 * Lets the user choose a vehicle, a date range and start and end times, then opens TrackAndTrace
 * with them as intent extras. onCreate binds the views, wires the duration spinner and, when a
 * connection is reported, starts AsyncTrackandTraceReport with the login ids and this activity;
 * bindglobalarray takes comma-separated vehicle records and fills the list. Typing in the vehicle
 * field filters the list through myfilter and listShow, with searchmode choosing which array backs
 * the adapter. Dates and times come from the spinner or from pickers in onClick, which also keep
 * parsed Dates for the submit checks. The two error dialogs and Back finish the screen and open
 * ReportList.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.AsyncTrackandTraceReport;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnClickListener so the two date fields and the two time fields share the onClick
 * dispatcher below; listShow registers this activity on each of them.
 */
public class TrackandTraceReport extends Activity implements OnClickListener{

	//Interface
	private EditText etVehicleNo,btTrackandTraceRptDateFrom,btTrackandTraceRptDateTo,btSelctTimeTo,btSelectTimeFrom;
	/**
	 * Shown while a vehicle is being chosen and hidden once one is picked, trading places with
	 * linearLayoutTraceandTraceRptFour.
	 */
	private ListView lvVehicleNo;
	private AlphaAnimation alphaAnimation;
	private Button btTrackandTraceRptSubmit;
	private LinearLayout linearLayoutTraceandTraceRptFour,linearLayoutTrackandTraceReport;
	// DatePicker Variable
	private int mYear;
	private int mMonth;
	private int mDay;
	Spinner durationSpinner;
	/**
	 * Index 0 is a prompt, not a duration, and onItemSelected treats it as a reset; the other
	 * labels must match the strings setFrom_To_Date compares.
	 */
	String[] durationArray = {"Select Duration","Today", "Day", "Week", "Month"};
	//Other Variables
	private Date datecurrent = new Date();
	/**
	 * Parsed from the From field by the spinner handler or the date picker; until then it holds
	 * the creation instant.
	 */
	private Date dateButtonFrom = new Date();
	private Date dateButtonTo = new Date();
	/**
	 * Holds today formatted as dd-MM-yyyy, only as a step toward datecurrent.
	 */
	private String data = "";
	/**
	 * Index into vehicleNamecomplete used at submit; -1 there when the typed text matches no name.
	 */
	private int selectedPosition;
	/**
	 * Parallel arrays: vehicleNamecomplete[i] is a comma-separated record and vehicleName[i] its
	 * text before the first comma, so an index found in one reads the other.
	 */
	private String[] vehicleName,vehicleNamecomplete;
	ArrayAdapter<String> adapterDailyVehPara;
	/**
	 * "search" makes listShow use filteredVehicleNames; any other value uses the full vehicleName
	 * array.
	 */
	private String searchmode;
	ProgressDialog barProgressDialog;
	ArrayList<String> filteredVehicleNames;
	private InternetConnectionDetector _clsInternetConDetect;
	/**
	 * Set once in onCreate by checkGpsAndInternetConnection and decides between starting the
	 * download and showing the error dialog.
	 */
	private Boolean _isInternetPresent=false;
	private String stringTimeZone;
	/**
	 * intHour and intMinute seed the time pickers and are set to the current time on each click.
	 */
	private int intHour;
	private int intMinute;
	
	FontChangeCrawler fontChanger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trackand_trace_report);

		// Alpha Animation
		alphaAnimation = new AlphaAnimation(3F, 0.4F);
		
		//Font Change
		fontChanger = new FontChangeCrawler(getAssets(),"fonts/Roboto-Light.ttf");
        // Runs after setContentView, because it walks the view tree under the content root, which
        // must already be inflated.
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        
		// Class Call
		allInitialization();
		// Shows durationArray with spinner_item and uses the platform dropdown layout for the open
		// list.
		ArrayAdapter aa = new ArrayAdapter(this,R.layout.spinner_item,durationArray);
		 aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 durationSpinner.setAdapter(aa);
		 durationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Reads the spinner's own position, which equals arg2 here. A duration fills both
				// dates and both times; e.g. "Week" sets From to the date 7 days back at "00:01 "
				// and To to today at the current time.
				if(durationSpinner.getSelectedItemPosition()!=0)
				{
					String selectedDurationItem= durationArray[arg2];
					setFrom_To_Date(selectedDurationItem);
					setDuration_Time();
					// The submit checks compare these, so they follow the dates the duration wrote.
					SimpleDateFormat ddmmyyyy = new SimpleDateFormat("dd-MM-yyyy");
					try {
						dateButtonFrom = ddmmyyyy.parse(btTrackandTraceRptDateFrom.getText().toString().trim());
						dateButtonTo = ddmmyyyy.parse(btTrackandTraceRptDateTo.getText().toString().trim());
					} catch (ParseException e) {
						// A failed parse leaves the previous Date values in place.
						e.printStackTrace();
					}
				}
				else
				{
					// Restores the placeholders; the leading space does no harm, because submit
					// trims the text before comparing it to "Date".
					btTrackandTraceRptDateTo.setText(" Date");
					btTrackandTraceRptDateFrom.setText(" Date");
					btSelctTimeTo.setText(" Time");
					btSelectTimeFrom.setText(" Time");
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Connectivity is checked first, and the download task starts only when a connection was
		// reported; without one, setNullError leads back to ReportList.
		checkGpsAndInternetConnection();
		// Created before the connectivity branch because setNullError dismisses it. It cannot be
		// cancelled and stays up until bindglobalarray, setNullError or setNoDataFoundError
		// dismisses it.
		barProgressDialog = ProgressDialog.show(TrackandTraceReport.this,
				"Please wait ...", "Downloading...", true);
		barProgressDialog.setCancelable(false);

		 searchmode="normal";
		 // Hidden before the download starts; the task receives this layout as an argument.
		 linearLayoutTrackandTraceReport.setVisibility(View.GONE);
		if(_isInternetPresent)
		new AsyncTrackandTraceReport().execute(Login.companyid, Login.userid, this,linearLayoutTrackandTraceReport);
		else
		setNullError();

		// Tapping reopens the vehicle list even when the text is unchanged, and clears the
		// blank-field error set by submit.
		etVehicleNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etVehicleNo.setError(null);
				lvVehicleNo.setVisibility(View.VISIBLE);
				linearLayoutTraceandTraceRptFour.setVisibility(View.GONE);
			}
		});

		etVehicleNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int count,
					int after) {
				// Any edit, including the setText done when a list row is picked, reopens the list
				// and hides the other panel.
				etVehicleNo.setError(null);
				lvVehicleNo.setVisibility(View.VISIBLE);
				linearLayoutTraceandTraceRptFour.setVisibility(View.GONE);

				// Empty text restores the full list.
				if (s != null && (s.toString().length() > 0)) {
					searchmode="search";
					myfilter(s);
				} else {
					searchmode="normal";
					listShow();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// Check Internet Connection
	private void checkGpsAndInternetConnection() {
		// Evaluated only once, from onCreate; a connection lost later is not seen here.
		_isInternetPresent = _clsInternetConDetect.isConnectingToInternet();// true or false
	}

	/**
	 * Methods Name : setNullError() Methods Description : > this methods is
	 * called when no vehicle list could be loaded from the server so it will
	 * show this error message
	 **/
	public void setNullError() {
		// Dismisses the progress dialog created in onCreate, so this must run only after that
		// dialog exists.
		barProgressDialog.dismiss();

		AlertDialog.Builder alertNullError = new AlertDialog.Builder(
				TrackandTraceReport.this);
		alertNullError.setTitle("Error");
		alertNullError.setMessage("Internet Connection Problem !");
		alertNullError.setCancelable(false);
		alertNullError.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Closes this screen and starts ReportList in its place with a backward
						// slide.
						finish();
						Intent goBack = new Intent(
								getApplicationContext(),
								ReportList.class);
						startActivity(goBack);
						overridePendingTransition(R.anim.left_in,
								R.anim.right_out);
					}
				});
		alertNullError.show();
	}

	/**
	 * Same flow as setNullError but with a "No Record Found" message: dismisses progress, shows a
	 * non-cancelable alert, and on OK returns to ReportList.
	 */
	public void setNoDataFoundError() {
		barProgressDialog.dismiss();

		AlertDialog.Builder alertNoDataFound = new AlertDialog.Builder(
				TrackandTraceReport.this);
		alertNoDataFound.setTitle("Error");
		alertNoDataFound.setMessage("No Record Found");
		alertNoDataFound.setCancelable(false);
		alertNoDataFound.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
						Intent goBack = new Intent(
								getApplicationContext(),
								ReportList.class);
						startActivity(goBack);
						overridePendingTransition(R.anim.left_in,
								R.anim.right_out);
					}
				});
		alertNoDataFound.show();

	}
	
	/**
	 * Rebuilds the adapter on every call from the filter results or the full names, chosen by
	 * searchmode. It also sets the row, date, time and submit listeners each time, so those fields
	 * respond only after the first call.
	 */
	private void listShow(){
		if (searchmode=="search"){
			adapterDailyVehPara = new ArrayAdapter<String>(
					this, R.layout.vehiclelist,R.id.tvVehicleListVehitem,
					filteredVehicleNames);
		}else{
		adapterDailyVehPara = new ArrayAdapter<String>(
				this, R.layout.vehiclelist,R.id.tvVehicleListVehitem,
				vehicleName);
		}
		lvVehicleNo.setAdapter(adapterDailyVehPara);
		lvVehicleNo.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {

				// position indexes whichever list is shown, which may be the filtered one.
				selectedPosition = position;
				// setText fires the TextWatcher, which filters to this name and makes the list
				// visible; the visibility changes below must come after it to hide the list again.
				etVehicleNo.setText(adapterDailyVehPara.getItem(position));
				int pos = etVehicleNo.getText().length();
				// Places the cursor after the last character.
				etVehicleNo.setSelection(pos, pos);

				lvVehicleNo.setVisibility(View.GONE);
				linearLayoutTraceandTraceRptFour
						.setVisibility(View.VISIBLE);
			}
		});

		btTrackandTraceRptDateFrom.setOnClickListener(this);
		btTrackandTraceRptDateTo.setOnClickListener(this);
		btSelctTimeTo.setOnClickListener(this);
		btSelectTimeFrom.setOnClickListener(this);
		btTrackandTraceRptSubmit
				.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Fades the button as press feedback.
						view.startAnimation(alphaAnimation);
						// Checks run in order and only the first failure is reported: blank
						// vehicle, a date still "Date" after trimming, From or To after
						// datecurrent, then To before From.
						if (etVehicleNo.getText().toString().trim()
								.equals("")) {
							etVehicleNo.setError("Field can not be blank!");
							Toast.makeText(
									getApplicationContext(),
									"Vehicle Number Can not be Blank!",
									Toast.LENGTH_SHORT).show();
						} else if (btTrackandTraceRptDateFrom.getText()
								.toString().trim()
								.equals("Date")) {
							btTrackandTraceRptDateFrom
									.setError("Please Select Date!");
							Toast.makeText(getApplicationContext(),
									"Please Select Date!",
									Toast.LENGTH_SHORT).show();

						}

						else if (btTrackandTraceRptDateTo.getText()
								.toString().trim()
								.equals("Date")) {
							btTrackandTraceRptDateTo
									.setError("Please Select Date!");
							Toast.makeText(getApplicationContext(),
									"Please Select Date!",
									Toast.LENGTH_SHORT).show();

						} else if (dateButtonFrom.after(datecurrent)) {
							Toast.makeText(
									getApplicationContext(),
									"You Are selected From Date is Future Date!",
									Toast.LENGTH_SHORT).show();
						} else if (dateButtonTo.after(datecurrent)) {
							Toast.makeText(
									getApplicationContext(),
									"You Are selected To Date is Future Date!",
									Toast.LENGTH_SHORT).show();
						} else if (dateButtonTo.before(dateButtonFrom)) {
							Toast.makeText(
									getApplicationContext(),
									"Date To Should not be before! "
											+ btTrackandTraceRptDateFrom
													.getText().toString()
													.trim(),
									Toast.LENGTH_SHORT).show();
						} else {
							
							String selectedVehicle=etVehicleNo.getText().toString().trim();
							// Resolves the vehicle again from the typed text, because a list
							// position may index the filtered list rather than
							// vehicleNamecomplete. The text must name a vehicle of the list;
							// case does not matter, as in the filter.
							selectedPosition=-1;
							// There is no break, so when two names match the last index wins. Both
							// arrays have the same length, as bindglobalarray builds them.
							for(int j=0;j<vehicleNamecomplete.length;j++){
								if (vehicleName[j].equalsIgnoreCase(selectedVehicle)) {
									selectedPosition=j;
								}
							}
							if (selectedPosition < 0) {
								etVehicleNo.setError("Please Select Vehicle!");
								Toast.makeText(getApplicationContext(),
										"Please Select Vehicle!",
										Toast.LENGTH_SHORT).show();
								return;
							}
							
							
							// Intent goes to Track and Trace
							String[] arr = vehicleNamecomplete[selectedPosition]
									.split(",");
							String vehicleNo = arr[0];
							String vehicleId = arr[1];
							// Trimmed date text, a space, then the raw time text, which keeps its
							// trailing space; e.g. a picked 14:05 adds "14:5 " after the date.
							String fromdate = btTrackandTraceRptDateFrom
									.getText().toString().trim()
									+ " "
									+ btSelectTimeFrom.getText().toString();
							String todate = btTrackandTraceRptDateTo
									.getText().toString().trim()
									+ " "
									+ btSelctTimeTo.getText().toString();

							String unitno = arr[2];

							// Finishing first means Back from TrackAndTrace does not come back to
							// this screen.
							finish();
							Intent go = new Intent(
									getApplicationContext(),
									TrackAndTrace.class);
							go.putExtra("vehicleno",
									vehicleNo);
							go.putExtra("vehicleid", vehicleId);
							go.putExtra("unitno", unitno);
							go.putExtra("fromdate",
									fromdate);
							go.putExtra("todate", todate);
							// The times are also sent on their own, untrimmed.
							go.putExtra("fromTime", btSelectTimeFrom.getText().toString());
							go.putExtra("toTime", btSelctTimeTo.getText()
									.toString());
							startActivity(go);
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);

						}

					}

					
				});
	}
	/**
	 * Lower-cases the query and each name, so matching is a case-insensitive substring test; e.g.
	 * "ab" matches "XAB1" and "cab". Results keep their original casing, and listShow then redraws
	 * the list.
	 */
	private void myfilter(CharSequence s) {
		s = s.toString().toLowerCase();
		filteredVehicleNames = new ArrayList<String>();

		// The watcher calls this only with non-empty text; an empty query would leave the filtered
		// list empty.
		if (s != null && (s.toString().length() > 0)) {

			for (int i = 0; i < vehicleName.length; i++) {

				String _locate = vehicleName[i];
				if (_locate.toLowerCase().contains(s)) {

					filteredVehicleNames.add(_locate);
				}
			}
		}
		listShow();
	}
	
	/**
	 * Must run before anything else in onCreate uses views or the connectivity check, since those
	 * fields stay null until bound here.
	 */
	private void allInitialization() {
		etVehicleNo = (EditText) findViewById(R.id.etTrackandTraceReportVehicleNo);
		lvVehicleNo = (ListView) findViewById(R.id.lstTrackandTraceReport);
		btTrackandTraceRptDateTo = (EditText) findViewById(R.id.btTrackandTraceReportDateTo);
		btTrackandTraceRptDateFrom = (EditText) findViewById(R.id.btTrackandTraceReportDateFrom);
		btTrackandTraceRptSubmit = (Button) findViewById(R.id.btTrackandTraceReportSubmit);
		linearLayoutTraceandTraceRptFour = (LinearLayout) findViewById(R.id.linearLayoutTrackandTraceReportFour);
		linearLayoutTrackandTraceReport = (LinearLayout) findViewById(R.id.linearLayoutTrackandTraceReport);
		btSelctTimeTo = (EditText) findViewById(R.id.btSearchReportTimeto);
		btSelectTimeFrom = (EditText) findViewById(R.id.btSearchReportTimeFrom);
		_clsInternetConDetect = new InternetConnectionDetector(
				getApplicationContext());
		durationSpinner =(Spinner) findViewById(R.id.durationSpinner);

	}
	
	/**
	 * Dismisses the progress dialog, then takes each record's text before its first comma as the
	 * name; e.g. "V1,45,7" gives "V1". A record without a comma makes indexOf return -1 and
	 * substring throw. An empty array gives an empty list. listShow then draws the names and wires
	 * the inputs.
	 */
	public void bindglobalarray(String[] resultVAL) {
		barProgressDialog.dismiss();
		vehicleNamecomplete = resultVAL;
		vehicleName = new String[vehicleNamecomplete.length];
		for (int i = 0; i <= vehicleNamecomplete.length - 1; i++) {
			String vehNo = vehicleNamecomplete[i].substring(0,vehicleNamecomplete[i].indexOf(","));
			vehicleName[i] = vehNo;
		}

		listShow();
	}
	/**
	 * From is fixed at "00:01 ", with a trailing space like the picker text. To uses
	 * strftime-style %k (hour 0 to 23, space-padded) and %M (two-digit minute), so 9:05 becomes "
	 * 9:05".
	 */
	public void setDuration_Time(){
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		btSelectTimeFrom.setText("00:01 ");
		btSelctTimeTo.setText(now.format("%k:%M"));
	}
	/**
	 * Every duration ends today. From goes 0 days back for "Today", 1 for "Day", 7 for "Week", and
	 * the current month's length for "Month". Any other string changes nothing.
	 */
	public void setFrom_To_Date(String duration_Item){
		if(duration_Item.equals("Today"))
        { 
                Calendar now = Calendar.getInstance();   
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                // Zero-padded; e.g. the fifth of March gives "05-03-" and the year.
                String fdate = df.format(now.getTime());
             
                btTrackandTraceRptDateFrom.setText(fdate);
                btTrackandTraceRptDateTo.setText(fdate);
                
           
        }
        else if(duration_Item.equals("Day"))
        {
            Time now = new Time(Time.getCurrentTimezone());
            now.setToNow();
            
            //from day
            SimpleDateFormat df = null;
            Calendar c= Calendar.getInstance();
            c.add(Calendar.DATE, -1);
   		    df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		    String fdate = df.format(c.getTime());
		
		    //To Day

             String   month = String.valueOf(now.month + 1);
            String  year = String.valueOf(now.year);
            String   monthday = String.valueOf(now.monthDay);
            String todate = monthday+"-"+month+"-"+year;
            btTrackandTraceRptDateFrom.setText(fdate);
            btTrackandTraceRptDateTo.setText(todate);
        }
        else if(duration_Item.equals("Week"))
        {
            Time now = new Time(Time.getCurrentTimezone());
            now.setToNow();
            SimpleDateFormat df = null;
            Calendar c= Calendar.getInstance();
            c.add(Calendar.DATE, -7);
   		    df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		    String fdate = df.format(c.getTime());
		    
		  //To Day

          String   month = String.valueOf(now.month + 1);
         String  year = String.valueOf(now.year);
         String   monthday = String.valueOf(now.monthDay);
         String todate = monthday+"-"+month+"-"+year;
         btTrackandTraceRptDateFrom.setText(fdate);
         btTrackandTraceRptDateTo.setText(todate);
        }
        else if(duration_Item.equals("Month"))
        {
        		Time now = new Time(Time.getCurrentTimezone());
             now.setToNow();
             SimpleDateFormat df = null;
             
     		Calendar cal = Calendar.getInstance();
     		// Calendar.MONTH is 0-based, so the +1 gives 1 for January through 12 for December.
     		int currentMonth = cal.get(Calendar.MONTH)+1;
		   
     		 
		    //To Day

            String   month = String.valueOf(now.month + 1);
           String  year = String.valueOf(now.year);
           String   monthday = String.valueOf(now.monthDay);
           String todate = monthday+"-"+month+"-"+year;
           
           // Days to step back: 30 for April, June, September and November, 28 for February in any
           // year, and 31 for the rest. E.g. in April, 30 days back from the 15th gives the 16th
           // of March.
           int lastdaysOfMonth = 0;
           if( currentMonth==4 || currentMonth==6 || currentMonth==9 || currentMonth==11)
    	   {
        	   lastdaysOfMonth=30;
    	   }
           else if(currentMonth==2)
           {
        	   lastdaysOfMonth=28;
           }
           else
           {
        	   lastdaysOfMonth=31;
           }
           Calendar c= Calendar.getInstance();
           c.add(Calendar.DATE, -lastdaysOfMonth);
           df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		    String fdate = df.format(c.getTime());
		    
           btTrackandTraceRptDateFrom.setText(fdate);
           btTrackandTraceRptDateTo.setText(todate);
        }
	}
	/**
	 * Back goes to ReportList with the same animation the error dialogs use, instead of the
	 * default behavior.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent go = new Intent(getApplicationContext(), ReportList.class);
		startActivity(go);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	@Override
	public void onClick(View v) {
		
		// Identity checks against the four fields; each matching branch opens a picker seeded with
		// the current date or time.
		if (v == btTrackandTraceRptDateFrom) {
			btTrackandTraceRptDateFrom.setError(null);

			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							// Written unpadded as day-month-year; monthOfYear is 0-based, so day 5
							// with monthOfYear 2 gives "5-3-" and the year.
							btTrackandTraceRptDateFrom.setText(dayOfMonth + "-"
									+ (monthOfYear + 1) + "-" + year);
							String dates = btTrackandTraceRptDateFrom
									.getText().toString();

							SimpleDateFormat myFormat = new SimpleDateFormat(
									"dd-MM-yyyy");

							// c is the Calendar taken when the dialog opened, so formatting and
							// then parsing it cuts datecurrent to that day's midnight.
							data = myFormat.format(c.getTime());
							try {

								// Current Date
								datecurrent = myFormat.parse(data.trim());

								// Selected Date by Date Picker
								dateButtonFrom = myFormat.parse(dates.trim());

							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
					}, mYear, mMonth, mDay);
			dpd.show();

		}

		// Same steps as the From branch, writing the To field and dateButtonTo.
		if (v == btTrackandTraceRptDateTo) {
			btTrackandTraceRptDateTo.setError(null);

			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							btTrackandTraceRptDateTo.setText(dayOfMonth + "-"
									+ (monthOfYear + 1) + "-" + year);
							String dates = btTrackandTraceRptDateTo.getText()
									.toString();

							SimpleDateFormat myFormat = new SimpleDateFormat(
									"dd-MM-yyyy");

							data = myFormat.format(c.getTime());
							try {

								// Current Date
								datecurrent = myFormat.parse(data.trim());

								// Selected Date by Date Picker
								dateButtonTo = myFormat.parse(dates.trim());

							} catch (ParseException e) {
								e.printStackTrace();
							}

						}
					}, mYear, mMonth, mDay);
			dpd.show();

		}
		if (v == btSelctTimeTo) {
			final Calendar c = Calendar.getInstance();
			intHour = c.get(Calendar.HOUR_OF_DAY);
			intMinute = c.get(Calendar.MINUTE);
			// The dialog uses the 12-hour view (false), but hourOfDay arrives as 0 to 23 and the
			// minute is unpadded, so 14:05 writes "14:5 " with a trailing space.
			TimePickerDialog timePickerDialog = new TimePickerDialog(
					this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							btSelctTimeTo.setText(hourOfDay + ":" + minute
									+ " ");
						}
					}, intHour, intMinute, false);
			timePickerDialog.show();
		}

		// Same as the To branch, writing the From time field.
		if (v == btSelectTimeFrom) {
			final Calendar c = Calendar.getInstance();
			intHour = c.get(Calendar.HOUR_OF_DAY); 
			intMinute = c.get(Calendar.MINUTE);
			TimePickerDialog timePickerDialog = new TimePickerDialog(
					this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {

							btSelectTimeFrom.setText(hourOfDay + ":" + minute
									+ " ");

						}
					}, intHour, intMinute, false);
			timePickerDialog.show();
		}
		
	}

}
