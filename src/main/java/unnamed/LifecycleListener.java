/*
 * Marker interface that adds no members of its own to Configurable.
 */
package unnamed;

public interface LifecycleListener extends Configurable {

}
