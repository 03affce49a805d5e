/*
 * Adapts banner ad refresh events: a successful refresh posts an AdCallbackRunnable (argument 1)
 * for the stored AdLoadCallback3 onto the main thread, while refresh failures are ignored.
 */
package unnamed;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class BannerRefreshCallback implements BannerAdRefreshCallback {

	public final AdLoadCallback3 callback;

	public BannerRefreshCallback(AdLoadCallback3 callback) {
		this.callback = callback;
	}

	@Override
	public final void onAdRefreshed() {
		Utils.runOnMainThread(new AdCallbackRunnable(this.callback, 1));
	}

	@Override
	public final void onAdFailedToRefresh(LoadAdError loadAdError) {
	}
}
