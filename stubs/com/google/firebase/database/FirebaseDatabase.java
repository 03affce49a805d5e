package com.google.firebase.database;

/**
 * Stand-in for the entry point of the Firebase Realtime Database Android SDK, which Maven Central
 * does not serve. It hands out references into a database that refuses every request, as a
 * server does for a client with no signed-in user (see {@link DatabaseReference}).
 */
public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The reference at a "/"-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path == null ? "" : path);
    }
}
