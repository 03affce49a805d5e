/*
 * Completion callback for a Drive archive task: it first checks that the result belongs to the
 * live activity, then syncs the trash and pebble preference flags and builds a permission list
 * from the cards now in the database. That list decides the next step: a permission request whose
 * callback receives the calendar, contacts and missed-call cards, or an immediate widget refresh
 * and app restart.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * Handles the result of a Google Drive archiving task: refreshes the data,
 * then requests the permissions the restored cards need or restarts the app.
 */
public final class GoogleDriveArchivingResultRunnable extends AsyncExecutor.ResultRunnable {

	public final GoogleDriveArchivingActivity activity;
	/**
	 * Compared with the activity's destroyToken; a different value marks the result as stale, e.g.
	 * token 3 against id 2 returns at once and leaves the popup alone.
	 */
	public final int requestId;

	public GoogleDriveArchivingResultRunnable(GoogleDriveArchivingActivity a, int id) {
		this.requestId = id;
		this.activity = a;
	}

	@Override
	public final void run() {
		GoogleDriveArchivingActivity a = this.activity;
		if(this.requestId != a.destroyToken || a.isFinishing() || a.isDestroyed()) {
			// Reached with a matching token only when the activity is finishing or destroyed, so
			// the wait popup is still closed.
			if(this.requestId == a.destroyToken && a.secondaryWaitPopup != null) {
				a.secondaryWaitPopup.dismiss();
				a.secondaryWaitPopup = null;
			}
			return;
		}
		if(this.requestId == a.destroyToken && a.secondaryWaitPopup != null) {
			a.secondaryWaitPopup.dismiss();
			a.secondaryWaitPopup = null;
		}
		Boolean success = (Boolean) this.getResult();
		if(success == null || !success) return;
		DatabaseHelper.getInstance().updateDataBase();
		Tables.T_REMINDER.setShowedPast();
		SharedPreferences.Editor e = MainApplication.getAppPreferences().edit();
		Tables.T_CARD trash = Tables.T_CARD.getCard("5");
		e.putBoolean("trash_card", trash != null);
		ArrayList<String> permissions = new ArrayList<String>();
		Tables.T_CARD contacts = Tables.T_CARD.getCard("4");
		if(contacts != null) permissions.add("android.permission.READ_CONTACTS");
		Tables.T_CARD phone = Tables.T_CARD.getCard("missed_call");
		if(phone != null) {
			permissions.add("android.permission.READ_PHONE_STATE");
			// Below Android 9 the missed-call card also needs contacts access, so READ_CONTACTS
			// can appear twice when card 4 exists too.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) permissions.add("android.permission.READ_CONTACTS");
		}
		Tables.T_CARD calendar = Tables.T_CARD.getCard("calendar");
		if(calendar != null) {
			permissions.add("android.permission.READ_CALENDAR");
			permissions.add("android.permission.WRITE_CALENDAR");
		} else if(Tables.T_CARD.getCalendarCards().size() > 0) {
			permissions.add("android.permission.READ_CALENDAR");
			permissions.add("android.permission.WRITE_CALENDAR");
		}
		Tables.T_CARD pebble = Tables.T_CARD.getCard("pebble");
		e.putBoolean("pebble_card", pebble != null);
		// Applied before either branch below, so both flags are stored whichever path follows.
		e.apply();
		if(permissions.size() > 0) {
			PermissionRequestFragment.requestAll(a, permissions, new CardRemovalCallback(this, calendar, contacts, phone));
		} else {
			MainApplication.updateAllWidgets();
			Utils.restart(a);
		}
	}
}
