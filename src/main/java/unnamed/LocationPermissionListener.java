/*
 * Applies a location permission result to the ReminderDialog held by its GeoReminderListener
 * owner.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

public final class LocationPermissionListener implements PermissionCallback {
    public final GeoReminderListener owner;

    public LocationPermissionListener(GeoReminderListener geoReminderListener) {
        this.owner = geoReminderListener;
    }

    @Override
    public final void onResult(int status) {
        ReminderDialog dialog = this.owner.dialog;
        // Status 0 shows the geo section and flags the reminder for geolocation; the
        // place-and-time section is shown only when the wheel toggle is on.
        if (status == 0) {
            dialog.geoHolder.setVisibility(View.VISIBLE);
            if (dialog.wheelToggle.isChecked()) {
                dialog.placeAndTimeHolder.setVisibility(View.VISIBLE);
            }
            dialog.reminder.N_GEOLOCATION = true;
        } else {
            // Any other status unchecks the geo toggle and shows the enable-location toast.
            dialog.geoToggle.setChecked(false);
            Utils.showToast(MainApplication.getAppContext().getString(StringIds.enable_location));
        }
    }
}
