package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.minedor.alarm.subtasks.SubtaskView;
import com.mobeta.android.dslv.DragSortListView;

/**
 * The drag handle of a subtask row: pressing it starts dragging the row up or down in the
 * subtask list (a DragSortListView), unless dragging is off for the row.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final SubtaskView row;

    public DragTouchListener(SubtaskView row) {
        this.row = row;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || row.dragDisabled) {
            return false;
        }
        ViewParent parent = row.getParent();
        while (parent != null && !(parent instanceof DragSortListView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return false;
        }
        DragSortListView list = (DragSortListView) parent;
        int position = list.getPositionForView(row);
        if (position == DragSortListView.INVALID_POSITION) {
            return false;
        }
        int[] location = new int[2];
        row.getLocationOnScreen(location);
        // The row keeps its place under the finger while it floats.
        int deltaY = (int) event.getRawY() - location[1];
        return list.startDrag(position - list.getHeaderViewsCount(),
                DragSortListView.DRAG_POS_Y | DragSortListView.DRAG_NEG_Y, 0, deltaY);
    }
}
