package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.minedor.alarm.database.Tables;

/**
 * Result of the place history list for the geocoding dialog: the picked place becomes the chosen
 * location and is shown on the map; closing the list undims the map dialog.
 */
public final class PickerResultCallback implements DialogInterface.OnDismissListener {
    public final ArriveLeaveClickListener owner;

    public PickerResultCallback(ArriveLeaveClickListener owner) {
        this.owner = owner;
    }

    public void onPicked(Tables.T_GEO_HISTORY history) {
        GeocodingDialog dialog = owner.dialog;
        GeocodeResult result = new GeocodeResult();
        result.address = history.N_NAME;
        result.latitude = history.N_LAT;
        result.longitude = history.N_LNG;
        result.radius = history.N_GEO_RADIUS == 0 ? 333 : history.N_GEO_RADIUS;
        dialog.initialLocation = result;
        dialog.radiusSeekBar.setProgress(result.radius);
        dialog.radiusSeekBar.setEnabled(true);
        dialog.doneButton.setEnabled(true);
        dialog.showLocation(result.address, new LatLng(result.latitude, result.longitude), true);
        dialog.setAutocompleteText(result.address);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        GeocodingDialog dialog = owner.dialog;
        View content = dialog.contentView == null ? dialog.findViewById(ViewIds.content_holder) : dialog.contentView;
        AdDialog.animateScale(content, 1f);
    }
}
