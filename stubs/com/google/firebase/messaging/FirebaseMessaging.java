package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the entry point of the Firebase Cloud Messaging Android SDK, which Maven Central
 * does not serve. No messaging service is reached, so the device gets no registration token:
 * asking for one fails through its task.
 */
public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new Exception("Cloud messaging is not available."));
    }
}
