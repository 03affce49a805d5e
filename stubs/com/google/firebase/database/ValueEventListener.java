package com.google.firebase.database;

/**
 * Stand-in for the value listener of the Firebase Realtime Database Android SDK, which Maven
 * Central does not serve. A signed-out client's listener hears onCancelled.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
