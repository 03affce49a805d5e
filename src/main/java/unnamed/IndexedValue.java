/*
 * Immutable pair of an int index and an arbitrary value. Equality, hashing and the text form are
 * all derived from both fields.
 */
package unnamed;

import java.util.Objects;

public final class IndexedValue {
    public final int index;
    public final Object value;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) other;
        if (this.index != indexedValue.index) {
            return false;
        }
        // Objects.equals lets two null values compare equal.
        return Objects.equals(this.value, indexedValue.value);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the index plus the value's hash, using 0 for a null value; for
        // example, index 2 with a null value hashes to 62.
        int hash = Integer.hashCode(this.index) * 31;
        Object current = this.value;
        return hash + (current == null ? 0 : current.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }

    public IndexedValue(int i, Object obj) {
        this.index = i;
        this.value = obj;
    }
}
