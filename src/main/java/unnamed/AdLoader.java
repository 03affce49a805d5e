/*
 * Builds a banner request from the ad unit id and size, starts the load on the given AdView, and
 * passes success or failure to an AdLoadCallback3 through Utils.runOnMainThread.
 */
package unnamed;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Loads the adaptive banner into a screen's AdView and reports the outcome on the main thread.
 */
public final class AdLoader {

    private AdLoader() {
    }

    /**
     * Same as loadBanner with the same arguments.
     */
    public static void load(AdLoadCallback3 callback, AdSize adSize, AdView adView, String adUnitId) {
        loadBanner(callback, adSize, adView, adUnitId);
    }

    public static void loadBanner(final AdLoadCallback3 callback, AdSize adSize, AdView adView, String adUnitId) {
        BannerAdRequest request = new BannerAdRequest.Builder(adUnitId, adSize).build();
        adView.loadAd(request, new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                // Posted through Utils.runOnMainThread because callbacks such as AdLoadCallback2
                // change view visibility.
                Utils.runOnMainThread(callback::onAdLoaded2);
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError error) {
                // The SDK's error object is handed over as received, so the callback can read its
                // message.
                Utils.runOnMainThread(() -> callback.onAdFailedToLoad(error));
            }
        });
    }
}
