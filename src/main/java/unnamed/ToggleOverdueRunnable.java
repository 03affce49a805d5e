/*
 * Runs after the overdue filter button is pressed. It scales the button back to full size and
 * switches the card's reminder list between "overdue only" and unfiltered. Turning the filter off
 * marks each reminder with no time or a future time as collapsed and rebuilds the list. Turning it
 * on first animates those rows closed, then runs CollapseResetRunnable once the animation ends.
 * Each branch writes its new flag values to preferences whose keys end with the card's N_ID, so
 * each card keeps its own filter state.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.Iterator;

public final class ToggleOverdueRunnable implements Runnable {
    public final CardButtonClickListener clickListener;

    public ToggleOverdueRunnable(CardButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        CardFragment2 fragment = clickListener.fragment;
            fragment.overdueColorButton.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200L).start();
            // allOverdue() being true is taken to mean the filter is already on, so this branch
            // turns it off.
            if (fragment.reminderAdapter.allOverdue()) {
                fragment.reminderAdapter.showOnlyOverdue = false;
                fragment.reminderAdapter.showOnlyToday = false;
                fragment.reminderAdapter.showCompleted = true;
                long time = System.currentTimeMillis();
                Iterator iterator = fragment.reminderAdapter.allReminders.iterator();

                while (iterator.hasNext()) {
                    Tables.T_REMINDER reminder = (Tables.T_REMINDER) iterator.next();
                    // A reminder is collapsed when N_TIME is 0 (no time) or later than now; one
                    // due ten minutes ago stays expanded.
                    reminder.O_COLLAPSED = reminder.N_TIME == 0L || reminder.N_TIME > time;
                }
                // Rebuilt only after every reminder's O_COLLAPSED is set, so the new list reflects
                // all of them.
                fragment.reminderAdapter.rebuildList(false, true);
                // For a card whose N_ID is "home", this writes show_only_overdue_home = 0.
                MainApplication.getAppPreferences().edit().putInt("show_only_overdue_" + fragment.card.N_ID, 0).apply();
            } else {
                fragment.reminderAdapter.showOnlyOverdue = true;
                fragment.reminderAdapter.showOnlyToday = false;
                fragment.reminderAdapter.showCompleted = true;
                long time = System.currentTimeMillis();
                // Only reminders currently shown are checked, because only they can have a bound
                // SwipeView to animate.
                Iterator iterator = fragment.reminderAdapter.visibleReminders.iterator();
                boolean should_animate = false;

                // collapse every visible reminder that is not overdue
                while (iterator.hasNext()) {
                    Tables.T_REMINDER reminder = (Tables.T_REMINDER) iterator.next();
                    // The same test as the other branch: no time, or a time still in the future,
                    // means not overdue.
                    if (reminder != null && (reminder.N_TIME == 0L || reminder.N_TIME > time))  {
                        SwipeView swipeView = fragment.reminderAdapter.findViewFor(reminder);
                        // Reminders with no bound view are skipped and do not trigger the delay
                        // below.
                        if (swipeView != null) {
                            should_animate = true;
                            reminder.N_CHILD_COLLAPSED = true;
                            swipeView.subtaskAnimator.animateExpand(false);
                            Utils.collapseNew(swipeView, 180, null);
                        }
                    }
                }
                // When at least one row animated, the reset waits the same 180 ms as the collapse
                // animation; otherwise it runs at once.
                Utils.runOnMainThreadDelayed(new CollapseResetRunnable(fragment.reminderAdapter), should_animate ? 180L : 0L);
                // Saves overdue-only as 1 and clears the today and completed preferences, so the
                // two other filters are stored as off for this card.
                MainApplication.getAppPreferences().edit().putInt("show_only_overdue_" + fragment.card.N_ID, 1).apply();
                MainApplication.getAppPreferences().edit().putInt("show_only_today_" + fragment.card.N_ID, 0).apply();
                MainApplication.getAppPreferences().edit().putInt("show_complected_" + fragment.card.N_ID, 0).apply();
        }
    }
}
