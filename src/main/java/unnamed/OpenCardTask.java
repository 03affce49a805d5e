/*
 * Opens ToolbarCardActivity for a reminder's card from the adapter's context, passing the card id,
 * the reminder id and a taskToBack flag.
 */
package unnamed;

import android.content.Intent;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.toolbar.ToolbarCardActivity;

public final class OpenCardTask implements Runnable {
    public final ReminderClickListener owner;
    public final Tables.T_REMINDER reminder;

    public OpenCardTask(ReminderClickListener reminderClickListener, Tables.T_REMINDER t_reminder) {
        this.reminder = t_reminder;
        this.owner = reminderClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FloatingReminderAdapter adapter = this.owner.host;
        Intent intent = new Intent(adapter.context, ToolbarCardActivity.class);
        Tables.T_REMINDER t_reminder = this.reminder;
        intent.putExtra("cardId", t_reminder.N_CARD_ID);
        intent.putExtra("reminderId", t_reminder.N_ID);
        intent.putExtra("taskToBack", true);
        // NEW_TASK lets a non-activity context start the activity. Combined with CLEAR_TASK, it
        // clears the target task so the card screen starts at its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        adapter.context.startActivity(intent);
    }
}
