/*
 * On a click, opens a FastCreateDialog for the stored SwipeView's reminder, built on that view's
 * context rather than the clicked view's, unless MainApplication reports the current activity as
 * unavailable.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;

public final class SwipeViewClickListener implements View.OnClickListener {
    public final SwipeView view;

    public SwipeViewClickListener(final SwipeView view) {
        this.view = view;
    }

    public void onClick(final View view) {
        if (!MainApplication.isCurrentActivityUnavailable()) {
            final FastCreateDialog fastCreateDialog = new FastCreateDialog(this.view.getContext(), this.view.reminder, new SaveClickListener(this));
            fastCreateDialog.show();
        }
    }
}
