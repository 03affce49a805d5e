package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.minedor.alarm.MainApplication;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * The card fragment's rewarded-ad offer. A positive answer to the question dialog shows the
 * rewarded ad, whose reward (MultiCallbackHandler.onUserEarnedReward) sets target.adPending. When
 * the ad is dismissed after a reward, the fragment is unlocked and its pending action runs once.
 * The caller passes kind 6; no other kind is handled here.
 */
public final class BillingSession implements OnButtonPressListener, FullScreenCallback {
    public final CardFragment2 target;
    public final SwitchingCallback ad;
    public final Activity activity;
    public final int kind;

    public BillingSession(CardFragment2 target, SwitchingCallback ad, Activity activity, int kind) {
        this.target = target;
        this.ad = ad;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ad.setAdEventCallback2(this);
            ad.requestRewardedAd(activity, new MultiCallbackHandler(this, 8));
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Closing the ad before the reward was earned leaves the fragment locked.
        if (target.adPending) {
            target.rewardUnlocked = true;
            Runnable action = target.pendingAction;
            target.pendingAction = null;
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        MainApplication.logDebug("Rewarded ad failed to show: " + error.getMessage());
    }
}
