/*
 * Turns the answer of a current-place request into the label of one GeocodingDialog location, or
 * falls back to an address lookup from the same coordinates; both callbacks do nothing once the
 * dialog is dismissed.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;

/**
 * Result of the current-place lookup after a location fix: the most likely place names the
 * marker; with no place, or on failure, the address is looked up from the coordinates instead.
 */
public final class PlaceLookupListener implements OnSuccessListener<FindCurrentPlaceResponse>, OnFailureListener {
    public final GeocodingDialog dialog;
    public final LatLng location;

    public PlaceLookupListener(GeocodingDialog dialog, LatLng location) {
        this.dialog = dialog;
        this.location = location;
    }

    @Override
    public void onSuccess(FindCurrentPlaceResponse response) {
        // An answer that arrives after the dialog closed is dropped, so no view of a closed dialog
        // is touched.
        if (dialog.dismissed) {
            return;
        }
        PlaceLikelihood best = null;
        for (PlaceLikelihood likelihood : response.getPlaceLikelihoods()) {
            // Strict greater-than keeps the first of equal likelihoods: 0.4, 0.7, 0.7 picks the
            // first 0.7.
            if (best == null || likelihood.getLikelihood() > best.getLikelihood()) {
                best = likelihood;
            }
        }
        String name = best == null ? null : best.getPlace().getDisplayName();
        // An empty likelihood list leaves best null, so the name is null and the coordinates are
        // resolved instead.
        if (TextUtils.isEmpty(name)) {
            dialog.resolveAddress(location);
            return;
        }
        // The chosen location takes the place name too, but only when one is already set.
        if (dialog.initialLocation != null) {
            dialog.initialLocation.address = name;
        }
        dialog.showLocation(name, location, true);
        dialog.setAutocompleteText(name);
    }

    @Override
    public void onFailure(Exception e) {
        if (!dialog.dismissed) {
            dialog.resolveAddress(location);
        }
    }
}
