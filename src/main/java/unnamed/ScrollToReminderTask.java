/*
 * Moves the planning dialog's list to the hour group of the dialog's first reminder. That
 * reminder's time is rounded down to the start of its hour and looked up among the adapter's hour
 * keys, whose iteration order gives the group positions.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class ScrollToReminderTask implements Runnable {
    public final PlanningDialog host;

    public ScrollToReminderTask(PlanningDialog planningDialog) {
        this.host = planningDialog;
    }

    @Override
    public final void run() {
        PlanningAdapter planningAdapter = this.host.adapter;
        // reminders must hold at least one element, since get(0) throws otherwise.
        long beginOfHour = Utils.beginOfHour(((Tables.T_REMINDER) this.host.reminders.get(0)).N_TIME);
        planningAdapter.getClass();
        int indexOf = new ArrayList(planningAdapter.groupsByHour.keySet()).indexOf(beginOfHour);
        // indexOf returns -1 when that hour has no group. Index 0 is skipped too, so in both cases
        // the list stays where it is.
        if (indexOf > 0) {
            this.host.listView.setSelectedGroup(indexOf);
        }
    }
}
