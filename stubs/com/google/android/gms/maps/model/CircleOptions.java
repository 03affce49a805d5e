package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's circle options (see SupportMapFragment): centre, radius in metres
 * and colours of a circle to add to the map.
 */
public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor = 0xFF000000;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
