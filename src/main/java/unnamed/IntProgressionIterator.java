/*
 * Iterates an int progression from first toward last by step, upward for a positive step and
 * downward otherwise. Example: first 1, last 7, step 3 yields 1, 4, 7.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public int next;
    public boolean nextExists;
    public final int end;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasElements;
        if (step > 0) {
            if (first <= last) {
                hasElements = true;
            } else {
                hasElements = false;
            }
        } else if (first >= last) {
            hasElements = true;
        } else {
            hasElements = false;
        }

        // For an empty range, next is set to last and nextExists is false, so the first nextInt
        // call throws NoSuchElementException.
        this.nextExists = hasElements;
        this.next = hasElements ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // The end is detected only by equality, so last must be first plus a whole number of
        // steps. When value equals end, the next call throws.
        if (value != this.end) {
            this.next = this.step + value;
        } else {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }

            this.nextExists = false;
        }

        return value;
    }
}
