/*
 * Single-value enum; APPEND is its only constant, with ordinal 0.
 */
package unnamed;

public enum WriteMode {
    APPEND,
}
