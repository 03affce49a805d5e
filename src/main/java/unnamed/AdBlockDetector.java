package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.util.Locale;

/**
 * Remembers whether banner loads fail the way they do behind an ad blocker (the ad server cannot
 * be reached). A failed load sets the flag, a successful one clears it. Callers in different
 * parts of the app ask the same flag under different names.
 */
public final class AdBlockDetector {

    private static volatile boolean blocked;

    private AdBlockDetector() {
    }

    public static boolean isDetected() {
        return blocked;
    }

    public static boolean isAdBlockDetected() {
        return blocked;
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static boolean isEnabled() {
        return blocked;
    }

    public static boolean isUserBlockingAdBlock() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }

    public static void setAdBlocked(boolean value) {
        blocked = value;
    }

    /**
     * True when a load failed because the ad server could not be reached, as with a blocker;
     * "no fill" and other answers from the server are not that.
     */
    public static boolean isAdBlockError(LoadAdError error) {
        if (error == null || error.getMessage() == null) {
            return false;
        }
        String message = error.getMessage().toLowerCase(Locale.ROOT);
        return message.contains("network error")
                || message.contains("unable to resolve host")
                || message.contains("error while connecting to ad server");
    }

    public static boolean isBlocked(LoadAdError error) {
        return isAdBlockError(error);
    }

    public static boolean shouldBlock(LoadAdError error) {
        return isAdBlockError(error);
    }
}
