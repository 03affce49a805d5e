package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

// ============================================================
//  Click listener for the location controls of a reminder card.
//    – Clear button    : removes the location from the reminder and hides the popup
//    – Any other view  : requests the location permission first, then hands the
//                        view and reminder to GeoLocationCallback
// ============================================================
public final class ReminderLocationClickListener implements View.OnClickListener {

    public final ReminderEditor2 owner;

    public ReminderLocationClickListener(ReminderEditor2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FloatingBarPopup popup = owner.popup;
        popup.scrollOffset = 0;
        if (popup.swipeViewRef == null || popup.swipeViewRef.get() == null) return;

        Tables.T_REMINDER reminder = ((SwipeView) popup.swipeViewRef.get()).getReminder();
        if (view.getId() == ViewIds.clear_id) {
            reminder.N_LAT            = 0;
            reminder.N_LNG            = 0;
            reminder.N_ADDRESS        = "";
            reminder.N_GEOLOCATION    = false;
            ((SwipeView) popup.swipeViewRef.get()).setViewAndColor(false);
            popup.slideOut();
        } else {
            PermissionRequestFragment.requestArray(
                    MainApplication.getCurrentActivity(),
                    Utils.locationPermission(),
                    new GeoLocationCallback(this, view, reminder));
        }
    }
}
