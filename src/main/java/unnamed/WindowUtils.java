package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window helpers shared by the activities and dialogs.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** Lets the window draw into the display cutout along the short edges (API 28+). */
    public static void setShortEdges(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /** As setShortEdges (AdDialog). */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        setShortEdges(params);
    }

    /** As setShortEdges (ReminderEntryDialog). */
    public static void setCutoutMode(WindowManager.LayoutParams params) {
        setShortEdges(params);
    }

    /** The name under which AdActivityImpl calls setShortEdges. */
    public static void prepareWindowAttributes(WindowManager.LayoutParams params) {
        setShortEdges(params);
    }
}
