package unnamed;

import android.app.job.JobInfo;
import android.app.slice.SliceItem;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.view.DisplayCutout;
import android.view.View;

/**
 * Static one-line wrappers around Android platform calls. They cover the minimum stream volume,
 * JobInfo builder settings, a display cutout inset, the accessibility heading flag and a slice
 * hint check.
 */
public abstract class PlatformApis {
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        // Marks the job as important while the app is in the foreground; the builder is changed in
        // place.
        builder.setImportantWhileForeground(true);
    }

   public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
      builder.setRequiredNetwork(request);
   }

   public static void readSafeInsetBottom(DisplayCutout displayCutout) {
      displayCutout.getSafeInsetBottom();
   }

   public static void markAccessibilityHeading(View view) {
      view.setAccessibilityHeading(true);
   }

   public static boolean hasPendingIntentHint(SliceItem sliceItem) {
      // True only when the slice item carries the credentials remote-entry pending-intent hint.
      return sliceItem.hasHint("androidx.credentials.provider.remoteEntry.SLICE_HINT_PENDING_INTENT");
   }

    /**
     * Same effect as requireNetwork: both set the job's required network request on the builder.
     */
    public static void requireNetworkRequest(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
