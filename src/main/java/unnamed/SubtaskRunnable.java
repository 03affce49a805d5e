/*
 * Runs one of three UI steps on a subtask list screen, chosen by kind. Kind 0 creates a new height
 * provider and gives it to each visible SubtaskView. Kind 1 posts a scroll task and, when there is
 * more than one item, also posts a kind-2 runnable. Any other kind smoothly scrolls to the last
 * item.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.subtasks.SubtaskView;
import com.mobeta.android.dslv.DragSortItemView;
import com.mobeta.android.dslv.DragSortListView;

final public class SubtaskRunnable implements Runnable {

    public final int kind;
    public final ReminderCallback target;

    public SubtaskRunnable(final ReminderCallback reminderActivity, final int p) {
        this.kind = p;
        this.target = reminderActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.heightProvider = new CardDialog(target);
                final DragSortListView dragSortListView = target.listView;
                // A null list is skipped. Only rows wrapped in a DragSortItemView whose first
                // child is a SubtaskView get the provider; other rows keep theirs.
                if (dragSortListView != null) {
                    for (int i = 0; i < dragSortListView.getChildCount(); i++) {
                        final View child0 = dragSortListView.getChildAt(i);
                        if (!(child0 instanceof DragSortItemView)) {
                            continue;
                        }
                        final DragSortItemView dragSortItemView0 = (DragSortItemView) child0;
                        final View child = dragSortItemView0.getChildAt(0);
                        if (child instanceof SubtaskView) {
                            ((SubtaskView) child).setHeightProvider(target.heightProvider);
                        }
                    }
                }
                return;
            case 1:
                if (target.items.size() > 1) {
                    // The kind-2 runnable is posted before the scroll task, so the smooth scroll
                    // is queued first on the view.
                    target.listView.post(new SubtaskRunnable(target, 2));
                }
                target.listView.post(new SubtaskScrollRunnable(this));
                return;
            default:
                // Scrolls to the last index: with 5 items the target is position 4. Kind 1 posts
                // kind 2 only when there are at least two items.
                target.listView.smoothScrollToPosition(target.items.size() - 1);
                return;
        }

    }


}
