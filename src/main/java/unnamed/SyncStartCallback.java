package unnamed;

import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.preference.FirebasePreferenceCompat;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.database.DatabaseError;

/**
 * Result of starting Firebase sync from the settings row. Both outcomes close the wait popup; a
 * failure switches the row back off and shows the error.
 */
public final class SyncStartCallback implements FirebaseHelper.Callback {
    public final FirebasePreferenceCompat preference;
    public final PopupWait dialog;

    public SyncStartCallback(FirebasePreferenceCompat preference, PopupWait dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public final void onError(DatabaseError error) {
        dialog.dismiss();
        preference.onDisconnected();
        if (error != null) {
            Utils.showToast(error.getMessage());
        }
    }
}
