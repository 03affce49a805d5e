/*
 * Callback for one ad load: either success, or failure with a LoadAdError.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface AdLoadCallback3 {
    void onAdLoaded2();

    void onAdFailedToLoad(LoadAdError loadAdError);
}
