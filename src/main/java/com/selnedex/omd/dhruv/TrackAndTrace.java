/*
 * Shows a vehicle's recorded route for a chosen period on a Google map. onCreate reads the unit,
 * date and time filters from the launching Intent and shows a progress dialog that cannot be
 * cancelled. If InternetConnectionDetector reports a connection, it starts
 * AsyncTrackandTraceLatLon with those filters and this activity. The public methods take the
 * outcome: showdata draws a green start marker, a red end marker and a blue line between them,
 * while setNullError, setNoDataFoundError and nullData handle failures. Each failure path and the
 * back key finish this screen and open TrackandTraceReport with the same slide animation.
 */
package com.selnedex.omd.dhruv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.AsyncTrackandTraceLatLon;
import com.selnedex.omd.dhruv.AsyncTask.InternetConnectionDetector;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class TrackAndTrace extends FragmentActivity {
	/**
	 * Both are set only inside the showdata loop: firstPosition from index 0, position from the
	 * last index reached.
	 */
	LatLng position, firstPosition;
	ArrayList<LatLng> points;
	/**
	 * Created once in the constructor and never cleared, so each showdata call appends to points
	 * added by earlier calls.
	 */
	PolylineOptions polyLineOptions;
	String stringVehicleNo, stringDateTo;
	String stringUnitNo, stringVehicleId;
	LinearLayout linearLayout;
	GoogleMap googleMap;
	ProgressDialog barProgressDialog;
	private InternetConnectionDetector _clsInternetConDetect;
	String stringDateFrom;
	/**
	 * Parallel arrays filled by showdata; index i of each describes the same track point.
	 */
	private String stringsLat[], stringslon[];
	String stringFirstPos = "";
	String stringLastPos = "";
	private String stringtrackDateTime[], stringtrackReason[], stringsLoc[];
	String fromTime,toTime;
	public TrackAndTrace(){
		polyLineOptions = new PolylineOptions();
	}
	private Boolean _isInternetPresent = false;
	String getClass = "TrackAndTrace.class";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_track_and_trace);
		// The no-connection branch, showdata and both error methods dismiss this dialog.
		barProgressDialog = ProgressDialog.show(TrackAndTrace.this,
				"Please wait ...", "Downloading...", true);
		barProgressDialog.setCancelable(false);

		_clsInternetConDetect = new InternetConnectionDetector(
				getApplicationContext());

		try {
			Class.forName(getClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutTrackandTrace);
		points = new ArrayList<LatLng>();
		googleMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Hidden here; the same layout object is passed to the task in callAsyncTask.
		linearLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		stringVehicleNo = intent.getStringExtra("vehicleno");
		stringDateTo = intent.getStringExtra("todate");
		stringDateFrom = intent.getStringExtra("fromdate");
		stringUnitNo = intent.getStringExtra("unitno");
		stringVehicleId = intent.getStringExtra("vehicleid");
		fromTime = intent.getStringExtra("fromTime");
		toTime = intent.getStringExtra("toTime");

		// Must run before the check below, because it sets _isInternetPresent.
		checkGpsAndInternetConnection();

		// Check if Internet present

		if (_isInternetPresent) {
			callAsyncTask();
		} else {
			barProgressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					TrackAndTrace.this);
			builder.setTitle("Error");
			builder.setMessage("Internet Connection Problem");
			builder.setIcon(R.drawable.failtwo);
			builder.setCancelable(false);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Finishes this screen first so that back from the report does not
							// return to it.
							finish();
							Intent i = new Intent(getApplicationContext(),
									TrackandTraceReport.class);
							startActivity(i);
							overridePendingTransition(R.anim.left_in,
									R.anim.right_out);
						}
					});
			builder.show();

		}
	}

	private void checkGpsAndInternetConnection() {
		_isInternetPresent = _clsInternetConDetect.isConnectingToInternet();

	}

	/**
	 * Same dialog and exit as the no-connection branch of onCreate, with a slightly different
	 * message and no icon.
	 */
	public void setNullError() {
		barProgressDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TrackAndTrace.this);
		builder.setTitle("Error");
		builder.setMessage("Internet Connection Problem !");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Intent i = new Intent(getApplicationContext(),
								TrackandTraceReport.class);
						startActivity(i);
						overridePendingTransition(R.anim.left_in,
								R.anim.right_out);
					}
				});
		builder.show();
	}

	/**
	 * Dismisses the progress dialog and leaves for the report screen once the user taps OK.
	 */
	public void setNoDataFoundError() {
		barProgressDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TrackAndTrace.this);
		builder.setTitle("Error");
		builder.setMessage("No Record Found");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Intent i = new Intent(getApplicationContext(),
								TrackandTraceReport.class);
						startActivity(i);
						overridePendingTransition(R.anim.left_in,
								R.anim.right_out);
					}
				});
		builder.show();
	}

	private void callAsyncTask() {
		AsyncTrackandTraceLatLon asyncTrackandTraceLatLon = new AsyncTrackandTraceLatLon();
		// The task receives its arguments in this order: unit number, from date, to date, company
		// id, this activity, the hidden layout, user id, from time, to time.
		asyncTrackandTraceLatLon.execute(stringUnitNo, stringDateFrom,
				stringDateTo, Login.companyid, this, linearLayout,
				Login.userid,fromTime,toTime);

	}

	/**
	 * Nothing in this class calls this method. With three points, the green marker goes on point
	 * 0, the red marker and camera go on point 2, and the line runs 0, 1, 2.
	 */
	public void showdata(String sLat[], String sLong[], String sTrackDate[],
			String sTrackReason[], String sLocation[]) {

		barProgressDialog.dismiss();
		stringsLat = sLat;
		stringslon = sLong;
		stringtrackDateTime = sTrackDate;
		stringtrackReason = sTrackReason;
		stringsLoc = sLocation;

		int len = stringsLat != null ? stringsLat.length : 0;

		// The loop assumes every longitude and location array is at least as long as the latitude
		// array, because all three use the same index i.
		for (int i = 0; i < len; i++) {
			double lattitude = Double.parseDouble(stringsLat[i]);
			double longitude = Double.parseDouble(stringslon[i]);

			// Recomputed on every pass, although index 0 gives the same value each time.
			double firstlatitude = Double.parseDouble(stringsLat[0]);
			double firstlongitude = Double.parseDouble(stringslon[0]);
			firstPosition = new LatLng(firstlatitude, firstlongitude);
			// When no locations are supplied, both labels stay empty, so the titles read only
			// "Start Position: " and "End Position: ".
			if (stringsLoc != null) {
				stringFirstPos = stringsLoc[0];
				stringLastPos = stringsLoc[i];
			}

			position = new LatLng(lattitude, longitude);
			points.add(position);
		}

		googleMap.addMarker(new MarkerOptions()
				.position(firstPosition)
				.title("Start Position: " + stringFirstPos)
				.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

		googleMap
				.addMarker(new MarkerOptions()
						.position(position)
						.title("End Position: " + stringLastPos)
						.icon(BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

		polyLineOptions.addAll(points);
		polyLineOptions.width(5);
		polyLineOptions.color(Color.BLUE);

		googleMap.addPolyline(polyLineOptions);
		// Zoom 15 is centred on the last point, which is also where the red marker sits.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));

		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.setTrafficEnabled(false);
	}

	@Override
	public void onBackPressed() {
		// Same exit as the error dialogs: close this screen, reopen the report, slide back.
		finish();
		startActivity(new Intent(getApplicationContext(),
				TrackandTraceReport.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	public void nullData() {
		finish();
		Intent i = new Intent(getApplicationContext(), TrackandTraceReport.class);
		startActivity(i);
		// The toast is shown through the application context, so it stays visible after this
		// activity finishes.
		Toast.makeText(getApplicationContext(), "Please Enter Valid Data!",
				Toast.LENGTH_SHORT).show();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
