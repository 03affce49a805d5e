package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the entry point of the Firebase Auth Android SDK, which Maven Central does not
 * serve. No sign-in service is reached: no user is ever signed in, and a sign-in attempt fails
 * through its task.
 */
public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Always null: nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Fails: there is no sign-in service to check the account with. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new Exception("Sign-in is not available."));
    }

    /** Nobody is signed in, so there is nothing to undo. */
    public void signOut() {
    }
}
