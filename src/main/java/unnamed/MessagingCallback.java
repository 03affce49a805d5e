/*
 * One callback type serving FirebaseMessaging both as a new-token listener and as a task success
 * listener; each callback forwards to a static FirebaseMessaging method, with the messaging
 * instance as the first argument.
 */
package unnamed;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingCallback implements FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener {
    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingCallback(FirebaseMessaging firebaseMessaging, int mode) {
        this.mode = mode;
        this.messaging = firebaseMessaging;
    }

    @Override // com.google.firebase.iid.internal.FirebaseInstanceIdInternal.NewTokenListener
    public void onNewToken(String token) {
        FirebaseMessaging.c(this.messaging, token);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        int mode = this.mode;
        FirebaseMessaging firebaseMessaging = this.messaging;
        // mode must match the task it is attached to: 1 casts the result to Void and any other
        // value casts it to CloudMessage, so a mismatch fails with ClassCastException.
        switch (mode) {
            case 1:
                FirebaseMessaging.j(firebaseMessaging, (Void) obj);
                return;
            default:
                FirebaseMessaging.r(firebaseMessaging, (CloudMessage) obj);
                return;
        }
    }
}
