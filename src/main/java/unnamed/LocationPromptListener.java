package unnamed;

import android.app.Dialog;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.Reference;

public final class LocationPromptListener implements PermissionCallback {
    public final ReminderLocationRequest owner;

    public LocationPromptListener(final ReminderLocationRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationPromptAction(final int n) {
        // Any nonzero action only shows the enable-location toast.
        if (n == 0) {
            final ReminderLocationRequest owner = this.owner;
            final ReminderEditor2 editor = owner.editor;
            final Tables.T_REMINDER reminder = owner.reminder;
            final FloatingBarPopup popup = editor.popup;
            final Dialog mapHost = popup.mapHost;
            // A dialog that is still showing is dismissed before being replaced, so at most one
            // map dialog stays open.
            if (mapHost != null && mapHost.isShowing()) {
                popup.mapHost.dismiss();
                popup.mapHost = null;
            }
            popup.mapHost = new GeocodingDialog(new GeocodeResult(reminder), reminder.N_GEOLOCATION_TYPE, new ReminderLocationListener(editor, reminder));
            if (!MainApplication.isCurrentActivityUnavailable()) {
                // The refresh is posted only while an activity is available and the weakly held
                // SwipeView has not been cleared.
                final Reference swipeView = popup.swipeView;
                if (swipeView != null && swipeView.get() != null) {
                    ((SwipeView) popup.swipeView.get()).post(new EditorRefreshTask(editor));
                }
            }
        } else {
            Utils.showToast(MainApplication.getAppContext().getString(StringIds.enable_location));
        }
    }
}
