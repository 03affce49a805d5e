package unnamed;

import android.content.Context;

import com.minedor.alarm.MainApplication;

/**
 * Whether a rewarded unlock is already in force, so no ad needs to be watched now.
 */
public final class AdAvailability {

    private AdAvailability() {
    }

    public static boolean check(Context context) {
        return MainApplication.isRewardActive(context);
    }
}
