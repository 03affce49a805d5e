package unnamed;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

public final class RewardedNewListAdManager {
    /**
     * A single shared instance holds the loader and the listener list.
     */
    public static final RewardedNewListAdManager INSTANCE = new RewardedNewListAdManager();

    public final ArrayList listeners;
    public final RewardedAdLoader loader;

    public RewardedNewListAdManager() {
        this.listeners = new ArrayList();
        this.loader = new RewardedAdLoader(new NoteImeBackListener(21), new SwitchingCallback(this, 4));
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

        final RewardedAdLoader loader = this.loader;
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
}
