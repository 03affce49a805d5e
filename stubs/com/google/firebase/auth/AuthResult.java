package com.google.firebase.auth;

/**
 * Stand-in for the sign-in result of the Firebase Auth Android SDK, which Maven Central does not
 * serve: the user that was signed in.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
