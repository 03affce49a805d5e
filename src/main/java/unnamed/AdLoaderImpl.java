/*
 * Final ad loader with no behavior of its own: its only constructor passes the context, services,
 * core, settings, config, runtime, state and handler unchanged to ads_mobile_sdk.jp.
 */
package unnamed;

import ads_mobile_sdk.av2;

import android.content.Context;

public final class AdLoaderImpl extends ads_mobile_sdk.jp {
	public AdLoaderImpl(Context context, CoroutineContextProvider coroutineContextProvider, AdServices adServices, ads_mobile_sdk.kj0 sdkCore, AdSettings adSettings, ads_mobile_sdk.qr0 sdkConfig, av2 sdkRuntime, ads_mobile_sdk.g0 sdkState, ads_mobile_sdk.a2 sdkHandler) {
		super(context, coroutineContextProvider, adServices, sdkCore, adSettings, sdkConfig, sdkRuntime, sdkState, sdkHandler);
	}
}
