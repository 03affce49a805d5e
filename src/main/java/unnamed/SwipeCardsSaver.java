package unnamed;

import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * Runs on demand to persist the reminder shown in the host's swipe view and tell the rest of the
 * app about it.
 */
public final class SwipeCardsSaver implements Runnable {

    public final SubtaskAnimator host;

    public SwipeCardsSaver(SubtaskAnimator subtaskAnimator) {
        this.host = subtaskAnimator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SwipeView swipeView = this.host.swipeView;
        // Saving comes first, so the broadcast bundle and the widgets both carry the reminder as
        // just stored.
        swipeView.reminder.save();
        Intent actionIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        actionIntent.putExtra("reminder", Utils.classToBungle(swipeView.reminder));
        swipeView.getContext().sendBroadcast(actionIntent);
        MainApplication.updateAllWidgets();
    }
}
