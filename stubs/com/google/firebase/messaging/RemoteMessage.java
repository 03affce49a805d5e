package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an incoming push message of the Firebase Cloud Messaging Android SDK, which Maven
 * Central does not serve: the message's data, built from the string extras of a Bundle.
 */
public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
        }
    }

    /** The key/value data the message carries. */
    public Map<String, String> getData() {
        return data;
    }
}
