package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;

/**
 * Moves a dragged card to where it was dropped in the sort list; the new order is saved by the
 * done button.
 */
public final class SortDropListener implements DragSortListView.DropListener {
    public final SortActivity activity;

    public SortDropListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        SortActivity activity = this.activity;
        Tables.T_CARD card = (Tables.T_CARD) activity.elements.get(from);
        activity.elements.remove(from);
        activity.elements.add(to, card);
        activity.adapter.notifyDataSetChanged();
        activity.changed = true;
    }
}
