/*
 * Int-indexed slot table that grows on demand. Reads past the end return null. A write past the
 * end copies every slot into a larger AtomicReferenceArray and then swaps that array into the
 * volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSlotArray {
    /**
     * Volatile so a thread reading after a grow sees the replacement array; each method reads it
     * once into a local and works on that snapshot.
     */
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSlotArray(int initialSize) {
        this.array = new AtomicReferenceArray<>(initialSize);
    }

    public final int getSize() {
        return this.array.length();
    }

    /**
     * An index at or past the length yields null instead of throwing; a negative index still
     * throws from AtomicReferenceArray.
     */
    public final Object get(int index) {
        AtomicReferenceArray<Object> currentArray = this.array;
        if (index < currentArray.length()) {
            return currentArray.get(index);
        }
        return null;
    }

    public final void set(int index, SlotEntry value) {
        AtomicReferenceArray<Object> currentArray = this.array;
        int length = currentArray.length();
        if (index < length) {
            currentArray.set(index, value);
            return;
        }
        // Grow to at least twice the current length
        int requiredSize = index + 1;
        int doubledSize = length * 2;
        AtomicReferenceArray<Object> grownArray =
                new AtomicReferenceArray<>(requiredSize < doubledSize ? doubledSize : requiredSize);
        for (int i = 0; i < length; i++) {
            grownArray.set(i, currentArray.get(i));
        }
        grownArray.set(index, value);
        this.array = grownArray;
    }
}
