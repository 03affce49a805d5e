/*
 * Mapper whose get method turns a source object into a result.
 */
package unnamed;

public interface MapAccessor extends Mapper {
    Object get(Object source);
}
