package unnamed;

import android.view.View;

/**
 * Colours a separator line (ChatFragment); the same as ViewTools.tintBackground.
 */
public final class ViewColorUtil {
    public static void setColor(int color, View view) {
        ViewTools.tintBackground(color, view);
    }
}
