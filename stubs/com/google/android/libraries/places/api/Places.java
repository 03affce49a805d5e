package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the entry point of the Places SDK for Android, which no package registry serves.
 * Initializing only records that it was done; no place search service is reached, so a client's
 * requests fail through their task with an "API not connected" ApiException.
 */
public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Marks the SDK as set up; the API key is not used, since no service is contacted. */
    public static synchronized void initializeWithNewPlacesApiEnabled(Context context, String apiKey) {
        initialized = true;
    }

    /** A client whose requests fail; as with the real SDK, initialization must come first. */
    public static synchronized PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
                return Tasks.forException(new ApiException(
                        new Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available.")));
            }
        };
    }
}
