package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a place of the Places SDK for Android, which no package registry serves: a name
 * and coordinates, made with builder(). The stand-in Places answers searches and current-place
 * requests from the places given to it (Places.addPlace).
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

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String displayName;
        private LatLng location;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setLocation(LatLng location) {
            this.location = location;
            return this;
        }

        public Place build() {
            final String name = displayName;
            final LatLng latLng = location;
            return new Place() {
                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public LatLng getLocation() {
                    return latLng;
                }
            };
        }
    }
}
