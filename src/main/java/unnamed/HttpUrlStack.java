package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;

/**
 * An ImeBackListener that ignores the back key; RewardedAdManager.2 hands kind 22 to RewardedAdLoader.
 * The library code R8 merged into this class (Volley HurlStack, Play Billing pricing-phase JSON, okio
 * paths, Glide loader, kotlinx SharingStarted names, digests) is kept apart in
 * HttpUrlStackLibraryCases.
 */
public final class HttpUrlStack implements ImeBackListener {

	public final int kind;

	public HttpUrlStack(int k) {
		kind = k;
	}

	@Override
	public void onImeBack(EditTextBackEvent event, String text) {
	}
}
