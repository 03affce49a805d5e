package unnamed;

import com.minedor.alarm.SettingsActivity;

/**
 * Close steps of the settings screen. Kind 0 finishes it once the content has slid out, kind 1
 * finishes it at once, and any other kind (the swipe-down gesture) starts the slide-out.
 */
public final class SettingsRunnable implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsRunnable(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
                // -1 is Activity.RESULT_OK: the caller re-reads its settings on return.
                activity.setResult(-1);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;
            default:
                activity.closeSettings();
                break;
        }
    }
}
