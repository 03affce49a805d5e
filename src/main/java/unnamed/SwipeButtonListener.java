package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * The info, clock and fast-clock buttons of a reminder row (SwipeView).
 * <ul>
 *   <li>info: opens the reminder in the full editor (ReminderDialog); on the empty new-item row,
 *       where it shows a microphone, it starts speech input instead
 *   <li>clock (shown on archived rows as "restore"): hands the row to its list as a switch, which
 *       asks to restore the archive
 *   <li>fast clock (left side): picks a new time in TimePickerDialog; for a repeating reminder
 *       "once" moves only this occurrence and keeps the original time
 * </ul>
 * A changed reminder is shown again and handed to the row's listener, which stores it (and writes
 * it to the device calendar on a calendar list).
 */
public final class SwipeButtonListener implements View.OnClickListener, CalendarHelper, ListActionCallback {
    public final SwipeView view;

    public SwipeButtonListener(SwipeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        SwipeView view = this.view;
        Tables.T_REMINDER reminder = view.reminder;
        Activity activity = MainApplication.getCurrentActivity();
        if (reminder == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (button == view.clockButton) {
            view.closeSwipe();
            view.reminderListener.onItemSwitched(reminder, false);
        } else if (button == view.fastClockButton) {
            view.closeSwipe();
            view.timePickerDialog = new TimePickerDialog(activity, reminder.N_TIME, Utils.hasRuleTime(reminder), this);
            view.timePickerDialog.show();
        } else if (view.newItem && TextUtils.isEmpty(view.getTitleText())) {
            if (Utils.isSpeechEnabled()) {
                Intent intent = new Intent(activity, SpeechActivity.class);
                intent.putExtra("toBackStack", true);
                activity.startActivity(intent);
            }
        } else {
            view.reminderDialog = new ReminderDialog(reminder);
            view.reminderDialog.calendarHelper = this;
            if (activity instanceof MainActivity) {
                // The main screen hands its open editor the results of the pickers it starts.
                ((MainActivity) activity).dialog = view.reminderDialog;
            }
            view.reminderDialog.show();
        }
    }

    private void changed() {
        this.view.setViewAndColor(true);
        if (this.view.needOpenInfo) {
            // A new item of a calendar list, opened here for its time before it joins the list.
            this.view.needOpenInfo = false;
            this.view.reminderListener.onItemDelete(this.view.reminder);
        } else {
            this.view.reminderListener.onItemSwitched(this.view.reminder, false);
        }
    }

    /** The time picked in TimePickerDialog. */
    @Override
    public void onAction(long time, boolean once) {
        Tables.T_REMINDER reminder = this.view.reminder;
        if (once && Utils.hasRuleTime(reminder)) {
            if (reminder.N_ORIGIN_TIME == 0) {
                reminder.N_ORIGIN_TIME = reminder.N_TIME;
            }
            reminder.N_TIME = time;
            reminder.N_DONE = false;
            reminder.N_SHOWED = false;
        } else {
            ReminderMenuBuilder.resetReminderTime(time, reminder);
        }
        changed();
    }

    /** ReminderDialog closed. */
    @Override
    public void onDialogClosed(boolean modified, boolean cancelled) {
        this.view.reminderDialog = null;
        if (!cancelled) {
            changed();
        }
    }

    /** ReminderDialog or TimePickerDialog cancelled: nothing changes. */
    @Override
    public void onCancel() {
        this.view.reminderDialog = null;
    }
}
