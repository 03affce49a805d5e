package unnamed;

import com.minedor.alarm.SettingsActivity;

/**
 * Runs once the ads SDK is ready while settings are open: asks for a rewarded ad and redraws the
 * locked rows, which may now be unlocked by watching it.
 */
public final class AdsInitCallback implements Runnable {
    public final SettingsActivity activity;

    public AdsInitCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        RewardedAdManager.reset();
        activity.refreshState();
    }
}
