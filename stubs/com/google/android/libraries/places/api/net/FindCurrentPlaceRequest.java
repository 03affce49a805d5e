package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the "which place is the device at" request of the Places SDK for Android, which no
 * package registry serves: the place fields wanted in the answer.
 */
public final class FindCurrentPlaceRequest {

    private final List<Place.Field> placeFields;

    private FindCurrentPlaceRequest(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public static FindCurrentPlaceRequest newInstance(List<Place.Field> placeFields) {
        return new FindCurrentPlaceRequest(new ArrayList<>(placeFields));
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }
}
