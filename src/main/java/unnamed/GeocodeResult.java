package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * A place picked in the geocoding dialog: coordinates, address text and geofence radius in
 * metres.
 */
public final class GeocodeResult {
    public double latitude;
    public double longitude;
    public String address;
    public int radius;

    public GeocodeResult() {
    }

    /** The reminder's stored place. */
    public GeocodeResult(Tables.T_REMINDER reminder) {
        this.latitude = reminder.N_LAT;
        this.longitude = reminder.N_LNG;
        this.address = reminder.N_ADDRESS;
        this.radius = reminder.N_GEO_RADIUS;
    }
}
