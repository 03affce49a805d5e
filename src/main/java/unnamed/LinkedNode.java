/*
 * An entry of a map that keeps its entries both in a tree (parent, left, right, height) and in a
 * circular doubly linked list (next, prev) anchored at a header entry.
 */
package unnamed;

import java.util.Map;

public final class LinkedNode implements Map.Entry {
    public LinkedNode parent;
    public LinkedNode left;
    public LinkedNode right;
    public LinkedNode next;
    public LinkedNode prev;
    public final Object key;
    /**
     * When false, setValue refuses null values.
     */
    public final boolean allowNullValue;
    public int height;
    public Object value;

    /**
     * Create the header entry.
     */
    public LinkedNode(boolean bl) {
        this.key = null;
        this.allowNullValue = bl;
        // The header links to itself on both sides, which is how an empty list looks.
        this.prev = this;
        this.next = this;
    }

    /**
     * Create a regular entry.
     */
    public LinkedNode(boolean bl, LinkedNode b2, Object object, LinkedNode b3, LinkedNode b4) {
        this.parent = b2;
        this.key = object;
        this.allowNullValue = bl;
        // A new entry starts as a leaf of height 1 with no children.
        this.height = 1;
        this.next = b3;
        this.prev = b4;
        // Splices this entry between b4 and b3 by repointing both neighbours, so neither may be
        // null. Example: with only header H, passing H as both gives H to this to H.
        b4.next = this;
        b3.prev = this;
    }

    @Override
    public final boolean equals(Object o) {
        // Matches any Map.Entry, not only LinkedNode, comparing key and value and treating null as
        // equal to null.
        if (o instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) o;
            if (key == null ? e.getKey() == null : key.equals(e.getKey())) {
                if (value == null ? e.getValue() == null : value.equals(e.getValue())) return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, with zero for null, as Map.Entry specifies, so equal
        // entries hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Object setValue(Object value) {
        // A refused null goes to Errors.throwNullPointer and leaves the stored value as it was.
        if (value == null && !allowNullValue) {
            Errors.throwNullPointer("value == null");
            return null;
        }
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
