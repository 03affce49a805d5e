/*
 * Finishes setting up the GeocodingDialog's map once Google Maps delivers it. The map is stored on
 * the dialog, given the night style in dark theme, and given marker-drag and long-click listeners
 * that act on the dialog. With no initial location, it asks for the last known location and starts
 * location updates when foreground permission is held. With an initial location that is not the
 * pending one, it shows that location and enables the done button and radius bar.
 */
package unnamed;

import android.app.Activity;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class MapReadyHandler implements OnMapReadyCallback {
    public final GeocodingDialog dialog;

    public MapReadyHandler(GeocodingDialog o) {
        this.dialog = o;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        GeocodingDialog dialog = this.dialog;
        Activity activity = dialog.activity;
        dialog.map = googleMap;
        if (MainApplication.isDarkThemeActive()) {
            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(MainApplication.getAppContext(), StringResourceIds.mapstyle_night);
            dialog.map.setMapStyle(mapStyleOptions);
        }
        dialog.map.setOnMarkerDragListener(new MarkerDragHandler(dialog));
        dialog.map.setOnMapLongClickListener(new MapLongClickListener(dialog));
        GeocodeResult geocodeResult = dialog.initialLocation;
        if (geocodeResult == null) {
            if (Utils.hasForegroundLocationPermission(activity)) {
                try {
                    // AppCallbacks(dialog, 6) receives the last location on success; a
                    // SecurityException is only printed, and the map stays usable without the
                    // location.
                    LocationServices.getFusedLocationProviderClient(activity).getLastLocation().addOnSuccessListener(new AppCallbacks(dialog, 6));
                }
                catch (SecurityException securityException) {
                    securityException.printStackTrace();
                }
            }
            // The map arrives asynchronously, so the dismissed check keeps updates from starting
            // for a dialog that has already closed.
            if (!dialog.dismissed && Utils.hasForegroundLocationPermission(activity)) {
                try {
                    dialog.startLocationUpdates();
                }
                catch (SecurityException securityException2) {
                    securityException2.printStackTrace();
                }
            }
            return;
        }
        // This compares object identity, so when initialLocation is the same instance as
        // pendingLocation nothing is shown and both controls keep their state.
        if (geocodeResult != dialog.pendingLocation) {
            GeocodeResult geocodeResult2 = dialog.initialLocation;
            LatLng latLng = new LatLng(geocodeResult2.latitude, geocodeResult2.longitude);
            dialog.showLocation(dialog.initialLocation.address, latLng, false);
            dialog.doneButton.setEnabled(true);
            dialog.radiusSeekBar.setEnabled(true);
        }
    }
}
