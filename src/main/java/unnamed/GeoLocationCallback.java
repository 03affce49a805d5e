/*
 * Handles the result of a location permission request for a reminder. When it is granted, it
 * copies the saved place held in the clicked view's tag onto the reminder as a geolocation trigger
 * and clears the done and shown flags. It then refreshes the popup's swipe view and slides the
 * popup out. When it is denied, it only shows a toast asking the user to enable location.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class GeoLocationCallback implements PermissionCallback {

    public final View view;
    public final Tables.T_REMINDER reminder;
    public final ReminderLocationClickListener owner;

    public GeoLocationCallback(ReminderLocationClickListener owner, View view, Tables.T_REMINDER reminder) {
        this.view = view;
        this.reminder = reminder;
        this.owner = owner;
    }

    @Override
    public final void onResult(int grantResult) {
        ReminderEditor2 el = owner.owner;
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // The tag must hold a T_GEO_HISTORY, or this cast throws.
            Tables.T_GEO_HISTORY history = (Tables.T_GEO_HISTORY) view.getTag();
            String address = history.N_NAME;
            double latitude = history.N_LAT;
            double longitude = history.N_LNG;
            // A stored radius of 0 falls back to 333.
            int radiusLimit = history.N_GEO_RADIUS == 0 ? 333 : history.N_GEO_RADIUS;
            reminder.N_LAT = latitude;
            reminder.N_LNG = longitude;
            reminder.N_ADDRESS = address;
            reminder.N_GEOLOCATION_TYPE = 0;
            reminder.N_GEO_RADIUS = radiusLimit;
            reminder.N_GEOLOCATION = true;
            // Done and shown are cleared before updateSubtaskDone runs, so it sees the reset
            // state.
            reminder.N_DONE = false;
            reminder.N_SHOWED = false;
            reminder.updateSubtaskDone();
            ((SwipeView) el.popup.swipeViewRef.get()).setViewAndColor(false);
            // Closes the row of places; the bar's buttons are refreshed for the new location.
            el.popup.slideOut();
        } else {
            Utils.showToast(StringIds.enable_location);
        }
    }
}
