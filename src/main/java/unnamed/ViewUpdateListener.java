/*
 * Applies view state on changes; the label-icon and dismissal hooks default to doing nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ViewUpdateListener {
    void applyState(Context context, boolean enabled, boolean animate);

    default void setLabelIcon(String label, Drawable drawable) {}

    default void onDismissed() {}
}
