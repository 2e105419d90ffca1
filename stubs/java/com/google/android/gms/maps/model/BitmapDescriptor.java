// Stand-in for Google Play services' marker icon: keeps the hue it was made with.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
