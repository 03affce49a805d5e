package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a place of the Places SDK for Android, which no package registry serves. The place
 * search service is not reached in this build, so no place is ever produced; the type names the
 * fields a caller asks for and the two it reads.
 */
public abstract class Place {

    /** The place details a request may ask for. */
    public enum Field {
        DISPLAY_NAME,
        LOCATION
    }

    /** The place's name as shown to the user, or null. */
    public abstract String getDisplayName();

    /** The place's coordinates, or null. */
    public abstract LatLng getLocation();
}
