/*
 * Abstract base that gives subclasses one shared, mutable public int field.
 */
package unnamed;

public abstract class AbstractIntHolder {
    public int value;
}
