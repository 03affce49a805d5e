/*
 * Moves two rewarded-ad events onto the main thread through Utils.runOnMainThread: a dismissal as
 * DismissRunnable(owner, 0), and a failure to show as RunnableTask3 kind 29 carrying owner and the
 * FullScreenContentError.
 */
package unnamed;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

public final class RewardedCallbackBridge implements RewardedAdEventCallback {
	public final FullScreenCallback owner;

	public RewardedCallbackBridge(FullScreenCallback fullScreenCallback) {
		this.owner = fullScreenCallback;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Utils.runOnMainThread(new DismissRunnable(this.owner, 0));
	}

	@Override
	public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
		RewardedAdManager manager = RewardedAdManager.INSTANCE;
		Utils.runOnMainThread(new RunnableTask3(29, this.owner, fullScreenContentError, false));
	}
}
