package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the push-message service base class of the Firebase Cloud Messaging Android SDK,
 * which Maven Central does not serve. As the SDK does, it takes the intents that deliver pushes
 * (action com.google.firebase.MESSAGING_EVENT, the message's data as string extras) and new
 * registration tokens (action com.google.firebase.messaging.NEW_TOKEN, extra "token"), and hands
 * them to onMessageReceived / onNewToken on a background thread, one at a time. It cannot be
 * bound.
 */
public abstract class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Called with each incoming message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the device gets a new registration token; does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    onNewToken(intent.getStringExtra("token"));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
