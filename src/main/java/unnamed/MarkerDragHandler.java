package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Dragging the place marker of the geocoding dialog: the radius circle follows it, and where it
 * is dropped becomes the place, whose address is then looked up.
 */
public final class MarkerDragHandler implements GoogleMap.OnMarkerDragListener {
    public final GeocodingDialog dialog;

    public MarkerDragHandler(GeocodingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        marker.hideInfoWindow();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (dialog.radiusCircle != null) {
            dialog.radiusCircle.setCenter(marker.getPosition());
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng position = marker.getPosition();
        if (dialog.radiusCircle != null) {
            dialog.radiusCircle.setCenter(position);
        }
        if (dialog.initialLocation != null) {
            dialog.initialLocation.latitude = position.latitude;
            dialog.initialLocation.longitude = position.longitude;
        }
        dialog.reverseGeocode(position);
    }
}
