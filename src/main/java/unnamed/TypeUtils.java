package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.utils.Utils;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * A rewarded-ad offer made through a QuestionDialog. Kind 29 (SettingsActivity.requestRewardedUnlock,
 * data = the loaded ad): a positive answer shows the ad, whose reward (SwitchingCallback kind 10)
 * sets rewardShown; the pending action runs once the ad closes after a reward, the fallback
 * otherwise. Kind 21 (main screen, RegistryTask, data = the action): the ad is fetched on the
 * positive answer, its reward (AppCallbacks.onUserEarnedReward) sets pendingRecreate, and the
 * action runs once the ad closes after a reward. Kind 2 (the disable-ads row,
 * DeleteDataClickListener kind 2) is the billing manager: its client reports purchases to
 * MultiCallbackHandler kind 30, and callback restarts the app after a purchase. Kind 20 (the main
 * screen's notification permission) and kind 22 (the calendar picked for a calendar card) answer as
 * the tablet's DispatchHandler kinds 5 and 6 do.
 */
public final class TypeUtils implements OnButtonPressListener, PermissionCallback, BooleanCallback, FullScreenCallback, BillingClientStateListener, AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Activity activity;
    public final Object data;
    public SwitchingCallback callback;
    public BillingClient client;
    public ProductListener productListener;

    public TypeUtils(Activity activity, SwitchingCallback callback) {
        this(2, activity, null);
        this.callback = callback;
        this.client = BillingClient.newBuilder(activity).setListener(new MultiCallbackHandler(this, 30))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
    }

    public TypeUtils(int kind, Activity activity, Object data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    /** Kind 20 (RunnableTask3 kind 20): the main screen's notification permission; data = the preferences. */
    public TypeUtils(int kind, RunnableTask3 task, Object data) {
        this(kind, (Activity) task.source, data);
    }

    /** Kind 22 (AppCallbacks kind 21): the calendar picked for a calendar card; data = its CalendarEntry. */
    public TypeUtils(int kind, AppCallbacks callbacks, Object data) {
        this(kind, (Activity) null, data);
    }

    /**
     * Kind 20: the answer is stored and the exact-alarm permission asked for as on the tablet
     * (DispatchHandler's default kind, whose TaskRunnable kind 9 holds the activity).
     */
    @Override
    public void onResult(int result) {
        new DispatchHandler(5, new TaskRunnable(9, activity, data, false), data).onResult(result);
    }

    /** Kind 22: the synced calendar's card is shown, else hidden, as on the tablet (DispatchHandler kind 6). */
    @Override
    public void onResult(Boolean synced) {
        new DispatchHandler(6, this, data).onResult(synced);
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int which) {
        switch (kind) {
            case 21: {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                SwitchingCallback ad = RewardedAdManager.getRewardedAd();
                if (ad == null) {
                    Utils.showToast(StringIds.reward_ad_loading);
                    return;
                }
                ad.setAdEventCallback2(this);
                ad.requestRewardedAd(activity, new AppCallbacks(this, 21));
                return;
            }
            default: {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    // Declined: the change is not unlocked.
                    finishSettingsRequest(false);
                    return;
                }
                SwitchingCallback ad = (SwitchingCallback) data;
                ad.setAdEventCallback2(this);
                ad.requestRewardedAd(activity, new SwitchingCallback(this, 10));
                return;
            }
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 21: {
                MainActivity mainActivity = (MainActivity) activity;
                // Closing the ad before the reward was earned runs nothing.
                if (mainActivity.pendingRecreate) {
                    mainActivity.pendingRecreate = false;
                    ((Runnable) data).run();
                }
                return;
            }
            default:
                finishSettingsRequest(((SettingsActivity) activity).rewardShown);
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        MainApplication.logDebug("Rewarded ad failed to show: " + error.getMessage());
        if (kind != 21) {
            finishSettingsRequest(false);
        }
    }

    /**
     * Connects to the store. Once it is ready, owned purchases are looked up first (MultiCallbackHandler
     * kind 31), then the listener runs; a failed connection goes to the listener's onError.
     */
    public final void connect(ProductListener listener) {
        productListener = listener;
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            new MultiCallbackHandler(this, 31).onClientReady(client);
        } else {
            productListener.onError(result.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        MainApplication.logDebug("Billing service disconnected");
    }

    /** A bought item is acknowledged to the store once; a pending one waits for its payment. */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        MainApplication.logDebug("Purchase acknowledged: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    /** Runs the settings screen's pending action when unlocked, its fallback otherwise, once. */
    private void finishSettingsRequest(boolean unlocked) {
        SettingsActivity settings = (SettingsActivity) activity;
        Runnable action = unlocked ? settings.pendingAction : settings.pendingFallback;
        settings.pendingAction = null;
        settings.pendingFallback = null;
        settings.rewardShown = false;
        if (action != null) {
            action.run();
        }
    }
}
