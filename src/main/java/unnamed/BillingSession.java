package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

import java.util.Collections;

/**
 * The card fragment's rewarded-ad offer. A positive answer to the question dialog shows the
 * rewarded ad, whose reward (MultiCallbackHandler.onUserEarnedReward) sets target.adPending. When
 * the ad is dismissed after a reward, the fragment is unlocked and its pending action runs once.
 * The caller passes kind 6. Kind 7 is the disable-ads purchase: the product details that
 * ProductDetailsRequest finds open the store's purchase screen through billing (TypeUtils kind 2).
 * Kind 29 is the tablet's rewarded unlock (DispatchHandler kind 7, asked by RegistryTask): the
 * reward (SwitchingCallback kind 25) sets the tablet's pendingFlag, and the pending action runs once
 * the ad closes after a reward.
 */
public final class BillingSession implements OnButtonPressListener, FullScreenCallback {
    public final CardFragment2 target;
    public final SwitchingCallback ad;
    public final Activity activity;
    public final int kind;
    public final TypeUtils billing;
    public final Runnable action;

    public BillingSession(CardFragment2 target, SwitchingCallback ad, Activity activity, int kind) {
        this.target = target;
        this.ad = ad;
        this.activity = activity;
        this.kind = kind;
        this.billing = null;
        this.action = null;
    }

    public BillingSession(TypeUtils billing) {
        this.target = null;
        this.ad = null;
        this.activity = billing.activity;
        this.kind = 7;
        this.billing = billing;
        this.action = null;
    }

    /** Kind 29: handler's context is the TabletActivity. */
    public BillingSession(DispatchHandler handler, Runnable action, SwitchingCallback ad, int kind) {
        this.target = null;
        this.ad = ad;
        this.activity = (Activity) handler.context;
        this.kind = kind;
        this.billing = null;
        this.action = action;
    }

    /** The store's answer comes to MultiCallbackHandler kind 30; no product is an error. */
    public void handleItem(ProductDetails item) {
        if (item == null) {
            handleError("No product to buy");
            return;
        }
        billing.client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(item).build())).build());
    }

    public void handleError(String message) {
        reportError(message);
    }

    /** Nothing is bought: the user is told why. */
    public void reportError(String message) {
        MainApplication.logDebug("Billing: " + message);
        Utils.showToast(message);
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
        if (kind == 29) {
            TabletActivity tablet = (TabletActivity) activity;
            // Closing the ad before the reward was earned runs nothing.
            if (tablet.pendingFlag) {
                tablet.pendingFlag = false;
                action.run();
            }
            return;
        }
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
