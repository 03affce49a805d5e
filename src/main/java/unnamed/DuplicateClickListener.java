/*
 * Duplicates a reminder row's reminder and opens it for editing. onClick builds the copy and hands
 * it either to the main screen's editor or to a ReminderDialog that reports back here.
 * onDialogClosed then stores the copy and announces it. The copy field is the state shared by the
 * two steps, so onDialogClosed does nothing until onClick has made a copy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * The duplicate button of a reminder row: opens the reminder editor on a copy of the reminder (new
 * id, not done, not yet shown). Closing the editor other than by cancel saves the copy.
 */
public final class DuplicateClickListener implements View.OnClickListener, CalendarHelper {
    public final SwipeView swipeView;
    public Tables.T_REMINDER copy;

    public DuplicateClickListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final void onClick(View view) {
        swipeView.closeSwipe();
        Tables.T_REMINDER reminder = swipeView.getReminder();
        Activity activity = MainApplication.getCurrentActivity();
        // The row has already been closed at this point, so a missing reminder or a finishing
        // activity ends the click with the row shut and no copy made.
        if (reminder == null || activity == null || activity.isFinishing()) {
            return;
        }
        copy = reminder.duplicateForCreate();
        if (copy == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showReminderEditor(copy, copy.N_CARD_ID, true);
        } else {
            ReminderDialog dialog = new ReminderDialog(copy);
            // Only this path sends the dialog's close back to onDialogClosed here, which is where
            // the copy gets saved.
            dialog.calendarHelper = this;
            dialog.show();
        }
        Utils.showToast(StringIds.reminder_duplicated);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDialogClosed(boolean changed, boolean cancelled) {
        // The changed flag is ignored, so a copy closed without any edits is still saved unless
        // the close was a cancel.
        if (cancelled || copy == null) {
            return;
        }
        copy.save();
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(copy));
        MainApplication.getAppContext().sendBroadcast(intent);
        MainApplication.updateAllWidgets();
    }
}
