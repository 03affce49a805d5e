/*
 * Runnable that opens a ReminderDialog for one reminder on the main activity, unless
 * MainApplication reports the current activity unavailable. It finds the card fragment by the
 * reminder's card id, and in edit mode expands that card when it exists. In both modes it attaches
 * a ReminderSaveListener and shows the dialog.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

public final class ReminderDialogShower implements Runnable {
    public final boolean editMode;
    public final MainActivity activity;
    public final Tables.T_REMINDER reminder;

    public ReminderDialogShower(MainActivity mainActivity, Tables.T_REMINDER t_reminder, boolean z) {
        this.reminder = t_reminder;
        this.editMode = z;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!MainApplication.isCurrentActivityUnavailable()) {
            Tables.T_REMINDER t_reminder = this.reminder;
            String str = t_reminder.N_CARD_ID;
            boolean z = MainActivity.refreshPending;
            MainActivity mainActivity = this.activity;
            BaseCardFragment findCardById = mainActivity.findCardById(str);
            if (this.editMode) {
                mainActivity.dialog = new ReminderDialog(t_reminder);
                if (findCardById != null) {
                    findCardById.setExpanded(true);
                }
            } else {
                mainActivity.dialog = new ReminderDialog(t_reminder);
            }
            // The listener gets this runnable, the reminder and the card fragment, which may be
            // null when no card matches the id.
            mainActivity.dialog.calendarHelper = new ReminderSaveListener(this, t_reminder, findCardById);
            mainActivity.dialog.show();
        }
    }
}
