package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a marker on the Maps SDK's map (see SupportMapFragment): it keeps its position and
 * title on the map that holds it until removed. No marker or info window is drawn.
 */
public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private String title;
    private final boolean draggable;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.draggable = options.draggable;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** Where a drag on the map has moved the marker. */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
