/*
 * Finishes a Drive backup connection check from the executor's result. It records the connection
 * state in app preferences, then tells the task's callback.
 */
package unnamed;

import android.content.SharedPreferences;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;

public final class DriveConnectionSaver extends AsyncExecutor.ResultRunnable {

	public final GoogleDriveBackupTask task;

	public DriveConnectionSaver(GoogleDriveBackupTask task) {

		this.task = task;

	}

	@Override
	public final void run() {

		// Both casts run before the null check, so the task's callback must be a Startable even
		// when no result arrives.
		Startable callback = (Startable) task.callback;
		Boolean result = (Boolean) getResult();
		// A null result changes nothing. False stores 0 and calls onDisconnected, and true stores 2 and
		// calls onConnected.
		if (result == null) {

		} else if (!result) {


			SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();

			editor.putInt("drive_connection", 0);
			// commit writes synchronously, so the stored state is in place before the callback
			// runs.
			editor.commit();

			callback.onDisconnected();

		} else {

			SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();

			editor.putInt("drive_connection", 2);
			editor.commit();

			callback.onConnected();

		}

	}
}
