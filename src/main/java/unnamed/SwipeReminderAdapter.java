/*
 * Shows archived reminder titles as SwipeView rows in the archiving activity. A long press drops
 * the title from the activity's archive items and hands it to a background task. A switch action
 * first asks a restore question, and ArchiveClickListener acts on the answer. Click, delete and
 * toggle events do nothing here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.swipeview.SwipeView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SwipeReminderAdapter extends ArrayAdapter<String> implements ReminderListener2 {
    public final GoogleDriveArchivingActivity activity;

    /**
     * Two activity arguments: the first is kept for callbacks, the second becomes the adapter's
     * context.
     */
    public SwipeReminderAdapter(GoogleDriveArchivingActivity activity, GoogleDriveArchivingActivity reminderActivity, ArrayList<String> data) {
        super(reminderActivity, 0, data);
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Tables.T_REMINDER reminder) {
    }

    @Override
    public final void onItemDelete(Tables.T_REMINDER reminder) {
    }

    @Override
    public final void onItemToggled(Tables.T_REMINDER reminder, boolean active) {
    }

    @Override
    public final void onItemLongClick(Tables.T_REMINDER reminder) {
        // Removes the entry by title from the activity's archive items, then refreshes the list.
        this.activity.archiveItems.remove(reminder.N_TITLE);
        notifyDataSetChanged();
        AppCallbacks callbacks = AppCallbacks.getInstance();
        String title = reminder.N_TITLE;
        // Each long press gets its own single-thread executor. shutdown lets the queued task
        // finish and the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new RunnableTask3(15, callbacks, title));
        executor.shutdown();
    }

    @Override
    public final void onItemSwitched(Tables.T_REMINDER reminder, boolean checked) {
        // The confirmation dialog uses the restore_database string as its question.
        int restore_database = StringIds.restore_database;
        ArchiveClickListener listener = new ArchiveClickListener(this, reminder);
        GoogleDriveArchivingActivity activity = this.activity;
        new QuestionDialog(activity, restore_database, listener).show();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        // MATCH_PARENT and WRAP_CONTENT are negative, so a recycled row with a fixed non-negative
        // height is rebuilt rather than reused.
        boolean isFlipViewRecycled = convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0;
        if (convertView == null || isFlipViewRecycled) {
            SwipeView v = new SwipeView(getContext(), this);
            convertView = v;
            // The last argument is true for a newly built view and false for a reused one.
            v.setReminder(new Tables.T_REMINDER(item), new Tables.T_CARD(), true);
        } else {
            ((SwipeView) convertView).setReminder(new Tables.T_REMINDER(item), new Tables.T_CARD(), false);
        }
        ((SwipeView) convertView).setCheckImageResource(DrawableResources.ic_check);
        // A fresh click listener replaces any earlier one each time the row is bound.
        convertView.setOnClickListener(new ClickHandler(1));
        return convertView;
    }
}
