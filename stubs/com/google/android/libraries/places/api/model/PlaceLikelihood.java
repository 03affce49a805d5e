package com.google.android.libraries.places.api.model;

/**
 * Stand-in for a "device is probably here" candidate of the Places SDK for Android, which no
 * package registry serves: a place and how likely (0 to 1) the device is at it.
 */
public abstract class PlaceLikelihood {

    public abstract Place getPlace();

    public abstract double getLikelihood();

    public static PlaceLikelihood newInstance(final Place place, final double likelihood) {
        return new PlaceLikelihood() {
            @Override
            public Place getPlace() {
                return place;
            }

            @Override
            public double getLikelihood() {
                return likelihood;
            }
        };
    }
}
