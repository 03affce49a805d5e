package unnamed;

import android.view.View;

/**
 * Opens the map dialog for the reminder dialog's place once location permission is granted and
 * the previous map fragments are gone (AppCallbacks posts it). The reminder dialog is scaled down
 * behind it; GeoReminderListener scales it back when the map dialog reports.
 */
public final class ClearMapRunnable implements Runnable {
    public final AppCallbacks owner;

    public ClearMapRunnable(AppCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GeoReminderListener listener = (GeoReminderListener) owner.target;
        ReminderDialog dialog = listener.dialog;
        View content = dialog.findViewById(ViewIds.content_holder);
        AdDialog.animateScale(content, 0.85f);
        new GeocodingDialog(new GeocodeResult(dialog.reminder), dialog.reminder.N_GEOLOCATION_TYPE, listener).show();
    }
}
