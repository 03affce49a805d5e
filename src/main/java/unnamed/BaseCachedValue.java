/*
 * Abstract CachedValue built on v0 that adds no members of its own.
 */
package unnamed;

public abstract class BaseCachedValue extends v0 implements CachedValue {
}
