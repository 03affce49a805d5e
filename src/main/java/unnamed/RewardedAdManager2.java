package unnamed;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

/**
 * Rewarded-ad tracker for the new-list unlock (log tag RewardedNewListAdManager). A single shared
 * instance holds the load state and the listener list.
 */
public final class RewardedAdManager2 {
    public static final RewardedAdManager2 INSTANCE = new RewardedAdManager2();
    public static final RewardedAdManager2 instance = INSTANCE;

    public final ArrayList listeners;
    public final RewardedAdLoader state;

    public RewardedAdManager2() {
        this.listeners = new ArrayList();
        this.state = new RewardedAdLoader(new SwitchingCallback(this, 4));
    }

    public final void requestLoad() {
        // Bypass and ad-blocker checks come first, so no load is ever started in those states.
        if (RewardedAdLoader.isRewardBypassed(MainApplication.getAppContext())) {
            MainApplication.logDebug("RewardedNewListAdManager: skip load, reward ads bypassed");
            return;
        } else if (AdBlockDetector.isEnabled()) {
            MainApplication.logDebug("RewardedNewListAdManager: skip load, ad blocker enabled");
            return;
        }

        final RewardedAdLoader loader = this.state;
        // A ready ad is never replaced and a running load is never duplicated, so at most one load
        // is in flight.
        if (loader.loadedAd != null) {
            MainApplication.logDebug("RewardedNewListAdManager: skip load, already ready");
            return;
        }
        if (loader.loading) {
            MainApplication.logDebug("RewardedNewListAdManager: skip load, already loading");
            return;
        }
        loader.load();
    }

    /** Drops a loaded ad or a pending load, then requests a new one. */
    public final void clear() {
        new SwitchingCallback(this, 2).clearRewardedAds();
    }
}
