package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a circle on the Maps SDK's map (see SupportMapFragment): it keeps its centre on
 * the map that holds it until removed; no circle is drawn.
 */
public final class Circle {

    private final List<Circle> map;
    private LatLng center;

    public Circle(CircleOptions options, List<Circle> map) {
        this.map = map;
        this.center = options.center;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
