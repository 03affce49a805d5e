package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the entry point of the Places SDK for Android, which no package registry serves,
 * and for Google's place service behind it, which can't be reached here. It holds the places given
 * to it (addPlace): a search (AutocompleteSupportFragment) matches their names, and a
 * current-place request answers with those near the device's last location, as the fused
 * location provider (LocationServices) reports it. With no location the request fails.
 */
public final class Places {

    /** Places nearer than this to the device are candidates of a current-place request. */
    private static final float NEARBY_METRES = 1000f;

    private static boolean initialized;
    private static final List<Place> places = new ArrayList<>();

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Marks the SDK as set up; the API key is not used, since no service is contacted. */
    public static synchronized void initializeWithNewPlacesApiEnabled(Context context, String apiKey) {
        initialized = true;
    }

    /** Gives the stand-in a place to answer with. */
    public static synchronized void addPlace(Place place) {
        places.add(place);
    }

    /** The places given, whose name contains the query (ignoring case). */
    public static synchronized List<Place> search(String query) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            String name = place.getDisplayName();
            if (name != null && query != null && name.toLowerCase().contains(query.trim().toLowerCase())) {
                found.add(place);
            }
        }
        return found;
    }

    /** As with the real SDK, initialization must come first. */
    public static synchronized PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        final Context appContext = context.getApplicationContext();
        return new PlacesClient() {
            @Override
            public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
                // As Google's service does, the device's place comes from the fused location provider.
                Location here = LocationServices.getFusedLocationProviderClient(appContext).getLastLocation().getResult();
                if (here == null) {
                    return Tasks.forException(new ApiException(
                            new Status(CommonStatusCodes.ERROR, "The device location is unknown.")));
                }
                return Tasks.forResult(FindCurrentPlaceResponse.newInstance(nearby(here)));
            }
        };
    }

    /** Places within NEARBY_METRES, the nearer the likelier. */
    private static synchronized List<PlaceLikelihood> nearby(Location here) {
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        float[] distance = new float[1];
        for (Place place : places) {
            if (place.getLocation() == null) continue;
            Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                    place.getLocation().latitude, place.getLocation().longitude, distance);
            if (distance[0] < NEARBY_METRES) {
                likelihoods.add(PlaceLikelihood.newInstance(place, 1 - distance[0] / NEARBY_METRES));
            }
        }
        return likelihoods;
    }
}
