package unnamed;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

/**
 * Rewarded-interstitial tracker for the settings unlock (log tag RewardedSettingsAdManager). The
 * single instance is built in a static initializer, so the process has one loader and one
 * listener list.
 */
public final class SyncTracker {

	public static final SyncTracker INSTANCE;
	public final ArrayList listeners;

	public final RewardedAdLoader state;
	static {
		INSTANCE = new SyncTracker();
	}
	public static final SyncTracker instance = INSTANCE;

	public SyncTracker() {
		this.listeners = new ArrayList();
		this.state = new RewardedAdLoader(new SwitchingCallback(this, 5));
	}

	/**
	 * Loads only when rewards are not bypassed, no ad blocker is detected, no ad is ready and none
	 * is in flight, so repeated calls never stack requests.
	 */
	public final void requestLoad() {
		if (RewardedAdLoader.isRewardBypassed(MainApplication.getAppContext())) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, reward ads bypassed");
			return;
		}
		if (AdBlockDetector.isEnabled()) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, ad blocker enabled");
			return;
		}
		if (this.state.loadedAd != null) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, already ready");
			return;
		}
		if (this.state.loading) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, already loading");
			return;
		}
		this.state.load();
	}

	public final void sync() {
		requestLoad();
	}

	public final void start() {
		requestLoad();
	}

	/** Drops a loaded ad or a pending load, then requests a new one. */
	public final void clear() {
		new SwitchingCallback(this, 5).clearRewardedAds();
	}
}
