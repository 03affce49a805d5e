/*
 * Applies an asynchronously computed string as the title of the geocoding dialog's marker and as
 * the dialog's address text. It also records that place as the dialog's initial location. Each
 * check below must pass, or the result is silently dropped.
 */
package unnamed;

import android.app.Activity;

import com.minedor.alarm.database.AsyncExecutor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerTitleRunnable extends AsyncExecutor.ResultRunnable {

    public final GeocodingDialog dialog;
    public final int requestId;
    public final LatLng latLng;

    public MarkerTitleRunnable(GeocodingDialog dialog, int requestId, LatLng latLng) {
        this.requestId = requestId;
        this.latLng = latLng;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final GeocodingDialog dg = dialog;
        // A request id that no longer matches the dialog's current one means a newer request was
        // made, so this stale result is ignored.
        if (requestId == dg.requestId && getResult() != null) {
            final Activity activity = dg.activity;
            // The dialog must still be showing, and its activity must be neither finishing nor
            // destroyed, before the marker is touched.
            if (dialog.isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                final Marker m = dg.marker;
                // Exact coordinate equality: if the marker has moved since the request, the title
                // would belong to a different spot.
                if (m != null && latLng != null && m.getPosition().latitude == latLng.latitude && dg.marker.getPosition().longitude == latLng.longitude) {
                    final Marker marker = dg.marker;
                    if (marker != null) {
                        marker.setTitle((String) getResult());
                        marker.showInfoWindow();

                        // A fresh GeocodeResult replaces initialLocation, taking the marker's
                        // title and position with a fixed radius of 333.
                        final GeocodeResult geocodeResult = new GeocodeResult();
                        geocodeResult.address = marker.getTitle();
                        geocodeResult.latitude = marker.getPosition().latitude;
                        geocodeResult.longitude = marker.getPosition().longitude;
                        geocodeResult.radius = 333;
                        dg.initialLocation = geocodeResult;

                        dialog.setAddressText(marker.getTitle());
                    }
                }
            }
        }
    }
}
