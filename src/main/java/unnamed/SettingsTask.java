package unnamed;

import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.utils.Utils;

/**
 * Delayed settings step; kind 3 follows a change of the bottom-bar or tablet-mode layout setting,
 * which only takes effect on a fresh start, so the app is restarted from the settings screen.
 */
public final class SettingsTask implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsTask(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 3 && !this.activity.isFinishing()) {
            Utils.restart(this.activity);
        }
    }
}
