/*
 * Removes one reminder from its expanded group's child list and notifies the adapter. If the
 * reminder was that group's only child, it finds the visible group row whose GroupViewHolder3
 * holds the same group time and collapses it with Utils.collapseNew, passing a
 * CollapseEndCallback. If no such row is found, it has the adapter refresh the reminder directly.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class CollapseRunnable implements Runnable {
    public final Tables.T_REMINDER reminder;
    public final CollapseReminderTask task;

    public CollapseRunnable(CollapseReminderTask collapseReminderTask, Tables.T_REMINDER t_reminder) {
        this.reminder = t_reminder;
        this.task = collapseReminderTask;
    }

    @Override
    public final void run() {
        ReminderExpandableAdapter reminderExpandableAdapter = this.task.owner;
        HashMap map = reminderExpandableAdapter.childrenByGroup;
        Tables.T_REMINDER t_reminder = this.reminder;
        ArrayList<Tables.T_REMINDER> arrayList = (ArrayList) map.get(t_reminder.O_EXPANDED_GROUP);
        View groupView = null;
        // A row is searched for only when this reminder is the group's sole child. The check must
        // run before the removal below, which empties that list.
        boolean z = arrayList != null && arrayList.size() == 1 && arrayList.get(0) != null;
        if (z) {
            long j = t_reminder.O_EXPANDED_GROUP;
            CardFragment cardFragment = reminderExpandableAdapter.cardFragment;
            for (int i = 0; i < cardFragment.listView.getChildCount(); i++) {
                View childAt = cardFragment.listView.getChildAt(i);
                if ((childAt instanceof LinearLayout) && (childAt.getTag() instanceof GroupViewHolder3)) {
                    Long groupTime = ((GroupViewHolder3) childAt.getTag()).groupTime;
                    // Compares by unboxed value, and a row whose group time is null is skipped.
                    if (groupTime != null && groupTime == j) {
                        groupView = childAt;
                        break;
                    }
                }
            }
        }
        if (arrayList != null) {
            arrayList.remove(t_reminder);
            reminderExpandableAdapter.notifyDataSetChanged();
        }
        if (groupView != null) {
            Utils.collapseNew(groupView, 180, new CollapseEndCallback(this, t_reminder));
        } else {
            reminderExpandableAdapter.refreshReminder(t_reminder);
        }
    }
}
