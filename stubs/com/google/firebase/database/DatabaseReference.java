package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Stand-in for a node reference of the Firebase Realtime Database Android SDK, which Maven
 * Central does not serve. No database server is reached and no user can be signed in, so every
 * request is refused as a server refuses a signed-out client: writes store nothing and report
 * "permission denied" (through the completion listener or the returned task), and listeners are
 * cancelled with that error instead of receiving data. All callbacks run later on the main
 * thread.
 */
public class DatabaseReference {

    /** Told once a write or removal has finished, with the error if it failed. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference at a path below this one; the path may hold several "/"-separated keys. */
    public DatabaseReference child(String pathString) {
        if (path.isEmpty()) {
            return new DatabaseReference(pathString);
        }
        return new DatabaseReference(path + "/" + pathString);
    }

    public Task<Void> setValue(Object value) {
        return refusedTask();
    }

    public void setValue(Object value, CompletionListener listener) {
        refuse(listener);
    }

    public Task<Void> removeValue() {
        return refusedTask();
    }

    public void removeValue(CompletionListener listener) {
        refuse(listener);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return refusedTask();
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(DatabaseError.permissionDenied());
            }
        });
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(DatabaseError.permissionDenied());
            }
        });
        return listener;
    }

    /** A cancelled listener receives nothing more, so there is nothing to detach. */
    public void removeEventListener(ChildEventListener listener) {
    }

    @Override
    public String toString() {
        return "/" + path;
    }

    private Task<Void> refusedTask() {
        return Tasks.forException(new Exception(DatabaseError.permissionDenied().getMessage()));
    }

    private void refuse(final CompletionListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(DatabaseError.permissionDenied(), DatabaseReference.this);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
