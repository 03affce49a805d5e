package unnamed;

import android.view.View;

/**
 * Holds a pressed view for TaskRunnable2 kind 28, which scales it back to full size.
 */
public final class ScaleHolder {
    public final View view;

    public ScaleHolder(View view) {
        this.view = view;
    }
}
