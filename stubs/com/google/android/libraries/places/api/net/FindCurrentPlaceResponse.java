package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

/**
 * Stand-in for the answer to a current-place request of the Places SDK for Android, which no
 * package registry serves: the candidate places. The stand-in client never answers with one (its
 * requests fail), so the type exists for the callers' success listeners.
 */
public abstract class FindCurrentPlaceResponse {

    public abstract List<PlaceLikelihood> getPlaceLikelihoods();
}
