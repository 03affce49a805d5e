package unnamed;

import android.app.Dialog;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.Reference;

/**
 * Location permission outcome for the floating bar's location row: once granted, a map dialog
 * for the reminder's place is opened; its result goes to ReminderLocationListener.
 */
public final class LocationPromptListener implements PermissionCallback {
    public final ReminderEditor2 editor;
    public final Tables.T_REMINDER reminder;

    public LocationPromptListener(final ReminderEditor2 editor, final Tables.T_REMINDER reminder) {
        this.editor = editor;
        this.reminder = reminder;
    }

    @Override
    public final void onResult(final int n) {
        // Any nonzero action only shows the enable-location toast.
        if (n == 0) {
            final ReminderEditor2 editor = this.editor;
            final Tables.T_REMINDER reminder = this.reminder;
            final FloatingBarPopup popup = editor.popup;
            final Dialog mapHost = popup.mapHost;
            // A dialog that is still showing is dismissed before being replaced, so at most one
            // map dialog stays open.
            if (mapHost != null && mapHost.isShowing()) {
                popup.mapHost.dismiss();
                popup.mapHost = null;
            }
            final GeocodingDialog map = new GeocodingDialog(new GeocodeResult(reminder), reminder.N_GEOLOCATION_TYPE, new ReminderLocationListener(editor, reminder));
            popup.mapHost = map;
            if (!MainApplication.isCurrentActivityUnavailable()) {
                // The map is shown only while an activity is available and the weakly held
                // SwipeView has not been cleared.
                final Reference swipeView = popup.swipeViewRef;
                if (swipeView != null && swipeView.get() != null) {
                    ((SwipeView) swipeView.get()).post(map::show);
                }
            }
        } else {
            Utils.showToast(MainApplication.getAppContext().getString(StringIds.enable_location));
        }
    }
}
