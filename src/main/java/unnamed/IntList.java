/*
 * Abstract random-access list backed by an int array, with primitive add and get.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IntList extends BaseList implements RandomAccess {
    public int[] values;

    public abstract void addInt(int i);

    public abstract int getInt(int i);

}
