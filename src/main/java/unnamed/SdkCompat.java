package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.List;

/**
 * A collection of static methods for wrapping API level 30
 * methods.
 */
public abstract class SdkCompat {

    /**
     * Wraps SdkExtensions.getExtensionVersion for API level 30
     * @return the extension level
     */
    public static int getSdkExtensionVersion() {
        // Call only on API 30 or higher; SdkExtensions does not exist below that.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    /**
     * Wraps {@link ActivityManager#getHistoricalProcessExitReasons} for API level 30
     * @param am the activity manager
     * @return the historical list of exit reasons
     */
    public static List getHistoricalExitReasons(
            ActivityManager am) {
        // A null package, pid 0 and maxNum 0 return every recorded exit reason for this app's
        // processes.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
