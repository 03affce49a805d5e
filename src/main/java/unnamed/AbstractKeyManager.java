/*
 * Empty abstract base for KeyManager implementations; it adds no members.
 */
package unnamed;

public abstract class AbstractKeyManager implements KeyManager {
}
