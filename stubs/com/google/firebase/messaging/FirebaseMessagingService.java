package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push-message service base class of the Firebase Cloud Messaging Android SDK,
 * which Maven Central does not serve. No messaging service delivers anything in this build, so
 * the hooks are only called if something calls them directly. It cannot be bound.
 */
public abstract class FirebaseMessagingService extends Service {

    /** Called with each incoming message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the device gets a new registration token; does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
