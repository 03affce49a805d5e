package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

/**
 * Stand-in for the answer to a current-place request of the Places SDK for Android, which no
 * package registry serves: the candidate places.
 */
public abstract class FindCurrentPlaceResponse {

    public abstract List<PlaceLikelihood> getPlaceLikelihoods();

    public static FindCurrentPlaceResponse newInstance(final List<PlaceLikelihood> likelihoods) {
        return new FindCurrentPlaceResponse() {
            @Override
            public List<PlaceLikelihood> getPlaceLikelihoods() {
                return likelihoods;
            }
        };
    }
}
