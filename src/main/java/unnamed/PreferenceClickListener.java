package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;

/**
 * Clicks on the Google Drive archiving row, through the row's reward gate. Kind 0 (toggle and
 * icon) switches archiving on or asks to switch it off (TaskRunnable2 kind 5); kind 1 (the row)
 * backs up now while Drive is connected (TaskRunnable2 kind 4) and otherwise acts like the toggle.
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final GoogleDrivePreferenceCompat preference;
    public final int kind;

    public PreferenceClickListener(GoogleDrivePreferenceCompat preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1 && MainApplication.isDriveConnected()) {
            preference.runGated(new TaskRunnable2(this, 4));
        } else {
            preference.runGated(new TaskRunnable2(this, 5));
        }
    }
}
