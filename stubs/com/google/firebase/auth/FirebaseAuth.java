package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the entry point of the Firebase Auth Android SDK, which Maven Central does not
 * serve. No sign-in service is reached: a sign-in is granted to the account the app asks for, so
 * that the code behind it runs, and lasts until signOut. No password is checked.
 */
public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the given account; the task succeeds with it. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        final FirebaseUser user = new FirebaseUser(email);
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
