// Stand-in for Google Play services' polyline options: keeps the points, width and colour it is given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    List<LatLng> points = new ArrayList<LatLng>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs)
            points.add(latLng);
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }
}
