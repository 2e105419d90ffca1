// Stand-in for Google Play services' map: keeps the markers, polylines, camera and type it is given; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    List<Marker> markers = new ArrayList<Marker>();
    List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    CameraUpdate camera;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled, trafficEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * The real map returns a Polyline here; this stub returns nothing.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Sets the camera at once like moveCamera, whereas the real map animates towards it.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }
}
