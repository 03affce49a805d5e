/*
 * Holds one instance, built in the static block, that links SyncTracker.INSTANCE and
 * RewardedAdManager2.INSTANCE. Its constructor adds a listener of its own to each one's list, and
 * the static helpers read or clear the state of both. The two getters return whichever loaded ad
 * exists, each preferring a different format, wrapped in SwitchingCallback. notifyListeners passes
 * a state change on to the registered SettingsActivityRef entries.
 */
package unnamed;

import android.content.Context;
import com.minedor.alarm.SettingsActivity;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.List;

public final class RewardedAdManager {

    public static final RewardedAdManager INSTANCE;
    /**
     * A raw list that notifyListeners reads as SettingsActivityRef entries; an element of any
     * other type fails there with ClassCastException.
     */
    public final ArrayList listeners;

    static {
        RewardedAdManager renamed = new RewardedAdManager();
        INSTANCE = renamed;
    }

    public RewardedAdManager() {
        this.listeners = new ArrayList();
        InterstitialAdListener rewardedInterstitialCallbacks = new InterstitialAdListener(this);
        RewardedAdListener rewardedCallbacks = new RewardedAdListener(this);

        ArrayList a = SyncTracker.INSTANCE.listeners;
        // contains compares with equals, so the add is skipped when an equal listener is already
        // in the list.
        if (!a.contains(rewardedInterstitialCallbacks)) {
            a.add(rewardedInterstitialCallbacks);
        }

        ArrayList b = RewardedAdManager2.INSTANCE.listeners;
        if (!b.contains(rewardedCallbacks)) {
            b.add(rewardedCallbacks);
        }
    }

    public static boolean isAvailable(Context ctx) {
        // && binds tighter than ||. It is available when an unlock is in force, or when both
        // rewarded formats failed to load (dismissed is set by SwitchingCallback.resetAdState).
        return AdAvailability.check(ctx) || SyncTracker.INSTANCE.state.dismissed && RewardedAdManager2.INSTANCE.state.dismissed;
    }

    public static SwitchingCallback getRewardedAd() {
        // RewardedAdManager2's loaded ad wins and is tagged 2 as a RewardedAd; otherwise
        // SyncTracker's ad is used, tagged 3 as a RewardedInterstitialAd; when neither has one the
        // result is null.
        Object a = RewardedAdManager2.INSTANCE.state.loadedAd;
        if (a != null) {
            return new SwitchingCallback((RewardedAd) a, 2);
        }
        
        Object b = SyncTracker.INSTANCE.state.loadedAd;
        if (b != null) {
            return new SwitchingCallback((RewardedInterstitialAd) b, 3);
        }

        return null;
    }
    
    public static SwitchingCallback getRewardedInterstitialAd() {
        // Reverses the preference of getRewardedAd: SyncTracker's ad comes first, then
        // RewardedAdManager2's, with the same tags.
        Object a = SyncTracker.INSTANCE.state.loadedAd;
        if (a != null) {
            return new SwitchingCallback((RewardedInterstitialAd) a, 3);
        }

        Object b = RewardedAdManager2.INSTANCE.state.loadedAd;
        if (b != null) {
            return new SwitchingCallback((RewardedAd) b, 2);
        }
        
        return null;
    }

    public static void reset() {
        SyncTracker.INSTANCE.clear();
        RewardedAdManager2.INSTANCE.clear();
    }

    public final void notifyListeners() {
        ArrayList a = this.listeners;
        if (!a.isEmpty()) {
            List<SettingsActivityRef> list;
            // Iterates over a copy, so a listener that adds or removes entries during
            // onAdStateChanged cannot cause a ConcurrentModificationException.
            list = new ArrayList(a);
            
            for (SettingsActivityRef e : list) {
                int num = SettingsActivity.NO_FLAGS;
                e.activity.onAdStateChanged();
            }
        }
    }

    
}
