/*
 * Shows owner.subtasks as ListView rows and applies edits to that list: drag moves, checking a
 * subtask off and adding one. The list keeps one null as its last element, a row with no subtask,
 * and each edit restores that shape before notifyDataSetChanged. owner.changed marks that the list
 * was edited, and pendingFocus decides whether the null row asks for focus when it is drawn.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.utils.Utils;

import java.util.Collections;

public final class SubtaskListAdapter extends BaseAdapter implements SubtaskListener, DragListener {
    public final ReminderCallback owner;

    public SubtaskListAdapter(ReminderCallback reminderCallback) {
        this.owner = reminderCallback;
    }

    @Override
    public final int getCount() {
        return this.owner.subtasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.subtasks.get(position);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so a row's id changes when it moves.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view2, ViewGroup viewGroup) {
        ReminderCallback reminderCallback = this.owner;
        ElementArray elementArray = reminderCallback.subtasks;
        final Tables.T_SUBTASK t_subtask = (Tables.T_SUBTASK) elementArray.get(i);
        boolean isNow = view2 == null;
        boolean heightIsPositive = false;
        // A convertView is reused only if it has no layout params or a negative height (wrap or
        // match parent). A fixed height, such as the 1-pixel start of an expansion, gets a fresh
        // SubtaskView.
        if (view2 != null && view2.getLayoutParams() != null && view2.getLayoutParams().height >= 0) {
            heightIsPositive = true;
        }

        if (view2 == null || heightIsPositive) {
            view2 = new SubtaskView(reminderCallback.getContext(), reminderCallback.subtaskParent, this);
        }

        SubtaskView subtaskView = (SubtaskView) view2;
        subtaskView.setHeightProvider(reminderCallback.heightProvider);
        boolean erasable = false;
        // Marks the element at size-2, the last subtask before the trailing null: with [a, b, c,
        // null] only c at index 2 qualifies, and a list of size 1 has none.
        if (elementArray.size() > 1 && i == elementArray.size() - 2) erasable = true;
        subtaskView.setSubtask(t_subtask, erasable, null);

        if (t_subtask != null && t_subtask.O_COLLAPSED) {
            t_subtask.O_COLLAPSED = false;

            // Only a row that arrived with a convertView is shrunk to 1 pixel and expanded. A row
            // built without one still has its flag cleared but shows no animation.
            if (!isNow) {
                view2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                Utils.expandLayout(view2, 180, null);
            }
        }

        if (reminderCallback.pendingFocus && subtaskView.keepKeyboard && t_subtask == null) {
            reminderCallback.requestNewItemFocus();
        }

        return view2;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        ElementArray elementArray = owner.subtasks;
        // Example: moving 0 to 3 in [a, b, c, null] gives [b, c, null, a] after the insert, and
        // removing nulls then appending one restores [b, c, a, null].
        if (fromPosition != toPosition) {

            owner.pendingFocus = false;
            owner.changed = true;
            Tables.T_SUBTASK from = (Tables.T_SUBTASK) getItem(fromPosition);
            elementArray.remove(from);
            elementArray.add(toPosition, from);
            elementArray.removeAll(Collections.singleton(null));
            elementArray.add(null);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSubtaskChecked(SubtaskView view, Tables.T_SUBTASK subtask) {
        owner.changed = true;
        owner.pendingFocus = false;
        subtask.N_REMOVE_MARKER = true;
        owner.removedSubtasks.add(subtask);//for DB
        owner.subtasks.remove(subtask);//to delete from listView
        owner.refreshLayout();
        notifyDataSetChanged();
    }

    @Override
    public void onSubtaskRemoved(SubtaskView view, Tables.T_SUBTASK subtask) {
        ElementArray elementArray = owner.subtasks;
        owner.changed = true;
        if (MainApplication.isDarkThemeActive()) {
            view.setColors(0xFFE2E8F0, Color.BLACK);
        } else {
            view.setColors(0xFF2563EB, Color.WHITE);
        }
        // Only a subtask not yet in the list is appended, and then the null row is set to request
        // focus. Example: [a, b, null] becomes [a, b, s, null] with s.N_ORDER 3.
        boolean removeKeyboardFlag = !elementArray.contains(subtask);
        if (removeKeyboardFlag) {
            elementArray.removeAll(Collections.singleton(null));
            elementArray.add(subtask);
            subtask.N_ORDER = elementArray.size();
            elementArray.add(null);
        }
        owner.pendingFocus = removeKeyboardFlag;
        notifyDataSetChanged();
    }
}
