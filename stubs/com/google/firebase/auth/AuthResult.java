package com.google.firebase.auth;

/**
 * Stand-in for the sign-in result of the Firebase Auth Android SDK, which Maven Central does not
 * serve. Sign-in always fails in this build, so no result is ever produced.
 */
public interface AuthResult {
}
