/*
 * Base for a list of primitive floats backed by a public array, with random access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatArrayList extends AbstractProtoList implements RandomAccess {

    public float[] array;

    public abstract void addFloat(float x);

    public abstract void removeAt(int i);
}
