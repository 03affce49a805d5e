/*
 * Holds one spinner entry: an id used by getItemForId, a display name and a checked flag; the
 * one-argument constructor uses a random UUID string as the id.
 */
package com.minedor.alarm.utils;

import java.util.UUID;

public class SpinnerItem {

    public String id;
    public String name;
    public boolean checked;

    public SpinnerItem(String name) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
    }

    public SpinnerItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SpinnerItem(String id, String name, boolean checked) {
        this(id, name);
        this.checked = checked;
    }

}
