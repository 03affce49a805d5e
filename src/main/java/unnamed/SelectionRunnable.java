package unnamed;

import com.minedor.alarm.SettingsActivity;

/**
 * Outcome of a theme_mode change on the settings screen. Kind 0 (unlocked) keeps the chosen mode
 * and rebuilds the screen in the new theme; kind 1 puts the previous mode back into storage and
 * the spinner.
 */
public final class SelectionRunnable implements Runnable {
    public final SpinnerSelectionListener listener;
    public final int position;
    public final int kind;

    public SelectionRunnable(SpinnerSelectionListener listener, int position, int kind) {
        this.listener = listener;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity activity = (SettingsActivity) listener.target;
        switch (kind) {
            case 0:
                if (activity.themeMode == position) {
                    return;
                }
                // The spinner row has already stored the new mode.
                activity.themeMode = position;
                activity.recreate();
                break;
            default:
                if (activity.themeModePref != null) {
                    activity.themeModePref.persistInt(position);
                    activity.themeModePref.selectedIndex = position;
                    activity.themeModePref.notifyChanged();
                }
                break;
        }
    }
}
