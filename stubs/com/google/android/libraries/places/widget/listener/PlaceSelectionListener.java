package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the place-pick listener of the Places SDK for Android, which no package registry
 * serves. The stand-in search field offers no suggestions, so no place is ever picked.
 */
public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
