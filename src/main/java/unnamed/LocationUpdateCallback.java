/*
 * Handles a location fix for a geocoding dialog. It stops further updates, stores the fix as the
 * dialog's initial location with a default radius and enables its controls. It then tries to name
 * the place with a Places current-place lookup. If that lookup cannot start, it resolves the
 * coordinates through the dialog instead.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.minedor.alarm.MainApplication;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;

import java.util.Arrays;

public final class LocationUpdateCallback extends LocationCallback {
    public final GeocodingDialog owner;

    public LocationUpdateCallback(GeocodingDialog owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult result) {
        GeocodingDialog owner = this.owner;
        // A result that arrives after dismissal only cancels updates.
        if (owner.dismissed) {
            owner.stopLocationUpdates();
            return;
        }
        Location lastLocation = result.getLastLocation();
        // A missing fix or a cleared client leaves updates running, so a later result can still be
        // used.
        if (lastLocation == null || owner.locationClient == null) {
            return;
        }
        // Updates stop after the first usable fix, so only one lookup runs.
        owner.stopLocationUpdates();
        LatLng lng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        GeocodeResult geocodeResult = new GeocodeResult();
        // The address starts as a string resource and the radius is fixed at 333 until later code
        // changes them.
        geocodeResult.address = MainApplication.getAppContext().getString(StringIds.unnamed);
        geocodeResult.latitude = lastLocation.getLatitude();
        geocodeResult.longitude = lastLocation.getLongitude();
        geocodeResult.radius = 333;
        owner.initialLocation = geocodeResult;
        owner.doneButton.setEnabled(true);
        owner.radiusSeekBar.setEnabled(true);
        // falls back to resolving the coordinates directly when the places lookup can't run
        placesLookup:
        if (!owner.dismissed) {
            // A null context skips the lookup and reaches resolveAddress at the end.
            Context context = owner.getContext();
            if (context != null) {
                try {
                    if (!Places.isInitialized()) {
                        Places.initializeWithNewPlacesApiEnabled(context.getApplicationContext(), MainApplication.GEO_API_KEY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break placesLookup;
                }
                try {
                    FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(Arrays.asList(new Place.Field[]{Place.Field.DISPLAY_NAME, Place.Field.LOCATION}));
                    // Both success and failure go to a PlaceLookupListener holding the
                    // coordinates. The return keeps resolveAddress from also running.
                    Places.createClient(owner.getContext()).findCurrentPlace(request).addOnSuccessListener(new PlaceLookupListener(owner, lng)).addOnFailureListener(new PlaceLookupListener(owner, lng));
                    return;
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                    owner.resolveAddress(lng);
                    return;
                }
            }
        }
        owner.resolveAddress(lng);
    }
}
