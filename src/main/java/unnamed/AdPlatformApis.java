/*
 * Static helpers for Android ad-services and activity-options calls. They create an AdData
 * builder, set the pending-intent background activity start mode on given options, and cast an
 * object to AdSelectionManager.
 */
package unnamed;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.common.AdData;
import android.app.ActivityOptions;

public abstract class AdPlatformApis {
    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static void setBackgroundStartMode(
            ActivityOptions options,
            int mode) {
        options.setPendingIntentBackgroundActivityStartMode(mode);
    }

    /**
     * The cast is this method's only effect, so it throws ClassCastException when the argument is
     * not an AdSelectionManager.
     */
    public static void checkAdSelectionManager(Object adSelectionManager) {
        AdSelectionManager manager = (AdSelectionManager) adSelectionManager;
    }
}
