/*
 * Commits the reminder dialog's edits. Each field is compared with the reminder and copied only
 * when it differs, which also sets the dialog's changed flag. The dialog is then dismissed, and
 * calendarHelper is told whether anything changed. The saved flag makes the commit run at most
 * once, so a second trigger returns straight away.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.database.Tables;

/**
 * The reminder dialog's Done button, also reached by back and requestDismiss: copies what the
 * dialog shows into its reminder, tells the dialog's listener and closes the dialog. Without a
 * title nothing is copied and the close counts as cancelled.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final ReminderDialog owner;

    public CloseClickListener(ReminderDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ReminderDialog dialog = this.owner;
        if (dialog.saved) {
            return;
        }
        dialog.saved = true;
        if (dialog.titleEdit.getVisibility() == View.VISIBLE) {
            dialog.hideTitleEditor();
        }
        if (dialog.noteEdit != null && dialog.noteEdit.getVisibility() == View.VISIBLE) {
            dialog.hideNoteEditor();
        }
        Tables.T_REMINDER reminder = dialog.reminder;
        String title = dialog.titleText.getText().toString().trim();
        CalendarHelper listener = dialog.calendarHelper;
        // A title of only spaces, such as "  ", trims to empty, so onDialogClosed(false, true)
        // reports no change and a cancel.
        if (TextUtils.isEmpty(title)) {
            // Nothing to keep: the reminder is left as it was.
            dialog.dismiss();
            if (listener != null) {
                listener.onDialogClosed(false, true);
            }
            return;
        }
        if (!TextUtils.equals(title, reminder.N_TITLE)) {
            reminder.N_TITLE = title;
            dialog.changed = true;
        }
        if (dialog.noteEdit != null) {
            String note = dialog.noteEdit.getText().toString().trim();
            // A null note counts as empty, so an empty note input left untouched does not mark the
            // dialog changed.
            if (!TextUtils.equals(note, reminder.N_NOTE == null ? "" : reminder.N_NOTE)) {
                reminder.N_NOTE = note;
                dialog.changed = true;
            }
        }
        if (dialog.wheelsReady) {
            // The wheels are read only once wheelsReady is set; with the time toggle off the time
            // becomes 0, so a previously set time is cleared and counts as a change.
            long time = dialog.wheelToggle.isChecked() ? dialog.getSelectedTimeMillis() : 0L;
            if (time != reminder.N_TIME) {
                reminder.N_TIME = time;
                dialog.changed = true;
            }
        }
        if (dialog.importantToggle.isChecked() != reminder.N_IMPORTANT) {
            reminder.N_IMPORTANT = dialog.importantToggle.isChecked();
            dialog.changed = true;
        }
        Object card = dialog.cardSpinner.getSelectedItem();
        // The instanceof check also skips a null selection, so the reminder keeps its current
        // card.
        if (card instanceof Tables.T_CARD && !TextUtils.equals(((Tables.T_CARD) card).N_ID, reminder.N_CARD_ID)) {
            reminder.N_CARD_ID = ((Tables.T_CARD) card).N_ID;
            dialog.changed = true;
        }
        // The place-and-time choice is kept only for a reminder with both a location and a time;
        // neither it nor the duration below sets changed.
        if (reminder.N_GEOLOCATION && reminder.N_TIME > 0) {
            reminder.N_PLACE_AND_TIME = dialog.placeAndTimeSpinner.getSelectedItemPosition();
        }
        if (dialog.durationSeekBar != null) {
            reminder.N_DURATION = dialog.durationSeekBar.getProgress();
        }
        if (dialog.subtaskDialog != null && dialog.subtaskDialog.changed) {
            dialog.subtaskDialog.saveSubtasks();
        }
        // Attachment data is saved whenever present, whether or not any field changed.
        if (dialog.attachmentData != null) {
            new Tables.T_ATTACHMENT_DATA(reminder, dialog.attachmentData).save();
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onDialogClosed(dialog.changed, false);
        }
    }
}
