package unnamed;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.timers.TimersFullScreen;
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;

/**
 * Static wrappers around Activity window calls. disableTextClassifier, used only by the ads SDK, is
 * kept apart in ActivityWindowUtilsLibraryCases.
 */
public abstract class ActivityWindowUtils {

    /**
     * Sets showWhenLocked for AlarmClockFullScreen activity.
     */
    public static void setAlarmClockShowWhenLocked(AlarmClockFullScreen act) {
        act.setShowWhenLocked(true);
    }

    /**
     * Sets showWhenLocked for ImportantFullScreen activity.
     */
    public static void setImportantShowWhenLocked(ImportantFullScreen act) {
        act.setShowWhenLocked(true);
    }

    /**
     * Sets showWhenLocked for TimersFullScreen activity.
     */
    public static void setTimersShowWhenLocked(TimersFullScreen act) {
        act.setShowWhenLocked(true);
    }

    /**
     * Sets showWhenLocked for AdActivity.
     */
    public static void setAdShowWhenLocked(AdActivity act) {
        act.setShowWhenLocked(true);
    }

    /**
     * Sets setTurnScreenOn for AlarmClockFullScreen.
     */
    public static void setAlarmClockTurnScreenOn(AlarmClockFullScreen act) {
        act.setTurnScreenOn(true);
    }

    /**
     * Sets setTurnScreenOn for ImportantFullScreen.
     */
    public static void setImportantTurnScreenOn(ImportantFullScreen act) {
        act.setTurnScreenOn(true);
    }

    /**
     * Sets setTurnScreenOn for TimersFullScreen.
     */
    public static void setTimersTurnScreenOn(TimersFullScreen act) {
        act.setTurnScreenOn(true);
    }

    /**
     * Creates a DelegateLastClassLoader for the given dex path and parent loader.
     */
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {}
}
