package unnamed;

import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

/**
 * Firebase sign-in outcome when sync is switched on in the settings: on success the account's
 * cards are read once into the local database (FirebaseSyncListener); on failure the wait popup
 * closes and the preference is turned back (ActionTask kind 27).
 */
public final class DialogDismissHolder implements FirebaseHelper.Callback {
    public final FirebaseSyncListener syncListener;

    public DialogDismissHolder(FirebaseSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public final void onSuccess() {
        DatabaseReference root = FirebaseHelper.getInstance().getRootNode();
        if (root == null) {
            Utils.runOnMainThread(new ActionTask(this, 27));
            return;
        }
        root.addListenerForSingleValueEvent(syncListener);
    }

    @Override
    public final void onError(DatabaseError error) {
        Utils.runOnMainThread(new ActionTask(this, 27));
    }
}
