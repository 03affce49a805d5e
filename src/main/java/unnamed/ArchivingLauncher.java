/*
 * Runnable bound to a GoogleDrivePreferenceCompat whose int kind picks the action: kind 0 opens
 * GoogleDriveArchivingActivity from the preference's activity, but only while
 * MainApplication.isDriveConnected() is true. Every other kind calls updateLastArchiveDate on the
 * preference.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;

public final class ArchivingLauncher
    implements Runnable {

  public final int kind;
  public final GoogleDrivePreferenceCompat preference;

  public ArchivingLauncher(GoogleDrivePreferenceCompat preference, int kind) {
    this.kind = kind;
    this.preference = preference;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    GoogleDrivePreferenceCompat preference = this.preference;
    switch (kind) {
      case 0:
        Activity activity = preference.activity;
        boolean driveConnected =
            MainApplication.isDriveConnected();
        // When Drive is not connected, kind 0 does nothing at all: no pending code is set and no
        // screen opens.
        if (driveConnected) {
          SettingsActivity settingsActivity = preference.settingsActivity;
          if (settingsActivity != null) {
            // Marked on the settings activity before the child screen starts, so its onResume
            // replays the result to the preferences (as SDCardPreferenceCompat does with 4099).
            settingsActivity.pendingResultCode = 2307;
          }
          // Hosts that implement ActivityResultBack launch with request code 2307, so a result
          // comes back to them; any other activity just starts the screen and gets no result.
          if (activity instanceof ActivityResultBack) {
            Intent destination = new Intent(activity, GoogleDriveArchivingActivity.class);
            ((ActivityResultBack) activity).launchForResult(destination, 2307);
          } else {
            Intent destination =
                new Intent(activity, GoogleDriveArchivingActivity.class);
            activity.startActivity(destination);
          }
        }
        return;
      // Any kind other than 0 lands here.
      default:
        preference.updateLastArchiveDate();
        return;
    }
  }
}
