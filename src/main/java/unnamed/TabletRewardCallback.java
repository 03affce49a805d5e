package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * The tablet's rewarded unlock (DispatchHandler kind 7, asked by RegistryTask): the reward
 * (SwitchingCallback kind 25) sets activity.pendingFlag, and the pending action runs once the ad
 * closes after a reward. Closing it earlier runs nothing.
 */
public final class TabletRewardCallback implements FullScreenCallback {
    public final TabletActivity activity;
    public final Runnable action;

    public TabletRewardCallback(TabletActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (activity.pendingFlag) {
            activity.pendingFlag = false;
            action.run();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        MainApplication.logDebug("Rewarded ad failed to show: " + error.getMessage());
    }
}
