package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * Shows a reminder row's subtasks under it. The expand button folds them in or out (the state is
 * kept in the reminder's N_CHILD_COLLAPSED), the count view shows how many there are, and edits
 * made on an inline subtask are stored and reported as a change of the reminder.
 */
public final class SubtaskAnimator implements SubtaskListener, View.OnClickListener {
    public final SwipeView swipeView;

    public SubtaskAnimator(SwipeView swipeView) {
        this.swipeView = swipeView;
        swipeView.expandButton.setOnClickListener(this);
    }

    /**
     * The subtasks to show: none for a done or removed reminder, and no done ones while the list
     * hides completed items.
     */
    private ArrayList<Tables.T_SUBTASK> visibleSubtasks() {
        ArrayList<Tables.T_SUBTASK> list = new ArrayList<Tables.T_SUBTASK>();
        Tables.T_REMINDER reminder = this.swipeView.reminder;
        if (reminder == null || reminder.N_DONE || reminder.N_REMOVE_MARKER || reminder.O_SUBTASKS == null) {
            return list;
        }
        for (Object item : reminder.O_SUBTASKS) {
            Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) item;
            if (subtask != null && !subtask.N_REMOVE_MARKER && !(subtask.N_DONE && this.swipeView.hideComplectedSubtask)) {
                list.add(subtask);
            }
        }
        return list;
    }

    /**
     * Rebuilds the subtask rows; with animate, an expanded list slides open.
     */
    public void refresh(boolean animate) {
        SwipeView view = this.swipeView;
        ArrayList<Tables.T_SUBTASK> subtasks = visibleSubtasks();
        if (subtasks.isEmpty()) {
            view.subtaskButtonHolder.setVisibility(View.GONE);
            hideRows();
            return;
        }
        view.subtaskButtonHolder.setVisibility(View.VISIBLE);
        view.subtaskCountView.setText("" + subtasks.size());
        boolean collapsed = view.reminder.N_CHILD_COLLAPSED;
        view.expandButton.setImageResource(collapsed ? DrawableResources.button_expand : DrawableResources.button_collapse);
        if (collapsed) {
            hideRows();
            return;
        }
        LinearLayout holder = view.subtaskHolder;
        holder.removeAllViews();
        for (int i = 0; i < subtasks.size(); i++) {
            SubtaskView row = new SubtaskView(view.getContext(), view.reminder, this);
            row.setSwipeView(view);
            row.setColorPalette(view.card, view.palette);
            row.setSubtask(subtasks.get(i), i == subtasks.size() - 1, view.filterText);
            holder.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        view.subtaskLinePath.setVisibility(View.VISIBLE);
        if (animate) {
            Utils.expandNew(holder, 180, null);
        } else {
            holder.setVisibility(View.VISIBLE);
        }
    }

    private void hideRows() {
        this.swipeView.subtaskHolder.removeAllViews();
        this.swipeView.subtaskHolder.setVisibility(View.GONE);
        this.swipeView.subtaskLinePath.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the rows at once.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            refresh(false);
        } else {
            this.swipeView.expandButton.setImageResource(DrawableResources.button_expand);
            hideRows();
        }
    }

    /**
     * Slides the rows open, or shut over 180 ms.
     */
    public void animateExpand(boolean expand) {
        if (expand) {
            refresh(true);
            return;
        }
        this.swipeView.expandButton.setImageResource(DrawableResources.button_expand);
        this.swipeView.subtaskLinePath.setVisibility(View.GONE);
        Utils.collapseNew(this.swipeView.subtaskHolder, 180, null);
    }

    public void setCollapsed(boolean collapsed) {
        animateExpand(!collapsed);
    }

    /** The expand button. */
    @Override
    public void onClick(View v) {
        Tables.T_REMINDER reminder = this.swipeView.reminder;
        reminder.N_CHILD_COLLAPSED = !reminder.N_CHILD_COLLAPSED;
        reminder.save();
        animateExpand(!reminder.N_CHILD_COLLAPSED);
    }

    /** A subtask was removed (N_REMOVE_MARKER) or checked: it is stored and the rows follow. */
    @Override
    public void onSubtaskChecked(SubtaskView view, Tables.T_SUBTASK subtask) {
        if (subtask.N_REMOVE_MARKER) {
            subtask.markRemove();
            this.swipeView.reminder.O_SUBTASKS.remove(subtask);
        } else {
            subtask.updateDone();
        }
        changed();
    }

    /** A subtask's title was edited. */
    @Override
    public void onSubtaskRemoved(SubtaskView view, Tables.T_SUBTASK subtask) {
        subtask.insert();
        changed();
    }

    /**
     * The count shrinks and grows back with its new value (UiUpdateRunnable), the rows are rebuilt
     * and the reminder is stored and announced (SwipeCardsSaver).
     */
    private void changed() {
        SwipeView view = this.swipeView;
        int count = visibleSubtasks().size();
        view.subtaskCountView.animate().scaleX(0.6f).scaleY(0.6f).setDuration(150L)
                .withEndAction(new UiUpdateRunnable(this, count, 3)).start();
        refresh(false);
        view.post(new SwipeCardsSaver(this));
    }
}
