/*
 * Handles view clicks in a mode chosen at construction. Mode 0 asks for storage permissions, but
 * only from the main, tablet or toolbar-card activity. Any other mode toggles the clicked
 * SwipeView between open and closed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.toolbar.ToolbarCardActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;

    public ClickHandler(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // If the current activity is any other type, or null, the click does nothing,
                // because instanceof is false for null.
                Activity currentActivity = MainApplication.getCurrentActivity();
                if ((currentActivity instanceof MainActivity) || (currentActivity instanceof TabletActivity) || (currentActivity instanceof ToolbarCardActivity)) {
                    // The AppCallbacks object gets the same activity and the code 3 to handle the
                    // permission result.
                    PermissionRequestFragment.requestStoragePermissions(currentActivity, new AppCallbacks(currentActivity, 3));
                    return;
                }
                return;
            case 1:
                // The clicked view must be a SwipeView, or the cast throws ClassCastException. An
                // open row closes, and a closed row opens to the right.
                SwipeView swipeView = (SwipeView) view;
                if (swipeView.isOpen()) {
                    swipeView.closeSwipe();
                    return;
                } else {
                    swipeView.openRight();
                    return;
                }
            default:
                SwipeView swipeView2 = (SwipeView) view;
                if (swipeView2.isOpen()) {
                    swipeView2.closeSwipe();
                    return;
                } else {
                    swipeView2.openRight();
                    return;
                }
        }
    }
}
