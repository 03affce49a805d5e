package unnamed;

/**
 * Receives the result of the geocoding dialog: the picked place (null when cancelled) and the
 * geofence mode, 0 = arrive, 1 = leave.
 */
public interface LocationCallback2 {
    void onGeocodeResult(GeocodeResult result, int mode);
}
