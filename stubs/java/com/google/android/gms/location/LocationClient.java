// Stand-in for Google Play services' location client: connects at once and hands on the platform
// LocationManager's last known location (GPS provider, then network).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {
    Context context;
    GooglePlayServicesClient.ConnectionCallbacks callbacks;
    boolean connected;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                          GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * Play services connects asynchronously and reports later, but this calls onConnected at once
     * inside connect(); the failure listener is never kept or used.
     */
    public void connect() {
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public Location getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
