/*
 * Concrete subclass that adds no behaviour: its constructor passes all nine collaborators, from
 * the Android Context to the ad callbacks, unchanged and in the same order to the superclass.
 */
package unnamed;

import ads_mobile_sdk.av2;

import android.content.Context;

public final class AdLoaderWrapper extends ads_mobile_sdk.jp {
    public AdLoaderWrapper(Context context, CoroutineContextProvider coroutineContextProvider, LoaderSettings loaderSettings,
            ads_mobile_sdk.kj0 requestConfig, LoaderServices loaderServices, ads_mobile_sdk.qr0 adCache, av2 adTracker,
            ads_mobile_sdk.g0 adListener, ads_mobile_sdk.a2 adCallbacks) {
        super(context, coroutineContextProvider, loaderSettings, requestConfig, loaderServices, adCache, adTracker, adListener, adCallbacks);
    }
}
