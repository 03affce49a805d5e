/*
 * Callback with no members of its own, adding nothing to the interface.
 */
package unnamed;

public final class EmptyCallback implements Callback {
}
