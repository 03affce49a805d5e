package com.google.firebase.auth;

/**
 * Stand-in for a signed-in user of the Firebase Auth Android SDK, which Maven Central does not
 * serve. Nobody can sign in in this build, so no user ever exists.
 */
public abstract class FirebaseUser {
}
