/*
 * Applies the result of a location lookup to a reminder being edited, then refreshes the swipe
 * view held by the owner's popup. A successful result fills in the location and re-arms the
 * reminder. A null result switches geolocation off only when no coordinates are saved.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

import java.lang.ref.Reference;

public final class ReminderLocationListener implements LocationCallback2 {
	public final Tables.T_REMINDER reminder;
	public final ReminderEditor2 owner;

	public ReminderLocationListener (ReminderEditor2 owner, Tables.T_REMINDER reminder) {
		this.reminder = reminder;
		this.owner = owner;
	}	
	@Override
	public final void onLocationResolved(GeocodeResult r, int type) {
		FloatingBarPopup popup = owner.popup;
		Reference viewRef = popup.swipeViewRef;
		// The view may already be gone when the lookup finishes.
		if (viewRef == null || viewRef.get() == null)
			return;
		if (r == null) {
			// Either coordinate being 0 counts as no saved location, so lat 0 with lng 12.5 still
			// disables geolocation.
			if (reminder.N_LAT == 0 || reminder.N_LNG == 0) {
				reminder.N_GEOLOCATION_TYPE = 0;
				reminder.N_GEOLOCATION = false;
			}
		} else {
			reminder.N_LAT = r.latitude;
			reminder.N_LNG = r.longitude;
			reminder.N_ADDRESS = r.address;
			reminder.N_GEOLOCATION_TYPE = type;
			reminder.N_GEO_RADIUS = r.radius;				
			reminder.N_GEOLOCATION = true;
			reminder.N_DONE = false;
			reminder.N_SHOWED = false;
			reminder.updateSubtaskDone();
			// The popup slides out only after a successful result; on null it stays open.
			popup.slideOut();
		}
		if (TextUtils.isEmpty(((SwipeView) popup.swipeViewRef.get()).getTitleText()))
			((SwipeView) popup.swipeViewRef.get()).setTitleText(popup.context.getResources().getString(StringIds.reminder));
		else
			// Commits the row as setTitleText does, without changing the title.
			((SwipeView) popup.swipeViewRef.get()).exitEditMode(false);
		((SwipeView) popup.swipeViewRef.get()).setViewAndColor(false);
	}
}
