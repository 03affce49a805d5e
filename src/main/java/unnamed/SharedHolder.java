/*
 * A process-wide singleton holding a mutable count and one ValueStore created in the constructor.
 */
package unnamed;

public final class SharedHolder
{
    public static final SharedHolder instance = new SharedHolder();
    public int count;
    public final ValueStore store;

    public SharedHolder()
    {
        store = new ValueStore();
    }
}
