package unnamed;

/**
 * Receives the result of the geocoding dialog: the picked place (null when cancelled) and the
 * geofence mode, 0 = arrive, 1 = leave.
 */
public interface LocationCallback2 {
    // The listeners write this under one of three names (GeoReminderListener onGeocodeResult,
    // GeoLocationCallback2 onLocationResult, ReminderLocationListener onLocationResolved); each
    // name reaches the next until the one a listener writes. The dialogs also call it onResult
    // and onSelected.
    default void onGeocodeResult(GeocodeResult result, int mode) {
        onLocationResult(result, mode);
    }

    default void onLocationResult(GeocodeResult result, int mode) {
        onLocationResolved(result, mode);
    }

    default void onLocationResolved(GeocodeResult result, int mode) {
        onGeocodeResult(result, mode);
    }

    default void onResult(GeocodeResult result, int mode) {
        onGeocodeResult(result, mode);
    }

    default void onSelected(GeocodeResult result, int mode) {
        onGeocodeResult(result, mode);
    }
}
