/*
 * Forwards back presses to the handleBack method of one of three activities, picked by the screen
 * type given at construction: 0 for the main activity, 1 for settings, anything else for the
 * tablet activity.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ActivityResultBack;

public final class BackPressedHandler extends OnBackPressedCallback {

    public final int screenType;

    public final ActivityResultBack target;

    public BackPressedHandler(ActivityResultBack target, int flags) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is added.
        super(true);
        this.screenType = flags;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        int type = this.screenType;
        ActivityResultBack activity = this.target;
        switch (type) {
            case 0:
                boolean isNewUser = MainActivity.refreshPending;
                ((MainActivity) activity).handleBack();
                break;
            case 1:
                ((SettingsActivity) activity).handleBack();
                break;
            default:
                boolean isNewUser2 = TabletActivity.introPending;
                ((TabletActivity) activity).handleBack();
                break;
        }
    }
}
