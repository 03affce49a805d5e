package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the client of the Places SDK for Android, which no package registry serves. The
 * one made by Places.createClient reaches no place search service, so its requests fail through
 * their task.
 */
public interface PlacesClient {

    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
