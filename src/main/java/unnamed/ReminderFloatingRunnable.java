/*
 * Runnable that acts on a floating reminder list view and picks its action by kind. Kind 0 expands
 * every group in the list. Kind 1 repositions the view, shows it and animates its vertical scale
 * to full over 150 ms. Any other value hides the view and detaches it from the window manager.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.floatingview.ReminderFloatingListView;

// ============================================================
//  Animation / action runnables used in various handlers
// ============================================================

public final class ReminderFloatingRunnable implements Runnable {

    public final int kind;
    public final ReminderFloatingListView view;

    public ReminderFloatingRunnable(ReminderFloatingListView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:     // Expand all groups
                // The group count is read from the adapter on every pass, and groups are expanded
                // in index order.
                for (int g = 0; g < view.adapter.groups.size(); g++) {
                    view.listView.expandGroup(g);
                }
                break;
            case 1: {   // Open animation: scale Y to 1
                int flag = ReminderFloatingListView.DEFAULT_FLAG;
                // The position is recomputed and pushed to the window manager before the view is
                // made visible, so it appears at the new place.
                view.updatePosition();
                view.windowManager.updateViewLayout(view, view.layoutParams);
                view.setVisibility(View.VISIBLE);
                view.animate().scaleY(1F).setDuration(150L).start();
                break;
            }
            default:    // Close: hide and remove from window
                view.setVisibility(View.GONE);
                // removeView is called only while the view is attached, because the window manager
                // throws for a view it does not hold.
                if (ViewCompat.isAttachedToWindow(view)) {
                    view.windowManager.removeView(view);
                }
                break;
        }
    }
}
