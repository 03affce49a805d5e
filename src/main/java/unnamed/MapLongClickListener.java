/*
 * On a map long press, shows the pressed point in the GeocodingDialog with an empty label, then
 * reverse-geocodes the dialog's marker position if a marker exists.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MapLongClickListener
implements GoogleMap.OnMapLongClickListener {
    public final GeocodingDialog owner;

    public MapLongClickListener(GeocodingDialog geocodingDialog) {
        this.owner = geocodingDialog;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        int mode = GeocodingDialog.DEFAULT_MODE;
        this.owner.showLocation("", latLng, false);
        Marker marker = this.owner.marker;
        // A null marker skips reverse geocoding without error.
        if (marker != null) {
            this.owner.reverseGeocode(marker.getPosition());
        }
    }
}
