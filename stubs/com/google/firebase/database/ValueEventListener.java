package com.google.firebase.database;

/**
 * Stand-in for the value listener of the Firebase Realtime Database Android SDK, which Maven
 * Central does not serve. In this build reads are always refused, so listeners hear onCancelled.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
