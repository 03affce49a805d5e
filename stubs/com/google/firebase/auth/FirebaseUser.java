package com.google.firebase.auth;

/**
 * Stand-in for a signed-in user of the Firebase Auth Android SDK, which Maven Central does not
 * serve: the account that FirebaseAuth signed in.
 */
public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
