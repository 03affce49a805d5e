/*
 * Observer for one Lifecycle that, when that lifecycle is destroyed, removes the tracker's map
 * entry keyed by that lifecycle; start and stop do nothing.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleRegistration implements LifecycleObserver2 {
  public final LifecycleTracker registry;
  public final Lifecycle lifecycle;

  public LifecycleRegistration(
      LifecycleTracker registry,
      Lifecycle lifecycle) {
    this.registry = registry;
    this.lifecycle = lifecycle;
  }

  @Override
  public final void onDestroy() {
    // The entry stays in the map until destroy, so the tracker drops it only here.
    this.registry.map.remove(this.lifecycle);
  }

  @Override
  public final void onStart() {}

  @Override
  public final void onStop() {}
}
