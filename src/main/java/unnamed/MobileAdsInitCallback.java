/*
 * Runs when the ads SDK reports that adapter initialization is complete. It marks AdsInitState as
 * initialized and no longer initializing, takes the queued callbacks and posts each one to the
 * main thread, then logs.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.ArrayList;

public final class MobileAdsInitCallback
		implements OnAdapterInitializationCompleteListener {

	@Override
	public final void onAdapterInitializationComplete(InitializationStatus initializationStatus) {
		final ArrayList pending;
		synchronized (AdsInitState.class) {
			AdsInitState.initialized = true;
			AdsInitState.initializing = false;
			// The queue is copied and cleared while the lock is held, so the loop below works on a
			// snapshot that other threads cannot change. Every element must be a Runnable.
			pending = new ArrayList(AdsInitState.pendingCallbacks);
			AdsInitState.pendingCallbacks.clear();
		}
		// queued callbacks run outside the lock
		for (Object holderObj : pending) {
			Utils.runOnMainThread((Runnable) holderObj);
		}
		MainApplication.logDebug("Init MobileAds done");
	}
}
