/*
 * Lifecycle hooks an ad activity reports to; all but onAdActivityCreated and onDestroy have empty
 * defaults, so an implementer overrides only the events it needs.
 */
package unnamed;

import android.content.res.Configuration;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public interface AdActivityCallbacks {
  default void onEnter() {}

  default void onStart() {}

  default void onRestart() {}

  default void onBackPressed() {}

  default void onConfigurationChanged(Configuration newConfig) {}

  default void onResume() {}

  default void onPause() {}

  default void onStop() {}

  /**
   * By default the error and scope are unused and UnitValue.INSTANCE is returned at once.
   */
  default Object onFullScreenError(FullScreenContentError error, AwaitScope scope) {
    return UnitValue.INSTANCE;
  }

  void onAdActivityCreated(AdActivity activity);

  void onDestroy();
}
