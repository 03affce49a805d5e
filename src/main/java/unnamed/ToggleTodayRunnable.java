/*
 * Toggles a card's reminder list between all reminders and only today's, and saves the choice per
 * card. When allDueToday is true it widens the view, collapsing each reminder not timed today and
 * rebuilding the list. Otherwise it narrows to today, collapses the visible rows outside today
 * with animation and schedules a CollapseResetRunnable2 on the main thread.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class ToggleTodayRunnable implements Runnable {
    public final CardButtonClickListener owner;

    public ToggleTodayRunnable(CardButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CardFragment2 card = owner.fragment;

        card.todayColorButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (card.reminderAdapter.allDueToday()) {
            card.reminderAdapter.showOnlyToday = false;
            card.reminderAdapter.showOnlyOverdue = false;
            card.reminderAdapter.showCompleted = true;
            for (Tables.T_REMINDER reminder : card.reminderAdapter.allReminders) {
                reminder.O_COLLAPSED = !Utils.timeInToday(reminder.N_TIME);
            }
            card.reminderAdapter.rebuildList(false, true);
            // A 0 stored under show_only_today_ plus the card id records the widened view for this
            // card.
            MainApplication.getAppPreferences().edit().putInt("show_only_today_" + card.card.N_ID, 0).apply();
        } else {
            card.reminderAdapter.showOnlyToday = true;
            card.reminderAdapter.showOnlyOverdue = false;
            card.reminderAdapter.showCompleted = true;
            boolean hasExpanded = false;
            for (Tables.T_REMINDER reminder : card.reminderAdapter.visibleReminders) {
                if (reminder == null) continue;
                if (!Utils.timeInToday(reminder.N_TIME)) {
                    SwipeView swipeView = card.reminderAdapter.findViewFor(reminder);
                    // Only reminders that currently have a view are animated; hasExpanded records
                    // whether any 180 ms collapse was started.
                    if (swipeView != null) {
                        reminder.N_CHILD_COLLAPSED = true;
                        swipeView.subtaskAnimator.setExpanded(false);
                        Utils.collapseNew(swipeView, 180, null);
                        hasExpanded = true;
                    }
                }
            }
            final ReminderListAdapter expandableAdapter = card.reminderAdapter;
            // The reset waits 180 ms, the collapse duration, only when some view is collapsing;
            // otherwise it runs with no delay.
            Utils.runOnMainThreadDelayed(new CollapseResetRunnable2(expandableAdapter), hasExpanded ? 180 : 0);
            MainApplication.getAppPreferences().edit().putInt("show_only_today_" + card.card.N_ID, 1).apply();
            MainApplication.getAppPreferences().edit().putInt("show_only_overdue_" + card.card.N_ID, 0).apply();
            MainApplication.getAppPreferences().edit().putInt("show_complected_" + card.card.N_ID, 0).apply();
        }
    }
}
