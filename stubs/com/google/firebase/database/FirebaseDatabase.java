package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the entry point of the Firebase Realtime Database Android SDK, which Maven Central
 * does not serve. It is the store itself, kept in this process: a tree of nodes where a node with
 * children is a map and a leaf holds a String, number or Boolean. Writes change the tree (a null
 * value or a node left empty is removed, as in the database), reads answer from it, and the child
 * listeners of a path hear which of its children were added, changed or removed. As the database's
 * rules do for a signed-out client, every request is refused while no user is signed in
 * (FirebaseAuth). Callbacks run later on the main thread.
 */
public final class FirebaseDatabase {

    /** A child listener and the path it listens at. */
    private static final class Registration {
        final String path;
        final ChildEventListener listener;

        Registration(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The reference at a "/"-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path == null ? "" : path);
    }

    static boolean signedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    void post(Runnable runnable) {
        mainThread.post(runnable);
    }

    /** A copy of the value at a path, or null where nothing is stored. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /**
     * Writes each value (null removes) at its path, then tells the child listeners whose path's
     * children changed.
     */
    synchronized void write(Map<String, Object> values) {
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            before.add(read(registration.path));
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            put(keys(entry.getKey()), copy(entry.getValue()));
        }
        for (int i = 0; i < registrations.size(); i++) {
            dispatch(registrations.get(i).listener, before.get(i), read(registrations.get(i).path));
        }
    }

    /** Listens at a path; the children already there are reported as added, as the database does. */
    synchronized void addChildListener(String path, ChildEventListener listener) {
        registrations.add(new Registration(String.join("/", keys(path)), listener));
        dispatch(listener, null, read(path));
    }

    synchronized void removeChildListener(String path, ChildEventListener listener) {
        String normalized = String.join("/", keys(path));
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener && registrations.get(i).path.equals(normalized)) {
                registrations.remove(i);
            }
        }
    }

    private void dispatch(final ChildEventListener listener, Object before, Object after) {
        final Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
        final Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : new LinkedHashMap<>();
        for (final Map.Entry<?, ?> child : now.entrySet()) {
            final boolean added = !old.containsKey(child.getKey());
            if (added || !Objects.equals(old.get(child.getKey()), child.getValue())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        DataSnapshot snapshot = new DataSnapshot(String.valueOf(child.getKey()), child.getValue());
                        if (added) {
                            listener.onChildAdded(snapshot, null);
                        } else {
                            listener.onChildChanged(snapshot, null);
                        }
                    }
                });
            }
        }
        for (final Map.Entry<?, ?> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(new DataSnapshot(String.valueOf(child.getKey()), child.getValue()));
                    }
                });
            }
        }
    }

    /** Stores a value under the keys; null removes it, and parents left empty go with it. */
    @SuppressWarnings("unchecked")
    private void put(List<String> keys, Object value) {
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys.get(i));
            node = parents.get(i);
        }
    }

    /** A deep copy, so that what is stored and what is handed out never share a map. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                copy.put(String.valueOf(entry.getKey()), child);
            }
        }
        return copy;
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }
}
