package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a read result of the Firebase Realtime Database Android SDK, which Maven Central
 * does not serve: the key of a node and its value, where a value that is a map holds the child
 * nodes. The stand-in store (FirebaseDatabase) hands out copies, so a snapshot never changes.
 */
public final class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The node's value: a String, number or Boolean, a Map of children, or null. */
    public Object getValue() {
        return value;
    }

    /** The child nodes, in the order of the map; a leaf has none. */
    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof Map)) {
            return Collections.emptyList();
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
        }
        return children;
    }
}
