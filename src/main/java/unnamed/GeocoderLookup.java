/*
 * Runs a reverse geocoding lookup off the main thread. call asks the platform Geocoder for up to
 * maxResults addresses at location and returns one line of text for the first match. It returns
 * null when no geocoder is present, nothing is found or the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Background reverse geocoding for the map dialog: the address line of the place at location, or
 * null when none is found.
 */
public final class GeocoderLookup implements Callable<String> {
    public final int maxResults;
    public final Context context;
    public final LatLng location;

    public GeocoderLookup(int maxResults, Context context, LatLng location) {
        this.maxResults = maxResults;
        this.context = context;
        this.location = location;
    }

    @Override
    public String call() {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, maxResults);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            // A negative max index means the address has no lines, so the feature name is returned
            // instead, and it may itself be null.
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
