package unnamed;

import android.view.textclassifier.TextClassifier;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.timers.TimersFullScreen;
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;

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
     * Disables text classification on the given view.
     */
    public static void disableTextClassifier(ads_mobile_sdk.cy0 view) {
        view.setTextClassifier(TextClassifier.NO_OP);
    }

    /**
     * Creates a DelegateLastClassLoader for the given dex path and parent loader.
     */
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {}
}
