/*
 * Runnable that copies a reminder's fields onto the pressed state of five popup buttons, so each
 * button shows whether its feature is set.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.database.Tables;

public final class ReminderViewUpdater implements Runnable {

    public final Tables.T_REMINDER reminder;
    public final FloatingBarPopup holder;

    public ReminderViewUpdater(final FloatingBarPopup holder, final Tables.T_REMINDER reminder) {
        this.reminder = reminder;
        this.holder = holder;
    }

    @Override
    public final void run() {
        final View timeButton = holder.timeButton;
        // Time counts as set when N_TIME is positive or when any non-null time list exists, even
        // an empty one.
        timeButton.setPressed(reminder.N_TIME > 0 || reminder.O_TIME_LIST != null);
        holder.locationButton.setPressed(reminder.N_GEOLOCATION);
        holder.importantButton.setPressed(reminder.N_IMPORTANT);
        holder.attachmentButton.setPressed(!TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME));
        holder.subtaskButton.setPressed(reminder.O_SUBTASKS != null && reminder.O_SUBTASKS.size() > 0);
    }
}
