package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's marker options (see SupportMapFragment): position, title, whether it
 * can be dragged, and its image.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    boolean draggable;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
