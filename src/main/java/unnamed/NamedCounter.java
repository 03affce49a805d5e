/*
 * Mutable counter paired with a fixed name; count starts at zero.
 */
package unnamed;

public final class NamedCounter {
    public int count;
    public final String name;

    public NamedCounter(String name) {
        this.name = name;
    }
}
