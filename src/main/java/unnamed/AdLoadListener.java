/*
 * Reacts to ad-load outcomes and to a sheet row pick on behalf of MainActivity. A pick posts a
 * new-card action after 10 ms while fewer than 100 cards exist. A successful load shows adView and
 * hides fallbackAd. A failure reverses that, logs the message and schedules TaskRunnable2 code 25.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class AdLoadListener implements ActionListener, AdLoadCallback3
{
	public final MainActivity activity;

	public AdLoadListener( MainActivity activity )
	{
		this.activity = activity;
	}

	/** ActionListener's name for onAdLoaded: the new-list row of the add sheet was picked. */
	@Override
	public void onAction( RippleRow ad )
	{
		onAdLoaded(ad);
	}

	public void onAdLoaded( RippleRow ad )
	{
		boolean refreshPending = MainActivity.refreshPending;
		MainActivity activity = this.activity;
		// The cap is 100 cards: with 99 cards a NewCardAction is posted, and with 100 nothing
		// happens.
		if( activity.cards.size() < 100 )
		{
			activity.glassLayout.postDelayed(new NewCardAction(activity), 10L);
		}
	}

	@Override
	public void onAdLoaded2()
	{
		MainActivity activity = this.activity;
		activity.adView.setVisibility(View.VISIBLE);
		activity.fallbackAd.setVisibility(View.GONE);
		AdBlockDetector.setBlocked(false);
	}

	@Override
	public void onAdFailedToLoad( LoadAdError error )
	{
		if( AdBlockDetector.shouldBlock( error ) )
		{
			AdBlockDetector.setBlocked(true);
		}
		// A null error still gets logged, as "unknown error".
		String errorMessage = error == null ? "unknown error" : error.getMessage();
		MainApplication.logDebug("Ad failed load: " + errorMessage);
		MainActivity activity = this.activity;
		activity.adView.setVisibility(View.GONE);
		activity.fallbackAd.setVisibility(View.VISIBLE);
		// 50000 ms is 50 seconds, and the delay runs on the main thread.
		Utils.runOnMainThreadDelayed(new TaskRunnable2(this, 25), 50000L);
	}
}
