package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's marker image (see SupportMapFragment): the hue of a default marker.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
