/*
 * Click handler that asks for location permissions through PermissionRequestFragment.requestArray,
 * using the activity that is current when the click happens. The mode field picks the permission
 * set, and the result goes to a LocationPermissionCallback built from this listener, the same
 * container, index, scroll view and text views, and a 0 or 1 flag matching the branch taken.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

public final class LocationPermissionClickListener implements View.OnClickListener {

	/**
	 * Only 0 is tested; every other value, such as 1 or 7, takes the default branch.
	 */
	public final int mode;
	public final LinearLayout container;
	public final int index;
	public final ScrollView scrollView;
	public final TextView titleView;
	public final TextView messageView;
	public final Object owner;

	public LocationPermissionClickListener(Object owner,LinearLayout container, int index, ScrollView scrollView, TextView titleView, TextView messageView, int mode) {
		this.mode = mode;
		this.container = container;
		this.index = index;
		this.scrollView = scrollView;
		this.titleView = titleView;
		this.messageView = messageView;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// mode 0 asks for background location, any other mode for foreground location
		switch (mode) {
			case 0: {
				// The activity is looked up at click time, not stored at construction, so the
				// request goes to whichever activity is current now.
				final Activity activity = MainApplication.getCurrentActivity();
				// Background location is asked for on its own, since the platform expects it to be
				// requested separately from foreground location.
				final String[] backgroundPermissions = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
				PermissionRequestFragment.requestArray(activity, backgroundPermissions, new LocationPermissionCallback(this, container, index, scrollView, titleView, messageView, 0));
				return;
			}
			default: {
				final Activity activity = MainApplication.getCurrentActivity();
				// Fine and coarse location are requested together, so on recent releases the user
				// may grant only approximate location.
				final String[] locationPermissions = {
						"android.permission.ACCESS_FINE_LOCATION",
						"android.permission.ACCESS_COARSE_LOCATION"
				};
				// The callback always gets flag 1 here, whatever non-zero mode was set.
				PermissionRequestFragment.requestArray(activity, locationPermissions, new LocationPermissionCallback(this, container, index, scrollView, titleView, messageView, 1));
				return;
			}
		}
	}
}
