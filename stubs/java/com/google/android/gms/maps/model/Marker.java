// Stand-in for Google Play services' marker: keeps its position, title, icon and anchor; draws nothing.
package com.google.android.gms.maps.model;

public class Marker {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
