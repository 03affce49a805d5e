/*
 * A list of table objects in which identity is the N_ID string, compared through TextUtils.equals,
 * so two null ids also match. addItem and addItemTop keep an existing entry's place when one with
 * the same id is already present, replacing it instead of adding a duplicate. Lookups and removals
 * scan linearly and act on the first match only.
 */
package com.minedor.alarm.database;

import android.text.TextUtils;

import java.util.ArrayList;

public class ElementArray<T extends Tables.A_OBJECT> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    public ElementArray() {
    }

    public ElementArray(ElementArray<T> other) {
        super(other);
    }

    /**
     * Example: for [a, b, c], adding b2 with b's id removes b at index 1 and puts b2 at index 1;
     * an element with a new id is appended.
     */
    public void addItem(T elem) {
        final int index = indexOfElement(elem);
        removeElement(elem);
        if (index != -1)
            add(index, elem);
        else
            add(elem);
    }

    /**
     * Same replacement rule as addItem, but an element with a new id goes to index 0.
     */
    public void addItemTop(T elem) {
        final int index = indexOfElement(elem);
        removeElement(elem);
        if (index != -1)
            add(index, elem);
        else
            add(0, elem);
    }

    public boolean containsElement(T element) {
        for (int i = 0; i < super.size(); i++) {
            T t = super.get(i);
            if (TextUtils.equals(t.N_ID, element.N_ID))
                return true;
        }
        return false;
    }

    public T getItemForId(final String nid) {
        if (nid == null)
            return null;

        for (int i = 0; i < super.size(); i++) {
            T t = super.get(i);
            if (t != null) {
                if (TextUtils.equals(t.N_ID, nid)) {
                    return t;
                }
            }
        }
        return null;
    }

    public int indexOfElement(T element) {
        for (int i = 0; i < super.size(); i++) {
            T t = super.get(i);
            if (t != null)
                if (TextUtils.equals(t.N_ID, element.N_ID))
                    return i;
        }
        return -1;
    }

    public int indexOfElement(String id) {
        for (int i = 0; i < super.size(); i++) {
            T t = super.get(i);
            if (t != null)
                if (TextUtils.equals(t.N_ID, id))
                    return i;
        }
        return -1;
    }

    public void removeElement(T element) {
        removeForId(element.N_ID);
    }

    public void removeForId(final String id) {
        for (int i = 0; i < super.size(); i++) {
            T t = super.get(i);
            if (t != null) {
                if (TextUtils.equals(t.N_ID, id)) {
                    remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Puts t in place of the first entry sharing its id and returns true; nothing is added when
     * there is no match.
     */
    public boolean replaceForID(T t) {
        int isReplace;
        if ((isReplace = indexOfElement(t.N_ID)) != -1) {
            set(isReplace, t);
            return true;
        }
        return false;
    }

}
