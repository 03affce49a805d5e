/*
 * Defers work on an AdDialog, so a caller can post it to run later. The task id picks the work. Id
 * 0 re-applies the layout. Id 1 re-applies the layout, then places the panel and shows it. Any
 * other id loads a banner ad. The task reads and writes the dialog's public fields directly, so
 * all runs must happen on the thread that owns its views.
 */
package unnamed;

import android.widget.FrameLayout;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public final class DelayedTask implements Runnable {
    public final int taskId;
    public final AdDialog owner;

    private void runApplyLayout() {
        this.owner.applyLayout();
    }

    private void runShowPanel() {
        AdDialog adDialog = this.owner;
        adDialog.applyLayout();
        // On the first run only, stores the panel's X in touchY and a target Y in translationY.
        // The target Y is the total offset when a top banner host exists, otherwise the panel's
        // current Y. Setting pinned stops later runs from recomputing them.
        if (!adDialog.pinned) {
            adDialog.touchY = adDialog.panelView.getX();
            if (adDialog.topBannerHost != null) {
                adDialog.translationY = adDialog.getTotalOffset();
            } else {
                adDialog.translationY = adDialog.panelView.getY();
            }
            adDialog.pinned = true;
        }
        // The first show starts the panel at the bottom limit and slides it up to translationY
        // over 300 ms with deceleration. setListener(null) drops any listener left on the shared
        // animator. Later runs just snap to the stored X and Y.
        if (!adDialog.stickyBottom) {
            adDialog.stickyBottom = true;
            adDialog.panelView.setY(adDialog.getBottomLimit());
            adDialog.panelView.animate().y(adDialog.translationY).setDuration(300L).setInterpolator(AdDialog.DECELERATE_INTERPOLATOR).setListener(null).start();
        } else {
            adDialog.panelView.setX(adDialog.touchY);
            adDialog.panelView.setY(adDialog.translationY);
        }
        adDialog.raiseContent();
    }

    private void runLoadBanner() {
        AdDialog adDialog = this.owner;
        // The holder and AdView are created once and then reused, so the same AdView is never
        // added to the holder twice.
        if (adDialog.frameLayout == null) {
            adDialog.frameLayout = (FrameLayout) adDialog.findViewById(ViewIds.adview_holder);
            adDialog.adView = new AdView(adDialog.getContext());
            adDialog.frameLayout.addView(adDialog.adView);
        }
        // The ad size is recomputed from the holder on every run before the load with the adaptive
        // banner unit id from resources.
        AdSize adSize = Utils.getAdSize(adDialog, adDialog.frameLayout);
        AdView adView = adDialog.adView;
        AdLoader.loadBanner(new MultiCallbackHandler(adDialog, 3), adSize, adView, adDialog.getContext().getString(StringIds.adaptive_banner_id));
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only ids 0 and 1 have their own branch, so negative ids and any id from 2 up all load a
        // banner.
        switch (this.taskId) {
            case 0:
                runApplyLayout();
                return;
            case 1:
                runShowPanel();
                return;
            default:
                runLoadBanner();
                return;
        }
    }

    public DelayedTask(AdDialog adDialog, int i) {
        this.taskId = i;
        this.owner = adDialog;
    }
}
