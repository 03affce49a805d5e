/*
 * Wraps one of two static FirebaseMessaging calls as a Runnable, chosen by code: 0 runs b on the
 * given instance, and any other value runs p.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {
    public final int code;
    public final FirebaseMessaging messaging;

    public MessagingRunnable(final FirebaseMessaging messaging, final int code) {
        this.code = code;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        switch (this.code) {
        default: {
            FirebaseMessaging.p(this.messaging);
            return;
        }
        case 0: {
            FirebaseMessaging.b(this.messaging);
            return;
        }
        }
    }
}
