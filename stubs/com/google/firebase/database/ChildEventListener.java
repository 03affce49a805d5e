package com.google.firebase.database;

/**
 * Stand-in for the child listener of the Firebase Realtime Database Android SDK, which Maven
 * Central does not serve. A signed-out client's listener hears onCancelled.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
