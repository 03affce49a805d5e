/*
 * Button handler for Firebase sync dialogs, with kind 0 for the connect prompt and any other kind
 * for the disconnect prompt. Only button value -1 acts on the prompt; for the connect prompt any
 * other value resets the preference's toggle image to off. Connecting checks the network, then a
 * stored connection state, then Google Play services, and finally launches the account chooser.
 * Disconnecting stops the listener and clears the stored sync preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.FirebaseListener;
import com.minedor.alarm.preference.FirebasePreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

public final class PermissionDialogHandler implements OnButtonPressListener {
    public final int kind;
    public final ClickRouter owner;

    public PermissionDialogHandler(ClickRouter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int button) {
        final ClickRouter owner = this.owner;
        // Both branches cast owner.target to FirebasePreferenceCompat, so the owner must wrap that
        // preference.
        switch (kind) {
            case 0: {
                final Activity activity;
                FirebaseSyncListener controller;
                Startable callback;
                GoogleAccountCredential credential;
                FirebasePreferenceCompat comp = (FirebasePreferenceCompat) owner.target;
                // The controller supplies the credential, the callback and the activity; the
                // callback and activity are cast to Startable and Activity.
                if (button == -1) {
                    controller = comp.syncController;
                    credential = controller.credential;
                    callback = (Startable) controller.callback;
                    activity = (Activity) controller.activity;
                    int mode;
                    // Without a network, a toast is shown and the callback is told it is
                    // disconnected; nothing else runs.
                    if (!Utils.isNetworkAvailable(activity)) {
                        Utils.showToast(StringIds.log_internet_connection_not_set);
                        callback.onDisconnected();
                    } else {
                        // A stored "firebase_connection" value of 3 reports connected at once and
                        // skips the Play services check and account selection.
                        if (MainApplication.getAppPreferences().getInt("firebase_connection", 0) == 3) {
                            callback.onConnected();
                        } else {
                            // Any result other than ConnectionResult.SUCCESS stops the flow; a
                            // resolvable error first shows the Google error dialog, and in both
                            // cases the callback reports disconnected.
                            mode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
                            if (mode != ConnectionResult.SUCCESS) {
                                if (GoogleApiAvailability.getInstance().isUserResolvableError(mode)) {
                                    GoogleApiAvailability.getInstance().getErrorDialog(activity, mode, 1232).show();
                                }

                                callback.onDisconnected();
                            } else if (activity instanceof ActivityResultBack) {
                                ((ActivityResultBack) activity).launchForResult(credential.newChooseAccountIntent(), 512);
                            } else {
                                // Activities that are not ActivityResultBack start the chooser
                                // without a result request code.
                                activity.startActivity(credential.newChooseAccountIntent());
                            }
                        }

                    }
                } else {
                    // The toggle view may be null, so it is checked before the image is reset.
                    ImageView img = comp.toggleView;
                    if (img != null)
                        img.setImageResource(DrawableResources.toggle_off);
                }
                break;
            }
            default:
                // Other button values do nothing on the disconnect prompt.
                if (button == -1) {
                    FirebaseListener.getInstance().stop();
                    // The connection state, the stored account and the last sync time are reset to
                    // 0, null and 0L and written asynchronously with apply.
                    SharedPreferences.Editor edit = MainApplication.getAppPreferences().edit();
                    edit.putInt("firebase_connection", 0);
                    edit.putString("firebase_google_acc", null);
                    edit.putLong("last_sync_firebase", 0L);
                    edit.apply();
                    ImageView img = ((FirebasePreferenceCompat) owner.target).toggleView;
                    if (img != null)
                        img.setImageResource(DrawableResources.toggle_off);

                }
        }
    }
}
