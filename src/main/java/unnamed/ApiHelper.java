/*
 * Static wrappers that read one rounded corner of a WindowInsets, set a Notification.Builder's
 * foreground-service behaviour, or mark a JobInfo.Builder as expedited. Each method makes exactly
 * one platform call and holds no state, so callers choose which wrapper to call and when. The
 * corner getters come in two sets that share the same four positions, so either set gives the same
 * result for the same insets.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Each method calls a platform API absent on older Android releases, so callers must check the SDK
 * level before calling.
 * requestChecksums, used only by library code, is kept apart in ApiHelperLibraryCases.
 */
public abstract class ApiHelper {

  /**
   * WindowInsets.getRoundedCorner returns null when that corner is not rounded or its data is
   * unavailable, so callers must handle a null result.
   */
  public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  public static RoundedCorner getBottomLeftRoundedCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
  }

  public static RoundedCorner getBottomRightRoundedCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
  }

  public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  /**
   * FOREGROUND_SERVICE_IMMEDIATE asks the system to show the foreground-service notification at
   * once instead of allowing the default short delay.
   */
  public static void setForegroundBehavior(Notification.Builder nBuilder) {
    nBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
  }

  /**
   * The platform limits which other constraints an expedited job may also carry, so the rest of
   * this builder's settings must be compatible with it.
   */
  public static void setExpeditedJob(JobInfo.Builder jInfoBuilder) {
    jInfoBuilder.setExpedited(true);
  }

  /**
   * Same call and position as getTopLeftRoundedCorner, so both give the same corner for the same
   * insets.
   */
  public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
  }

  public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
    return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
  }
}
