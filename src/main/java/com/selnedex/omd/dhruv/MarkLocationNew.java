/*
 * Shows the device's GPS position on a Google map, looks up an address for it and lets the user
 * save that address with a chosen location type. onCreate opens a progress dialog, wires views,
 * checks internet and GPS, and starts AsynMarkLocationNew to load the type names;
 * locationArrayAsync takes those names, fills the spinner and calls getCurrentLocationFromGps,
 * which pins the last known fix and registers for GPS updates. Each fix updates the shared
 * coordinates and accuracy fields, redraws the single marker and starts AsyncMarkLocGetAddress.
 * showLocationName puts the address text in the field and decides whether the Mark button may be
 * shown. saveMarkLocation sends the data through AsyncMarkLocaNewSaveLoc, and markLocationMessage
 * handles the result code.
 */
package com.selnedex.omd.dhruv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.AsynMarkLocationNew;
import com.selnedex.omd.dhruv.AsyncTask.AsyncMarkLocGetAddress;
import com.selnedex.omd.dhruv.AsyncTask.AsyncMarkLocaNewSaveLoc;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkLocationNew extends FragmentActivity{

	private TextView _tvMarklLocAccuracy;
	private EditText _etMarkLocLocationAddress;
	private Button _btMarkLocNewMarkLocation, _btMarkLocNewRefresh, _btMarkLocNewMapType;
	private Spinner _spnMarkLocNew;
	private ProgressBar _pbMarkLocNew;

	private InternetConnectionDetector _clsInternetConDetect;
	/**
	 * Set once by checkGpsAndInternetConnection and read only in onCreate to decide whether the
	 * type list is fetched.
	 */
	private Boolean _isInternetPresent = false, _isGpsPresent = false, isLocationAvailable = false;
	
	
	private AsynMarkLocationNew  asynMarkLocationNew;
	private GoogleMap mMap;
	/**
	 * Public and replaced on every showProgressBar call; the dismiss calls elsewhere act on
	 * whichever dialog was opened last.
	 */
	public ProgressDialog barProgressDialog;
	private AlphaAnimation 		alphaAnimation;
	/**
	 * Handed to AsynMarkLocationNew when the type list is requested.
	 */
	public List<SpinnerList> 	spinnerLists = new ArrayList<SpinnerList>();
	private Location 			_Location;
	private LocationListener 	_LocationListener;
	private LocationManager 	_LocationManager;
	/**
	 * _lngTime is the fix time in epoch milliseconds; _lngCurrentTime holds the cutoff five
	 * minutes before now, not the current time.
	 */
	private Long 				_lngTime,_lngCurrentTime;
	private FontChangeCrawler 	fontChanger;
	private String selectedItem;
	private int locTypeId;
	/**
	 * Type names shown in the spinner, appended in order by locationArrayAsync.
	 */
	private List<String> list = new ArrayList<String>();
	private String selectedCountry = null;
	/**
	 * Accuracy of the latest fix in metres; showLocationName compares it with 10 to gate the Mark
	 * button.
	 */
	private Float _flAccuracy = 0.0f;
	private String _StringFinalAddress = "",_stringCityName = "";
	public Marker myMarker;
	/**
	 * Latest fix coordinates, overwritten by every update; saveMarkLocation sends _dbLatitude and
	 * _dbLongitude as they are at tap time.
	 */
	private Double 	_dbLongitude =0.00000,
					_dbLatitude = 0.00000,
					_dbNewLatitude = 0.00000,
					_dbNewLongitude = 0.00000;
	/**
	 * 0 until the first fix has been drawn, then 1; the location listener uses it to choose
	 * between redrawing and first-time map setup.
	 */
	private int _intCheckLoc = 0;
	/**
	 * Set to 1 when the last known fix is older than five minutes, then cleared by the next
	 * showLocationName, which hides the Mark button once for it.
	 */
	private int btnCondition = 0;
	/**
	 * 1 normal, 2 hybrid, 3 satellite, 4 terrain; the default 0 matches no branch, so the map
	 * keeps its own type until changeMapType runs.
	 */
	private int mapType;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mark_location_new);

		// Opened before anything else; getCurrentLocationFromGps or an error dialog dismisses it.
		showProgressBar();
		// Must run before checkGpsAndInternetConnection, which reads _LocationManager created
		// here.
		allInitialization();  // Initialization all view and class

		allVisibleInvisibleEvent();

		setFontStyleToallActivity(); // set font Style to all activity

		checkGpsAndInternetConnection(); // check Gps and internet provider

		// Defines the listener before any click handler or getCurrentLocationFromGps can pass it
		// to the LocationManager.
		defineLocationListener();

		// Either failed check opens a dialog whose OK leaves for ReportList, so the type list is
		// only fetched with both internet and GPS present.
		if (_isInternetPresent) {            // if Internet is exist than connection will success 
			if (_isGpsPresent) {                // if gps are available than perform background task
				callAsyncTask();
			} else {
				showAlertDialog(MarkLocationNew.this, "Gps Not Available", "Please Turn on GPS from Setting!", false);
			}
		} else {                                // if internet is not available than connection will failed
			showAlertDialog(MarkLocationNew.this, "No Internet Connection", "You don't have Internet connection!", false);
		}

		// Refresh stops updates and starts a fresh instance of this screen, so every field, the
		// marker and the map type begin again from defaults.
		_btMarkLocNewRefresh.setOnClickListener(new OnClickListener(){			
			public void onClick(View view)
			{
				_LocationManager.removeUpdates(_LocationListener);
				view.startAnimation(alphaAnimation);
				finish();
				Intent in = new Intent(getApplicationContext(), MarkLocationNew.class);
				startActivity(in);
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
			}
		});

		// Stops GPS updates once the user taps the address field, so no further fixes move the pin
		// or start new address lookups while they edit.
		_etMarkLocLocationAddress.setOnClickListener(new OnClickListener(){			
			public void onClick(View view)
			{
				_LocationManager.removeUpdates(_LocationListener);
			}
		});

		_btMarkLocNewMarkLocation.setOnClickListener(new OnClickListener(){			
			public void onClick(View view)
			{
				view.startAnimation(alphaAnimation);
				_LocationManager.removeUpdates(_LocationListener);
				// An empty field means no address has been shown yet; updates are already stopped
				// at this point either way.
				if (_etMarkLocLocationAddress.getText().toString().equals("")) 
				{
					Toast.makeText(getApplicationContext(), "Please wait for getting Location!", Toast.LENGTH_SHORT).show();
				}else
				{
					saveMarkLocation();			
				}
			}
		});

		_btMarkLocNewMapType.setOnClickListener(new OnClickListener(){			
			public void onClick(View view)
			{
				view.startAnimation(alphaAnimation);
				changeMapType();
			}
		});

	}// end of oncreate()

	/**
	 * Keeps the text of the chosen spinner entry in selectedItem, which getLocationTypeId maps to
	 * a numeric id.
	 */
	public class MyOnItemSelectedListener implements OnItemSelectedListener{			
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
		{
			selectedItem = parent.getItemAtPosition(position).toString();		
			if (parent.getId()==R.id.spinner) 
			{
				selectedCountry = selectedItem;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

	/**
	 * Opens a new progress dialog, which markLocationMessage dismisses when the save result
	 * arrives.
	 */
	private void saveMarkLocation()
	{
		showProgressBar();
		// Takes the field text as it stands, so a user-edited address is saved rather than the
		// looked-up one.
		_StringFinalAddress = _etMarkLocLocationAddress.getText().toString();
		// String.valueOf on the boxed Double gives its decimal text, e.g. 19.0760 becomes
		// "19.076".
		String strDbLatitude = String.valueOf(_dbLatitude);
		String strDbLongitude = String.valueOf(_dbLongitude);	
		int locationTypeId = getLocationTypeId();

		new AsyncMarkLocaNewSaveLoc()
		.execute(MarkLocationNew.this,
				_StringFinalAddress,
				strDbLatitude,
				strDbLongitude,
				_stringCityName,
				"",
				locationTypeId, 
				Login.companyid,
				Login.userid);
	}

	/**
	 * The Mark button stays hidden until showLocationName finds the accuracy good enough.
	 */
	private void allVisibleInvisibleEvent()
	{
		_btMarkLocNewMarkLocation.setVisibility(View.GONE);
		_pbMarkLocNew.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the exact label text to ids 0 to 5, e.g. "Godown" gives 3; a label that matches none
	 * keeps the previous locTypeId, which starts at 0. selectedItem must already be set by the
	 * spinner listener.
	 */
	private int getLocationTypeId()
	{
		if (selectedItem.equals("General")) 		{			locTypeId=0;		}
		if (selectedItem.equals("Branch")) 			{			locTypeId=1;		}
		if (selectedItem.equals("Customer")) 		{			locTypeId=2;		}
		if (selectedItem.equals("Godown")) 			{			locTypeId=3;		}
		if (selectedItem.equals("Petrol Pump")) 	{			locTypeId=4;		}
		if (selectedItem.equals("Toll Naka")) 		{			locTypeId=5;		}

		return locTypeId;
	}
	
	
	/**
	 * Dismisses the progress dialog before showing; status only picks the icon, and OK always
	 * closes this screen and opens ReportList.
	 */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message, Boolean status) 
	{
		barProgressDialog.dismiss();
		AlertDialog alertDialog = new AlertDialog.Builder(context).create(); // Set Dialog Title
		alertDialog.setTitle(title); // Set Dialog Message
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.successtwo : R.drawable.failtwo); // Set OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
				Intent intent = new Intent(getApplicationContext(),
						ReportList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.right_out);

			}
		}); // Showing Alert Message
		alertDialog.show();
	}

	private void callAsyncTask()		// call Async to fetch spinner list
	{
		// An AsyncTask instance can execute only once, and this is called only from onCreate.
		asynMarkLocationNew.execute(MarkLocationNew.this, spinnerLists);
	}

	private void checkGpsAndInternetConnection() // check internet and gps provider
	{
		_isInternetPresent = _clsInternetConDetect.isConnectingToInternet();
		_isGpsPresent = _LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); 
	}

	private void showProgressBar() // show Progress bar while all executing Background task
	{
		// Indeterminate dialog; each call creates a new one and overwrites the field.
		barProgressDialog  = ProgressDialog.show(MarkLocationNew.this,"Please wait ...", "Downloading...", true);
		barProgressDialog.setCancelable(false);   //By setting this false progess dialog not get canceled by touch outside
	}

	private void allInitialization() 		// initialize all view class and variables
	{
		_btMarkLocNewMarkLocation = (Button) findViewById(R.id.btMarkLocNewMarkLocation);
		_btMarkLocNewRefresh = (Button) findViewById(R.id.btMarkLocNewRefresh);
		_btMarkLocNewMapType = (Button) findViewById(R.id.btMarkLocNewMapType);
		_tvMarklLocAccuracy = (TextView) findViewById(R.id.tvMarkLocNewAccuracy);
		_etMarkLocLocationAddress = (EditText) findViewById(R.id.etMarkLocNewLocationAddress);
		_spnMarkLocNew = (Spinner) findViewById(R.id.spinMarkLocNew);
		_pbMarkLocNew = (ProgressBar) findViewById(R.id.pbMarlLocNew);	

		asynMarkLocationNew = new AsynMarkLocationNew();
		// One shared animation started on the tapped view in each click handler.
		alphaAnimation = new AlphaAnimation(3F, 0.4F);
		fontChanger = new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf");
		_clsInternetConDetect = new InternetConnectionDetector(getApplicationContext());
		_LocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// May be null when GPS has no cached fix; getCurrentLocationFromGps then waits for the
		// listener's first update.
		_Location = _LocationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER );		
	}

	private void setFontStyleToallActivity() 	// set font style to all activity
	{ 
		ViewGroup contentUserIdLayout = (ViewGroup) findViewById(android.R.id.content);
		fontChanger.replaceFonts(contentUserIdLayout);
	}

	/**
	 * The extra dismiss is harmless because showAlertDialog dismisses again before showing.
	 */
	public void setNullError()
	{
		barProgressDialog.dismiss();
		showAlertDialog(MarkLocationNew.this, "No Internet Connection", "You don't have Internet connection!", false);
	}

	public void setNoDataFoundError()
	{
		barProgressDialog.dismiss();
		showAlertDialog(MarkLocationNew.this, "No Record Found!", "You don't have Any Record!", false);
	}

	/**
	 * Appends each name to the spinner list in order, then builds the dropdown, which in turn
	 * starts the map and GPS.
	 */
	public void locationArrayAsync(String [] arrayListIntId,String [] arrayListStringId)
	{			
		for (int intStringId =0; intStringId<arrayListStringId.length; intStringId++) 
		{
			list.add(arrayListStringId[intStringId]);				
		}
		createSpinnerDropDown();	// fill spinner with the names received from Async
	}

	/**
	 * The adapter wraps list, and getCurrentLocationFromGps runs only after this, so the map and
	 * GPS start once the spinner has its entries.
	 */
	private void createSpinnerDropDown() 	// create DropDown in spinner
	{
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_spnMarkLocNew.setAdapter(dataAdapter);
		_spnMarkLocNew.setOnItemSelectedListener(new MyOnItemSelectedListener());
		getCurrentLocationFromGps();
	}

	/**
	 * The loop leaves the last element, e.g. {"Main Rd", "Pune"} gives "Pune", and an empty array
	 * gives "".
	 */
	public void showLocationName(String [] locationLocation)
	{
		String locationName = "";
		for (int index = 0; index < locationLocation.length; index=index+1) 
		{
			locationName = locationLocation[index];
		}
		_etMarkLocLocationAddress.setText(locationName);
		// Shows the Mark button only under 10 metres, e.g. 8.5 shows it and 12.0 hides it.
		if (_flAccuracy < 10.0) 
		{
			_btMarkLocNewMarkLocation.setVisibility(View.VISIBLE);
		}else
		{
			_btMarkLocNewMarkLocation.setVisibility(View.GONE);
		}
		// A stale last known fix overrides the accuracy check for this one display, and resetting
		// the flag lets the next address show the button normally.
		if (btnCondition == 1) 
		{
			_btMarkLocNewMarkLocation.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "Please try to get new Location!", Toast.LENGTH_SHORT).show();
			btnCondition = 0;
		}
	}

	private void getCurrentLocationFromGps() 
	{
		barProgressDialog.dismiss();     // dismiss progress dialog after getting the spinner items
		if (_Location != null) 
		{
			_intCheckLoc = 1;

			_dbLatitude =  _Location.getLatitude();
			_dbLongitude =  _Location.getLongitude();
			_flAccuracy =  _Location.getAccuracy();
			_lngTime = _Location.getTime();

			// 300000 ms is five minutes; a fix stamped earlier than that counts as stale.
			_lngCurrentTime =  System.currentTimeMillis()-300000; 

			if (_lngTime < _lngCurrentTime) btnCondition = 1;

			if (_dbLatitude != null)
			{
				// Concatenation gives text such as "7.0Accuracy".
				_tvMarklLocAccuracy.setText(_flAccuracy+"Accuracy");
				isLocationAvailable = true;//Getting LocationName for First time		
				// The map is set up here only once; later fixes are drawn by the location
				// listener.
				if (mMap == null)
				{
					mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.frgMarkLocNewGpsLocMap)).getMap();
					if (mMap != null) {
						mMap.clear();
						LatLng coordinate = new LatLng(_dbLatitude, _dbLongitude);

						// drop pin to map
						myMarker = mMap.addMarker((new MarkerOptions().position(coordinate)));
						
						// With mapType still 0 on first setup none of these match and the default
						// type stays.
						if (mapType == 1) {
							mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						}
						
						if (mapType == 2) {
							mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						}
						
						if (mapType == 3) {
							mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						}
						
						if (mapType == 4) {
							mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						}
						
						mMap.setMyLocationEnabled(false);
						mMap.setTrafficEnabled(false);
						// Animate the camera to the location with a zoom of 16.
						CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinate, 16);
						mMap.animateCamera(cameraUpdate);

						//drop pin effect
						dropPinEffect(myMarker);

						// call async task to get the address of the pinned location
						new AsyncMarkLocGetAddress().execute(MarkLocationNew.this,_dbLatitude,_dbLongitude,_pbMarkLocNew);      
					}		
				}	
			}else{
				Toast.makeText(getApplicationContext(), "Please try to get Current Location!", Toast.LENGTH_SHORT).show();
			}	
		}
		// Registered whether or not a cached fix existed: no minimum time and a 2 metre minimum
		// distance, with every fix going to _LocationListener.
		_LocationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0L, 2.0f, _LocationListener);
	}

	/**
	 * Bounces the marker down onto its point over three seconds by moving its anchor, then opens
	 * its info window.
	 */
	private void dropPinEffect(final Marker marker) 
	{
		// Handler allows us to repeat a code block after a specified delay
		final Handler handler = new Handler();
		// Uptime is the clock that Handler uses for its posting delays.
		final long start = SystemClock.uptimeMillis();
		final long duration = 3000;

		// Use the bounce interpolator
		final Interpolator interpolator = new BounceInterpolator();

		// Animate marker with a bounce updating its position every 15ms
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Calculate t for bounce based on elapsed time
				long elapsed = SystemClock.uptimeMillis() - start;
				// Calculate the scale factor using the interpolator
				float t = Math.max(1 - interpolator.getInterpolation((float) elapsed/ duration), 0);
				// Set the anchor
				marker.setAnchor(0.5f, 1.0f + 14 * t);
				// Each pass reposts itself every 15 ms until t reaches 0, about 200 passes for
				// 3000 ms.
				if (t > 0.0) {
					// Post this event again 15ms from now.
					handler.postDelayed(this, 15);
				} else { // done elapsing, show window
					marker.showInfoWindow();
				}
			}
		});
	}

	/**
	 * Each non-null fix overwrites the shared coordinates, accuracy and time, shows the progress
	 * bar, and either redraws the existing map or, on the first fix, sets the map up and drops the
	 * pin.
	 */
	private void defineLocationListener()
	{
		_LocationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {	}

			public void onProviderDisabled(String provider) {	}

			public void onProviderEnabled(String provider) {}

			public void onLocationChanged(Location location) 
			{
				if (location != null) 
				{
					_dbLatitude = location.getLatitude();
					_dbLongitude = location.getLongitude();
					_flAccuracy = location.getAccuracy();
					_lngTime = location.getTime(); 

					_tvMarklLocAccuracy.setText(String.valueOf(_flAccuracy)+"Accuracy");

					isLocationAvailable = true;
					_pbMarkLocNew.setVisibility(View.VISIBLE);  
					
					// Copies of the latest coordinates, kept alongside the working values.
					_dbNewLatitude = _dbLatitude;
					_dbNewLongitude = _dbLongitude;

					LatLng coordinate = new LatLng(_dbLatitude, _dbLongitude);
					
					// After the first fix, once the map is there, each update replaces the single
					// marker and re-centres the map at zoom 16.
					if (_intCheckLoc == 1 && mMap != null) {
						// Re-fetches the map from its fragment on each update.
						mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.frgMarkLocNewGpsLocMap)).getMap();
						
						if (mapType == 1) {
							mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						}
						
						if (mapType == 2) {
							mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						}
						
						if (mapType == 3) {
							mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						}
						
						if (mapType == 4) {
							mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						}
						
						// Clearing first keeps exactly one marker on the map.
						mMap.clear();
						// drop pin to map
						MarkerOptions marker = new MarkerOptions().position(coordinate);
						myMarker = mMap.addMarker(marker);
						myMarker.setPosition(coordinate);

						// Animate the camera to the location with a zoom of 16.
						CameraUpdate cameraUpdatelocation = CameraUpdateFactory.newLatLngZoom(coordinate, 16);
						mMap.animateCamera(cameraUpdatelocation);

						// call async task to get the address of the pinned location
						new AsyncMarkLocGetAddress().execute(MarkLocationNew.this,_dbLatitude,_dbLongitude,_pbMarkLocNew);   
					}else
					{
						// Reached when no cached fix was drawn, so this first live fix does the
						// same setup getCurrentLocationFromGps would have done, including the drop
						// animation.
						_intCheckLoc = 1;
						if (mMap == null)
						{
							mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.frgMarkLocNewGpsLocMap)).getMap();
							if (mMap != null) {
								mMap.clear();
								LatLng coordinatee = new LatLng(_dbLatitude, _dbLongitude);
								myMarker = mMap.addMarker((new MarkerOptions().position(coordinatee)));

								if (mapType == 1) {
									mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
								}
								
								if (mapType == 2) {
									mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
								}
								
								if (mapType == 3) {
									mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
								}
								
								if (mapType == 4) {
									mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
								}
								mMap.setMyLocationEnabled(false);
								mMap.setTrafficEnabled(false);
								// Animate the camera to the location with a zoom of 16.
								CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinate, 16);
								mMap.animateCamera(cameraUpdate);

								//drop pin effect
								dropPinEffect(myMarker);

								// Shown again because a new address lookup starts here.
								_pbMarkLocNew.setVisibility(View.VISIBLE);
								// call async task to get the address of the pinned location
								new AsyncMarkLocGetAddress().execute(MarkLocationNew.this,_dbLatitude,_dbLongitude,_pbMarkLocNew);      
							}		
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "New Location Does not Exist!", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	protected void onDestroy()
	{
		// However the screen ends, no further fixes reach it.
		_LocationManager.removeUpdates(_LocationListener);
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Stops GPS updates before leaving for ReportList, which replaces the default back
		// behaviour.
		_LocationManager.removeUpdates(_LocationListener);
		finish();
		Intent in = new Intent(getApplicationContext(), ReportList.class);
		startActivity(in);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void markLocationMessage(String location_Message,String result_Mess)
	{
		// The result text must be an integer; any other text makes parseInt throw
		// NumberFormatException.
		int resultMess = Integer.parseInt(result_Mess);
		barProgressDialog.dismiss();     // dismiss progress dialog after the save request has finished
		// 0 means saved and leaves for ReportList; any other code keeps the screen open and shows
		// the returned message.
		if (resultMess == 0) 
		{		
			Toast.makeText(getApplicationContext(), "Location Mark SuccessFully!", Toast.LENGTH_SHORT).show();
			finish();
			Intent in = new Intent(getApplicationContext(), ReportList.class);
			startActivity(in);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}else
		{
			Toast.makeText(getApplicationContext(), location_Message, Toast.LENGTH_SHORT).show();
		}
	}

	public void changeMapType() 
	{
		// Looked up from the fragment on every tap; a null map makes the tap do nothing.
		mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.frgMarkLocNewGpsLocMap)).getMap();
		if (mMap != null) {

			// The type cycles Normal → Satellite → Terrain → Hybrid → Normal, and the button text
			// names the type now shown. mapType records that type too, so a new fix keeps it.
			switch (mMap.getMapType()) {

			case GoogleMap.MAP_TYPE_NORMAL:
				mapType = 3;	
				_btMarkLocNewMapType.setText("Satellite");
				mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				Toast.makeText(getApplicationContext(), "Map Type: SatteLight", Toast.LENGTH_LONG).show();
				break;

			case GoogleMap.MAP_TYPE_SATELLITE:
				mapType = 4;
				_btMarkLocNewMapType.setText("Terrain");
				mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				Toast.makeText(getApplicationContext(), "Map Type: Street", Toast.LENGTH_LONG).show();
				break;

			case GoogleMap.MAP_TYPE_TERRAIN:
				mapType = 2;
				_btMarkLocNewMapType.setText("Hybrid");
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				Toast.makeText(getApplicationContext(), "Map Type: Hybrid", Toast.LENGTH_LONG).show();
				break;

			case GoogleMap.MAP_TYPE_HYBRID:
				mapType = 1;
				_btMarkLocNewMapType.setText("Normal");
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				Toast.makeText(getApplicationContext(), "Map Type: Normal", Toast.LENGTH_LONG).show();
				break;

			// Any other type, such as none, is left unchanged and mapType is not touched.
			default:
				break;
			}
		}

	}
}
