/*
 * Function type that maps one untyped input object to an output object.
 */
package unnamed;

public interface Mapper {
    Object apply(Object input);
}
