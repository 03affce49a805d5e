/*
 * Callback with start, stop and destroy lifecycle hooks.
 */
package unnamed;

public interface LifecycleObserver2 {

  void onStart();

  void onStop();

  void onDestroy();
}
