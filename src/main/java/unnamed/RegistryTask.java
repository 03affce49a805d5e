/*
 * Runs a runnable, or first asks the user to watch a rewarded ad for it, from the phone activity
 * (kind 2) or the tablet activity (any other kind). When the reward check applies and no ad is
 * available, it shows a toast if an ad blocker is detected. Otherwise it requests ad loads and, if
 * an ad object exists, replaces any open dialog with a question dialog whose answer handler holds
 * the runnable. In the remaining cases the runnable runs at once.
 */
package unnamed;

import android.app.Dialog;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

/**
 * One class with several roles, chosen by constructor and kind. Each role gives first, second and
 * active its own meaning, so methods cast them to the types their constructor stored.
 * The Glide roles (request tracker, connectivity monitor, registry supplier) are kept apart in
 * RegistryTaskLibraryCases.
 */
public final class RegistryTask implements ActionListener {
    /**
     * Holds the activity: a MainActivity for kind 2, a TabletActivity for any other kind.
     */
    public final Object second;
    /**
     * The runnable to run when the reward check passes or doesn't apply.
     */
    public final Object first;
    /**
     * The with-reward flag: when false, executeAction runs the runnable without any ad check.
     */
    public boolean active;
    public final int kind;

    /**
     * The activityResultBack argument becomes second and must be the activity type that kind
     * expects, because executeAction casts it without checking.
     */
    public RegistryTask(ActivityResultBack activityResultBack, Runnable runnable, boolean z, int i) {

        this.kind = i;
        this.first = runnable;
        this.active = z;
        this.second = activityResultBack;
    }

    /** ActionListener's name for executeAction. */
    @Override
    public void onAction(RippleRow item) {
        executeAction(item);
    }

    public void executeAction(RippleRow item) {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) this.second;
                Runnable _runnable = (Runnable) this.first;
                boolean _withReward = this.active;
                boolean initFlag = MainActivity.refreshPending;
                // On the phone branch the ad path needs Nklib.func3 to be true and func2 to be
                // false; the tablet branch checks only func2.
                if (_withReward && Nklib.func3(activity)) {
                    int alarmLimit = MainApplication.CARD_MAX_VALUE;
                    if (!Nklib.func2(activity)) {
                        RewardedAdManager admob = RewardedAdManager.INSTANCE;
                        admob.getClass();
                        // If a rewarded ad is already available, the dialog is skipped and
                        // execution falls through to run the runnable directly.
                        boolean result = RewardedAdManager.isAvailable(activity);
                        if (!result) {
                            // The ad-blocker check comes before any load request, so nothing is
                            // requested while a blocker is detected.
                            if (AdBlockDetector.isDetected()) {
                                Utils.showToast(StringIds.please_disable_your_ad_blocker);
                                return;
                            }
                            admob.getClass();
                            // Both loaders are asked to load on every pass that gets this far,
                            // even when the check just below then shows the loading toast and
                            // returns.
                            RewardedAdManager2.INSTANCE.requestLoad();
                            SyncTracker.INSTANCE.requestLoad();
                            admob.getClass();
                            Object rewardedAd = RewardedAdManager.getRewardedAd();
                            if (rewardedAd == null) {
                                Utils.showToast(StringIds.reward_ad_loading);
                                return;
                            }
                            // Any dialog the activity already holds is dismissed and cleared
                            // first, so reminderRepository holds one dialog at a time.
                            Object obj = activity.reminderRepository;
                            if (obj instanceof Dialog) {
                                ((Dialog) obj).dismiss();
                                activity.reminderRepository = null;
                            }
                            activity.pendingRecreate = false;
                            // The TypeUtils handler with code 21 receives the activity and the
                            // runnable, so the dialog's answer, not this method, decides whether
                            // the runnable runs.
                            QuestionDialog questionDialog2 = new QuestionDialog(activity,
                                    StringIds.reward_new_list_unlock_text,
                                    new TypeUtils(21, activity, _runnable));
                            questionDialog2.showHelp = true;
                            activity.reminderRepository = questionDialog2;
                            questionDialog2.show();
                            return;

                        }
                    }
                }

                // Reached when withReward is false, the Nklib checks fail, or an ad is already
                // available.
                _runnable.run();
                return;
            }
            default: {
                TabletActivity activity = (TabletActivity) this.second;
                Runnable _runnable = (Runnable) this.first;
                boolean _withReward = this.active;
                boolean initFlag = TabletActivity.introPending;
                if (_withReward && !Nklib.func2(activity)) {
                    int alarmLimit = MainApplication.CARD_MAX_VALUE;
                    if (!Nklib.func2(activity)) {
                        RewardedAdManager admob = RewardedAdManager.INSTANCE;
                        admob.getClass();
                        boolean result = RewardedAdManager.isAvailable(activity);
                        if (!result) {
                            if (AdBlockDetector.isDetected()) {
                                Utils.showToast(StringIds.please_disable_your_ad_blocker);
                                return;
                            }
                            admob.getClass();
                            RewardedAdManager2.INSTANCE.requestLoad();
                            SyncTracker.INSTANCE.requestLoad();
                            admob.getClass();
                            Object rewardedAd = RewardedAdManager.getRewardedAd();
                            if (rewardedAd == null) {
                                Utils.showToast(StringIds.reward_ad_loading);
                                return;
                            }
                            // The tablet branch follows the phone steps but keeps its dialog in
                            // stateHolder and clears pendingFlag.
                            Object obj = activity.stateHolder;
                            if (obj instanceof Dialog) {
                                ((Dialog) obj).dismiss();
                                activity.stateHolder = null;
                            }
                            activity.pendingFlag = false;
                            QuestionDialog questionDialog2 = new QuestionDialog(activity,
                                    StringIds.reward_new_list_unlock_text,
                                    new DispatchHandler(7, activity, _runnable));
                            questionDialog2.showHelp = true;
                            activity.stateHolder = questionDialog2;
                            questionDialog2.show();
                            return;

                        }
                    }
                }
                _runnable.run();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // No kind has its own case, so every instance uses Object's toString.
        switch (kind) {
            default:
                return super.toString();
        }
    }
}
