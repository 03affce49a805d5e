package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.TransferPreferenceCompat;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.transfer.TransferDialog;

/**
 * Clicks on the Google Drive archiving row, through the row's reward gate. Kind 0 (toggle and
 * icon) switches archiving on or asks to switch it off (TaskRunnable2 kind 5); kind 1 (the row)
 * backs up now while Drive is connected (TaskRunnable2 kind 4) and otherwise acts like the toggle.
 * Kind 9 is the postpone times row: it opens their editor and shows the new times once it closes.
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final GoogleDrivePreferenceCompat preference;
    public final TransferPreferenceCompat transferPreference;
    public final int kind;

    public PreferenceClickListener(GoogleDrivePreferenceCompat preference, int kind) {
        this.preference = preference;
        this.transferPreference = null;
        this.kind = kind;
    }

    public PreferenceClickListener(TransferPreferenceCompat preference, int kind) {
        this.preference = null;
        this.transferPreference = preference;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 9) {
            TransferDialog dialog = new TransferDialog(transferPreference.getContext());
            dialog.setOnDismissListener(d -> transferPreference.notifyChanged());
            dialog.show();
            return;
        }
        if (kind == 1 && MainApplication.isDriveConnected()) {
            preference.runGated(new TaskRunnable2(this, 4));
        } else {
            preference.runGated(new TaskRunnable2(this, 5));
        }
    }
}
