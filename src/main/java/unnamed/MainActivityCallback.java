/*
 * On an action it opens the main activity's reminder editor for the default list, with no existing
 * reminder and the flag false; the RippleRow passed in is not used.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;

public final class MainActivityCallback
implements ActionListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAction(RippleRow rippleRow) {
        onDialogConfirm(rippleRow);
    }

    public final void onDialogConfirm(RippleRow rippleRow) {
        String listName = MainApplication.getDefaultList();
        boolean bl = MainActivity.refreshPending;
        this.activity.showReminderEditor(null, listName, false);
    }
}
