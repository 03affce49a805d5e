package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;

/**
 * The "reminder" row of the tablet's add sheet: opens the editor for a new reminder in the
 * default list.
 */
public final class TabletClickListener3 implements ActionListener {
    public final TabletActivity activity;

    public TabletClickListener3(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(RippleRow row) {
        this.activity.openReminder(null, MainApplication.getDefaultList());
    }
}
