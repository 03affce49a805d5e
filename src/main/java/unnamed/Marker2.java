/*
 * AeadPrimitive implementation that declares no members of its own.
 */
package unnamed;

public final class Marker2 implements AeadPrimitive {
}
