package unnamed;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

/**
 * The single instance is built in a static initializer, so the process has one loader and one
 * callback list.
 */
public final class RewardedAdManager {

	public static final RewardedAdManager instance;
	public final ArrayList callbacks;

	public final RewardedAdLoader loader;
	static {
		instance = new RewardedAdManager();
	}

	public RewardedAdManager() {
		this.callbacks = new ArrayList();
		this.loader = new RewardedAdLoader(new HttpUrlStack(22), new SwitchingCallback(this, 5));
	}

	/**
	 * Loads only when rewards are not bypassed, no ad blocker is detected, no ad is ready and none
	 * is in flight, so repeated calls never stack requests.
	 */
	public final void loadRewardedAd() {
		if (RewardedAdLoader.isRewardBypassed(MainApplication.getAppContext())) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, reward ads bypassed");
			return;
		}
		if (AdBlockDetector.isEnabled()) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, ad blocker enabled");
			return;
		}
		if (this.loader.rewardedAd != null) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, already ready");
			return;
		}
		if (this.loader.loading) {
			MainApplication.logDebug("RewardedSettingsAdManager: skip load, already loading");
			return;
		}
		this.loader.load();
	}
}
