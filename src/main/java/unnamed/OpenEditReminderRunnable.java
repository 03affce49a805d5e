/*
 * Deferred task that starts the reminder editor from the adapter's context, passing the reminder
 * as a bundle along with a taskToBack flag.
 */
package unnamed;

import android.content.Intent;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.EditReminderActivity;

// Opens EditReminderActivity for the selected reminder.
public final class OpenEditReminderRunnable implements Runnable {

	public final Tables.T_REMINDER reminder;
	public final FloatingReminderClickListener holder;

	public OpenEditReminderRunnable(FloatingReminderClickListener h, Tables.T_REMINDER item) {
		this.reminder = item;
		this.holder = h;
	}

	@Override
	public final void run() {
		FloatingReminderAdapter adapter = this.holder.owner;
		Intent intent = new Intent(adapter.context, EditReminderActivity.class);
		intent.putExtra("reminder", Utils.classToBungle(this.reminder));
		intent.putExtra("taskToBack", true);
		// NEW_TASK lets the context start the activity even when it is not an Activity, and
		// CLEAR_TASK, which needs NEW_TASK, drops any existing task first.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		adapter.context.startActivity(intent);
	}
}
