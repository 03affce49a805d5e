/*
 * Handles three click actions on the Google Drive archiving screen, picked by the action code
 * given at construction. Action 0 runs TaskRunnable2 (argument 2) through
 * AppCallbacks.runWithPopup. Action 1 either starts the Drive connection or, when a connection is
 * already stored, asks whether to disable archiving. Any other code greys the done text and posts
 * TaskRunnable2 (argument 3) on that view 50 ms later.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class DriveConnectionClickListener implements View.OnClickListener {

	public final int action;
	public final GoogleDriveArchivingActivity activity;

	public DriveConnectionClickListener(GoogleDriveArchivingActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				AppCallbacks.getInstance().runWithPopup(
						this.activity,
						new TaskRunnable2(this, 2)
				);
				return;
			case 1:
				// A stored "drive_connection" of 0 means no connection yet, so the connect flow
				// runs; any other value leads to the disable-archiving question instead.
				if (MainApplication.getAppPreferences().getInt("drive_connection", 0) == 0) {

					GoogleDriveBackupTask googleDrive = this.activity.driveManager;
					Startable startable = (Startable)googleDrive.callback;
					Activity activity = (Activity)googleDrive.activity;
					// With no network, or unusable Play services, onDisconnected is called and the account
					// chooser is not shown.
					if (!Utils.isNetworkAvailable(activity)) {
						Utils.showToast(StringIds.log_internet_connection_not_set);
						startable.onDisconnected();
						return;
					}

					if (MainApplication.getAppPreferences().getInt("drive_connection", 0) == 2) {
						startable.onConnected();
						return;
					}

					int availabilityStatuses =
							GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
					// A user-resolvable Play services error also shows Google's error dialog
					// before disconnection is reported.
					if (availabilityStatuses != ConnectionResult.SUCCESS) {
						if (GoogleApiAvailability.getInstance().isUserResolvableError(availabilityStatuses)) {
							GoogleApiAvailability.getInstance().getErrorDialog(activity, availabilityStatuses, 1232).show();
						}
						startable.onDisconnected();
						return;
					}

					// Opens the credential's account chooser; its result returns to the activity
					// under request code 2.
					activity.startActivityForResult(googleDrive.credential.newChooseAccountIntent(), 2);
					return;
				}
				new QuestionDialog(this.activity, StringIds.disable_archiving,
						new AppCallbacks(this, 10)
				).show();
				return;
			default:
				this.activity.doneText.setTextColor(this.activity.getResources().getColor(ColorIds.gray));
				this.activity.doneText.postDelayed(new TaskRunnable2(this, 3), 50L);
		}
	}
}
