/*
 * Toggles a reminder's done state when its card is clicked, then updates its scheduling, the
 * card's look and the list. Marking it done cancels its alarm; marking a new item not done gives
 * it the next order. A card marked for removal then collapses over 180 ms, and a recurring
 * reminder goes to a delayed task. Otherwise subtasks copy the new done state and the listener is
 * told the item switched, after an expanded subtask list has first been collapsed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

final public class ReminderClickListener2 implements View.OnClickListener {

    public final SwipeView swipeView;

    public ReminderClickListener2(final SwipeView cardInfoView) {
        this.swipeView = cardInfoView;
    }

    @Override
    public final void onClick(final View view) {
        final SwipeView cardInfoView = this.swipeView;
        final ReminderListener2 reminderListener = cardInfoView.reminderListener;
        cardInfoView.reminder.N_DONE ^= true;
        // Edit mode is left before the card is redrawn, so setViewAndColor draws the card in
        // normal mode.
        if (MainApplication.isEditMode()) {
            cardInfoView.exitEditMode(false);
        }
        if (!cardInfoView.reminder.N_DONE) {
            if (cardInfoView.newItem) {
                cardInfoView.reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
            }
        } else {
            AlarmScheduler.getInstance().cancel(cardInfoView.reminder);
        }
        // Left bracing is disabled exactly while the reminder is done.
        cardInfoView.disableLeftBracing = cardInfoView.reminder.N_DONE;
        cardInfoView.setViewAndColor(false);
        if (cardInfoView.reminder.N_REMOVE_MARKER) {
            Utils.collapseNew(cardInfoView, 180, new RemovedCollapseCallback(this));
        } else {
            final Tables.T_REMINDER toneItem = cardInfoView.reminder;
            // An empty rule and the value "never" both count as not recurring; any other rule goes
            // to RecurringDoneTask after 50 ms.
            if (!TextUtils.isEmpty(toneItem.N_RRULE) && !cardInfoView.reminder.N_RRULE.equals("never")) {
                cardInfoView.postDelayed(new RecurringDoneTask(this), 50L);
            } else {
                // Subtasks take the parent's new done state one by one, and each is saved through
                // updateDone.
                if (cardInfoView.reminder.O_SUBTASKS != null && cardInfoView.reminder.O_SUBTASKS.size() > 0) {
                    for (final Object item : cardInfoView.reminder.O_SUBTASKS) {
                        final Tables.T_SUBTASK ct_subtask = (Tables.T_SUBTASK) item;
                        ct_subtask.N_DONE = cardInfoView.reminder.N_DONE;
                        ct_subtask.updateDone();
                    }

                    // If subtasks were expanded, they are collapsed and ChildrenCollapsedTask runs
                    // after 180 ms, the same delay as the collapse animation, instead of calling
                    // onItemSwitched here.
                    if (!cardInfoView.reminder.N_CHILD_COLLAPSED) {
                        cardInfoView.reminder.N_CHILD_COLLAPSED = true;
                        cardInfoView.subtaskAnimator.setCollapsed(true);
                        cardInfoView.postDelayed(new ChildrenCollapsedTask(this), 180L);
                    } else {
                        reminderListener.onItemSwitched(cardInfoView.reminder, true);
                    }
                } else {
                    reminderListener.onItemSwitched(cardInfoView.reminder, true);
                }
            }
        }
    }
}
