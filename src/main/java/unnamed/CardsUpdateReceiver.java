package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;

/**
 * Reacts to ACTION_NOTIFY_CARDS_UPDATE in a screen other than the main one. Kind 0: the alarm
 * clock screen closes once its alarm stopped ringing (dismissed or snoozed elsewhere). Kind 1: the
 * important-reminder screen closes once its reminder was done, removed or moved. Kind 2: search
 * results are rebuilt. Kind 3: the list of a toolbar category is reloaded.
 */
public final class CardsUpdateReceiver extends BroadcastReceiver {
    public final Activity activity;
    public final int kind;

    public CardsUpdateReceiver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                AlarmClockFullScreen screen = (AlarmClockFullScreen) activity;
                if (screen.alarmClock == null) return;
                Tables.T_ALARM_CLOCK stored = DatabaseHelper.getInstance().getItem(Tables.T_ALARM_CLOCK.class, screen.alarmClock.N_ID);
                if (stored == null || !stored.N_RINGING || stored.N_SNOOZE) {
                    screen.finish();
                }
                return;
            }
            case 1: {
                ImportantFullScreen screen = (ImportantFullScreen) activity;
                if (screen.reminder == null) return;
                Tables.T_REMINDER stored = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, screen.reminder.N_ID);
                if (stored == null || stored.N_DONE || stored.N_REMOVE_MARKER || stored.N_TIME != screen.reminder.N_TIME) {
                    screen.finish();
                }
                return;
            }
            case 2: {
                SearchActivity search = (SearchActivity) activity;
                search.adapter.rebuildGroups();
                search.adapter.notifyDataSetChanged();
                search.refreshTags();
                return;
            }
            default: {
                ToolbarCategoryActivity category = (ToolbarCategoryActivity) activity;
                category.adapter.reloadData();
                category.updateCounts();
            }
        }
    }
}
