package unnamed;

import android.view.View;

import com.minedor.alarm.swipeview.SwipeView;

public final class SaveClickListener implements View.OnClickListener {
    public final SwipeViewClickListener owner;

    public SaveClickListener(SwipeViewClickListener swipeViewClickListener) {
        this.owner = swipeViewClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Stores the reminder edited in the dialog and shows it on its row. The clicked view is
        // ignored.
        SwipeView row = this.owner.view;
        row.reminder.save();
        row.setViewAndColor(true);
        row.reminderListener.onItemSwitched(row.reminder, false);
    }
}
