package unnamed;

import android.widget.ListView;

import com.minedor.alarm.database.Tables;

/**
 * Draws the eye to a reminder that was just added or moved: a row out of view is scrolled to
 * first, then the refresh task flashes it (UiActionRunnable kind 4 runs the task once the scroll
 * has settled).
 */
public final class ReminderAnimationRunnable implements Runnable {
    public final ReminderListAdapter adapter;
    public final Tables.T_REMINDER reminder;
    public final ReminderRefreshTask refreshTask;

    public ReminderAnimationRunnable(ReminderListAdapter adapter, Tables.T_REMINDER reminder, ReminderRefreshTask refreshTask) {
        this.adapter = adapter;
        this.reminder = reminder;
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        int index = this.adapter.visibleReminders.indexOf(this.reminder);
        if (index == -1) {
            return;
        }
        ListView listView = this.adapter.cardFragment.listView;
        if (index < listView.getFirstVisiblePosition() || index >= listView.getLastVisiblePosition()) {
            listView.smoothScrollToPosition(index);
            listView.postDelayed(new UiActionRunnable(this.refreshTask, 4), 300L);
        } else {
            this.refreshTask.run();
        }
    }
}
