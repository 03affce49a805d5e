/*
 * Callback that starts the shared FirebaseListener when a FirebaseHelper operation finishes: on
 * every success, and on a database error only when a user is signed in.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.FirebaseListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

public final class FirebaseStartCallback implements FirebaseHelper.Callback {
    @Override
    public final void onError(DatabaseError databaseError) {
        // With no signed-in user, an error leaves the listener stopped.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            int cardMaxValue = MainApplication.CARD_MAX_VALUE;
            FirebaseListener.getInstance().start();
        }
    }

    @Override
    public final void onSuccess() {
        int cardMaxValue = MainApplication.CARD_MAX_VALUE;
        FirebaseListener.getInstance().start();
    }
}
