package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a node reference of the Firebase Realtime Database Android SDK, which Maven
 * Central does not serve: writes, reads and listeners at one path of the store that
 * {@link FirebaseDatabase} keeps. While no user is signed in, every request is refused as the
 * database refuses a signed-out client: a write stores nothing and reports "permission denied"
 * (through the completion listener or the returned task), and a listener is cancelled with that
 * error. Callbacks run later on the main thread.
 */
public class DatabaseReference {

    /** Told once a write or removal has finished, with the error if it failed. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at a path below this one; the path may hold several "/"-separated keys. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap(path, value), null);
    }

    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap(path, value), listener);
    }

    public Task<Void> removeValue() {
        return write(Collections.singletonMap(path, null), null);
    }

    public void removeValue(CompletionListener listener) {
        write(Collections.singletonMap(path, null), listener);
    }

    /** Writes each value at its path below this one, at once; a null value removes. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(path + "/" + entry.getKey(), entry.getValue());
        }
        return write(values, null);
    }

    /** Answers once with the value stored here now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        if (!FirebaseDatabase.signedIn()) {
            cancel(listener, null);
            return;
        }
        final DataSnapshot snapshot = new DataSnapshot(getKey(), database.read(path));
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Reports the children here as added, then each later change to them. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        if (!FirebaseDatabase.signedIn()) {
            cancel(null, listener);
            return listener;
        }
        database.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(path, listener);
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        String[] keys = path.split("/");
        return keys[keys.length - 1].isEmpty() ? null : keys[keys.length - 1];
    }

    @Override
    public String toString() {
        return "/" + path;
    }

    private Task<Void> write(Map<String, Object> values, final CompletionListener listener) {
        final DatabaseError error = FirebaseDatabase.signedIn() ? null : DatabaseError.permissionDenied();
        if (error == null) {
            database.write(values);
        }
        if (listener != null) {
            database.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(error, DatabaseReference.this);
                }
            });
        }
        return error == null ? Tasks.<Void>forResult(null) : Tasks.<Void>forException(new Exception(error.getMessage()));
    }

    private void cancel(final ValueEventListener valueListener, final ChildEventListener childListener) {
        database.post(new Runnable() {
            @Override
            public void run() {
                if (valueListener != null) {
                    valueListener.onCancelled(DatabaseError.permissionDenied());
                } else {
                    childListener.onCancelled(DatabaseError.permissionDenied());
                }
            }
        });
    }
}
