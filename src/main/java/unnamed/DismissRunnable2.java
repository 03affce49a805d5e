/*
 * Runnable for an action sheet fragment: mode 0 moves the sheet's root view to y 0 and fades in
 * the host's shadow, while any other mode removes the fragment through its manager.
 */
package unnamed;

import android.app.Activity;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

public final class DismissRunnable2 implements Runnable {
    public final int mode;
    public final ActionSheetFragment owner;

    public DismissRunnable2(ActionSheetFragment actionSheetFragment, int mode) {
        this.mode = mode;
        this.owner = actionSheetFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ActionSheetFragment actionSheetFragment = this.owner;
        switch (mode) {
            case 0:
                // Bottom padding is marginPx cut to whole pixels, so 24.7 becomes 24, and the root
                // then animates to y 0 over 300 ms.
                actionSheetFragment.content.setPadding(0, 0, 0, (int) actionSheetFragment.marginPx);
                actionSheetFragment.root.animate().y(0.0f).setDuration(300L).start();
                Activity activity = actionSheetFragment.host;
                // Only a MainActivity or TabletActivity host gets the shadow; any other host keeps
                // just the padding and animation.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).fadeShadow(true);
                    return;
                } else {
                    if (activity instanceof TabletActivity) {
                        TabletActivity tabletActivity = (TabletActivity) activity;
                        // The tablet overlay view is looked up by id once and cached on the
                        // activity for later calls.
                        if (tabletActivity.overlayView == null) {
                            tabletActivity.overlayView = tabletActivity.findViewById(ViewIds.shadow_view);
                        }
                        Utils.fadeShadowStatusBar(tabletActivity.getWindow(), tabletActivity.overlayView, true);
                        return;
                    }
                    return;
                }
            default:
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state is saved, where commit would throw IllegalStateException.
                actionSheetFragment.fragmentManager.beginTransaction().remove(actionSheetFragment).commitAllowingStateLoss();
                return;
        }
    }
}
