/*
 * Lets the user capture the device's last known position, reverse-geocode it into address, city
 * and country, pick a location type and submit it as a marked location. onCreate hides the main
 * layout, shows the progress bar and starts AsyncLocationType with spinnerLists;
 * locationArrayAsync fills the type names that the spinner later shows. The Get Location button
 * reads LocationClient's last fix, writes latitude and longitude into the form and starts
 * GetAddressTask, whose background step fills shared fields that onPostExecute copies into the
 * form. The Mark Location button checks the form and sends it through AsyncMarkLocation, and
 * markLocationMessage handles the reply. LocationClient is connected in onStart and disconnected
 * in onStop.
 */
package com.selnedex.omd.dhruv;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.AsyncLocationType;
import com.selnedex.omd.dhruv.AsyncTask.AsyncMarkLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GpsLocation extends FragmentActivity implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	private TextView locationLabel;
	private TextView addressLabel;
	private Button getLocationBtn;
	private Button disconnectBtn;
	private Button connectBtn;
	private Button btEditLocation, btGpsLocMarLocation;
	private EditText etGpsLocLat, etGpsLocLon, tvGpsLocCurrentAddress;
	private RelativeLayout relativeLayoutGpsLocOne, relativeLayoutGpsLocTwo,
			relativeLayoutGpsLocMain;
	private EditText tvGpsLocCurrentCity, tvGpsLocCurrentCountry;
	private ProgressBar pbGpsLoc;
	private GoogleMap mMap;
	Marker myMarker;
	private Spinner spinner;
	List<String> list = new ArrayList<String>();
	/**
	 * Passed to AsyncLocationType in onCreate; nothing else in this class reads or replaces it.
	 */
	public List<SpinnerList> spinnerLists = new ArrayList<SpinnerList>();
	/**
	 * Replaced as a whole, not appended to, by the List overload of locationArrayAsync.
	 */
	public List<SpinnerList> newSpinnerList = new ArrayList<SpinnerList>();
	LocationClient mLocationClient;
	private String selectedCountry = null;
	private String selectedAnimal = null;
	String selectedItem;
	private AlphaAnimation alphaAnimation;
	/**
	 * Numeric code of the chosen location type, set from the spinner text when a location is
	 * marked; starts at 0.
	 */
	private int locTypeId;
	public static int IsLocType=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_gps_location);
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
				"fonts/Roboto-Light.ttf");
		fontChanger.replaceFonts(root);
		alphaAnimation = new AlphaAnimation(3.0F, 0.4F);
		locationLabel = (TextView) findViewById(R.id.locationLabel);
		addressLabel = (TextView) findViewById(R.id.addressLabel);
		getLocationBtn = (Button) findViewById(R.id.btGpsLocationGetLocation);
		btEditLocation = (Button) findViewById(R.id.btGpsLocEditLoc);
		btGpsLocMarLocation = (Button) findViewById(R.id.btGpsLocMarkLoc);
		etGpsLocLat = (EditText) findViewById(R.id.etGpsLocLatitude);
		etGpsLocLon = (EditText) findViewById(R.id.etGpsLocLongitude);
		tvGpsLocCurrentAddress = (EditText) findViewById(R.id.etGpsLocLocation);
		relativeLayoutGpsLocOne = (RelativeLayout) findViewById(R.id.relativeLayoutgpsLocOne);
		relativeLayoutGpsLocTwo = (RelativeLayout) findViewById(R.id.relativeLayoutGpsLocTwo);
		relativeLayoutGpsLocMain = (RelativeLayout) findViewById(R.id.relativeLayoutGpsLocMain);
		tvGpsLocCurrentCity = (EditText) findViewById(R.id.etGpsLocCity);
		tvGpsLocCurrentCountry = (EditText) findViewById(R.id.etGpsLocCountry);
		pbGpsLoc = (ProgressBar) findViewById(R.id.pbGpsLoc);
		spinner = (Spinner) findViewById(R.id.spinner);
		list = new ArrayList<String>();
		// Address, city and country begin read-only because the geocoder fills them; only the
		// address is later unlocked by btEditLocation.
		tvGpsLocCurrentAddress.setEnabled(false);
		tvGpsLocCurrentCity.setEnabled(false);
		tvGpsLocCurrentCountry.setEnabled(false);
		// Nothing in this class makes the main layout visible again; it and the progress bar are
		// handed to AsyncLocationType.
		relativeLayoutGpsLocMain.setVisibility(View.GONE);
		pbGpsLoc.setVisibility(View.VISIBLE);

		AsyncLocationType locArray = new AsyncLocationType();
		locArray.execute(pbGpsLoc, relativeLayoutGpsLocMain, GpsLocation.this,
				spinnerLists);

		// The captured-location panel stays hidden until displayCurrentLocation gets a non-null
		// fix.
		relativeLayoutGpsLocOne.setVisibility(View.GONE);
		getLocationBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayCurrentLocation();
			}
		});

		disconnectBtn = (Button) findViewById(R.id.disconnect);
		disconnectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLocationClient.disconnect();
				locationLabel.setText("Got disconnected....");
			}
		});

		connectBtn = (Button) findViewById(R.id.connect);
		connectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLocationClient.connect();
			}
		});

		// The activity serves as both the connection callback and the failure listener, so results
		// arrive in onConnected and onConnectionFailed.
		mLocationClient = new LocationClient(this, this, this);

		btEditLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(alphaAnimation);
				tvGpsLocCurrentAddress.setEnabled(true);
			}
		});

		// Clicking a field clears the error the Mark Location check may have set on it.
		tvGpsLocCurrentAddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				tvGpsLocCurrentAddress.setError(null);
			}
		});
		tvGpsLocCurrentCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				tvGpsLocCurrentCity.setError(null);
			}
		});
		tvGpsLocCurrentCountry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				tvGpsLocCurrentCountry.setError(null);
			}
		});

		btGpsLocMarLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(alphaAnimation);
				String location = "", city = "", country = "", latitude = "", longitude = "";
				// Fields are checked in the order address, city, country; the first blank one gets
				// an error and a toast, and nothing is sent. Latitude and longitude are not
				// checked.
				if (tvGpsLocCurrentAddress.getText().toString().equals("")) {

					tvGpsLocCurrentAddress.setError("Field Can't be blank");
					Toast.makeText(getApplicationContext(),
							"Location can not be blank!", Toast.LENGTH_SHORT)
							.show();
				} else if (tvGpsLocCurrentCity.getText().toString()
						.equals("")) {
					tvGpsLocCurrentCity.setError("Field can't be blank");
					Toast.makeText(getApplicationContext(),
							"City can not be blank!", Toast.LENGTH_SHORT)
							.show();
				} else if (tvGpsLocCurrentCountry.getText().toString()
						.equals("")) {
					tvGpsLocCurrentCountry.setError("Field can't be blank");
					Toast.makeText(getApplicationContext(),
							"Country can not be blank!", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Maps the spinner text to a type code, for example "Godown" gives 3. A name
					// outside these six leaves locTypeId at its previous value, which is 0 before
					// any match.
					if (selectedItem.equals("General")) {
						locTypeId = 0;
					}
					if (selectedItem.equals("Branch")) {
						locTypeId = 1;
					}
					if (selectedItem.equals("Customer")) {
						locTypeId = 2;
					}
					if (selectedItem.equals("Godown")) {
						locTypeId = 3;
					}
					if (selectedItem.equals("Petrol Pump")) {
						locTypeId = 4;
					}
					if (selectedItem.equals("Toll Naka")) {
						locTypeId = 5;
					}

					location = tvGpsLocCurrentAddress.getText()
							.toString();
					city = tvGpsLocCurrentCity.getText().toString();
					country = tvGpsLocCurrentCountry.getText()
							.toString();
					latitude = etGpsLocLat.getText().toString();
					longitude = etGpsLocLon.getText().toString();

					AsyncMarkLocation locMark = new AsyncMarkLocation();
					locMark.execute(relativeLayoutGpsLocMain,
							GpsLocation.this, pbGpsLoc, location, latitude,
							longitude, city, "", locTypeId, Login.companyid,
							Login.userid);
				}

			}
		});

	}

	/**
	 * Builds the adapter over list, so the spinner shows whatever names locationArrayAsync has
	 * added before this call.
	 */
	private void createSpinnerDropDown() {
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);

		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());

	}

	/**
	 * Keeps the chosen name in selectedItem, which Mark Location turns into locTypeId.
	 * selectedCountry is also set, but only when the event comes from the view with id spinner.
	 */
	public class MyOnItemSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			selectedItem = parent.getItemAtPosition(pos).toString();
			if (parent.getId() == R.id.spinner) {
				selectedCountry = selectedItem;
			}
		}

		/**
		 * No selection leaves selectedItem unchanged.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Connection opens here, after super.onStart, and closes in onStop before super.onStop, so the
	 * client is connected only while the screen is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mLocationClient.connect();
	}

	@Override
	protected void onStop() {
		mLocationClient.disconnect();
		super.onStop();
	}

	/**
	 * Connecting starts no location request; the position is read only when displayCurrentLocation
	 * runs.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Toast.makeText(this, "Connection Failure : " + result.getErrorCode(),
				Toast.LENGTH_SHORT).show();
	}

	String getLocalAddress, getCity, getCountry;

	/**
	 * Uses the client's cached last location, not a fresh fix, so it gives null until the device
	 * has a position; that case shows a toast and leaves the form unchanged.
	 */
	public void displayCurrentLocation() {
		Location currentLocation = mLocationClient.getLastLocation();
		if (currentLocation != null) {
			relativeLayoutGpsLocOne.setVisibility(View.VISIBLE);
			relativeLayoutGpsLocTwo.setVisibility(View.GONE);
			spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
			createSpinnerDropDown();
			// Coordinates go into the form as Double.toString text, for example 18.52 stays
			// "18.52", and are read back from these fields when marking.
			String lat = Double.toString(currentLocation.getLatitude());
			String longit = Double.toString(currentLocation.getLongitude());
			etGpsLocLat.setText(lat);
			etGpsLocLon.setText(longit);
			(new GetAddressTask(this)).execute(currentLocation);

		} else {
			Toast.makeText(getApplicationContext(),
					"Please Check Your Gps Settins", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Only the names go into the spinner; the ids are not read. Each call appends
	 * without clearing, so two calls list every entry twice.
	 */
	public void locationArrayAsync(String loctypeID[], String loctypeName[]) {
		for (int i = 0; i < loctypeName.length; i++) {

			list.add(loctypeName[i]);

		}
	}
	/**
	 * Same exit as onBackPressed and a successful mark: close this screen, open ReportList and
	 * slide left to right.
	 */
	public void nullException(){
		finish();
		startActivity(new Intent(getApplicationContext(), ReportList.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void locationArrayAsync(List<SpinnerList> newList) {
		newSpinnerList = newList;
	}

	/**
	 * Success is parsed as an integer, and 0 means the mark was accepted; any other number shows
	 * the returned message and stays on the form. Text that is not a whole number makes parseInt
	 * throw NumberFormatException.
	 */
	public void markLocationMessage(String message, String Success) {
		if (Integer.parseInt(Success) == 0) {
			Toast.makeText(getApplicationContext(), "Location Mark SuccessFully!",
					Toast.LENGTH_SHORT).show();
			finish();
			startActivity(new Intent(getApplicationContext(), ReportList.class));
			overridePendingTransition(R.anim.left_in, R.anim.right_out);

		} else {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Runs the Geocoder lookup off the main thread. Results travel through the outer fields
	 * getLocalAddress, getCity and getCountry, not through the returned string, which
	 * onPostExecute ignores.
	 */
	private class GetAddressTask extends AsyncTask<Location, Void, String> {
		Context mContext;

		public GetAddressTask(Context context) {
			super();
			mContext = context;
		}

		/*
		 * When the task finishes, onPostExecute() displays the address.
		 */
		@Override
		protected void onPostExecute(String address) {
			// On an error or no-address result the shared fields keep earlier values, null on the
			// first run, so the form shows old or empty text.
			tvGpsLocCurrentCity.setText(getCity);
			tvGpsLocCurrentCountry.setText(getCountry);
			tvGpsLocCurrentAddress.setText(getLocalAddress);
			setValueToGoogleMap();
		}

		@Override
		protected String doInBackground(Location... params) {
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			Location location = params[0];
			List<Address> addresses = null;
			try {
				// Asks for at most one match; only the first Address is used.
				addresses = geocoder.getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
			} catch (IOException ioException) {
				Log.e("LocationSampleActivity",
						"IO Exception in getFromLocation()");
				ioException.printStackTrace();
				return "IO Exception trying to get address";
			} catch (IllegalArgumentException illegalArgumentException) {
				String errorString = "Illegal arguments "
						+ Double.toString(location.getLatitude()) + " , "
						+ Double.toString(location.getLongitude())
						+ " passed to address service";
				Log.e("LocationSampleActivity", errorString);
				illegalArgumentException.printStackTrace();
				return errorString;
			}
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				String addressText = String.format("%s, %s, %s",
						address.getMaxAddressLineIndex() >= 0 ? address
								.getAddressLine(0) : "", address.getLocality(),
						address.getCountryName());
				getLocalAddress = String
						.format(address.getMaxAddressLineIndex() >= 0 ? address
								.getAddressLine(0) : "");
				// Either may be missing (null); the form then shows it empty.
				getCity = address.getLocality();
				getCountry = address.getCountryName();
				return addressText;
			} else {
				return "No address found";
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(getApplicationContext(), ReportList.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	private void setValueToGoogleMap() {
		if (mMap == null && mMap != null) {
			mMap.clear();
			// Coordinates are parsed back from the text fields; text that is not a number would
			// make Double.valueOf throw NumberFormatException.
			LatLng currentLocation = new LatLng(Double.valueOf(etGpsLocLat
					.getText().toString()),
					Double.valueOf(etGpsLocLon.getText().toString()));
			// The marker title joins address, city and country with commas, taken from the form as
			// it now stands.
			myMarker = mMap
					.addMarker(new MarkerOptions()
							.position(currentLocation)
							.title(tvGpsLocCurrentAddress.getText().toString()
									+ ","
									+ tvGpsLocCurrentCity.getText().toString()
									+ ","
									+ tvGpsLocCurrentCountry.getText()
											.toString()));

			// Centres the camera on the point at zoom level 15.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation,
					15));
			// The second setMapType call overrides the first, so the map ends in normal mode.
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			mMap.setMyLocationEnabled(false);
			mMap.setTrafficEnabled(true);
		}

	}

}
