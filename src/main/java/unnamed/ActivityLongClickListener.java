/*
 * Opens the reminder editor for a new reminder in the default list when a view is long-pressed.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;

public final class ActivityLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;

    public ActivityLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        String listName = MainApplication.getDefaultList();
        boolean isNewUser = MainActivity.refreshPending;
        activity.showReminderEditor(null, listName, true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
