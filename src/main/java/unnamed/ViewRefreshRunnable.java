package unnamed;

import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * Moves a switched reminder to its new place: the row folds away where it was, then the list is
 * rebuilt (UiActionRunnable kind 2) and the reminder unfolds at its new position.
 */
public final class ViewRefreshRunnable implements Runnable {
    public final ReminderListAdapter adapter;
    public final SwipeView view;

    public ViewRefreshRunnable(ReminderListAdapter adapter, SwipeView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        Utils.collapseNew(this.view, 180, new UiActionRunnable(this, 2));
    }
}
