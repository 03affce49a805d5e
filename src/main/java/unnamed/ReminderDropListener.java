package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.minedor.alarm.database.Tables;

/**
 * Reordering on a card's settings side: the dragged reminder moves to where it was dropped, every
 * reminder stores its new position as N_ORDER, and the card's list is read again in that order.
 */
public final class ReminderDropListener implements DragSortListView.DropListener {
    public final CardEditorSetup setup;

    public ReminderDropListener(CardEditorSetup setup) {
        this.setup = setup;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        CardFragment2 fragment = this.setup.editor;
        CardReminderListAdapter adapter = fragment.paletteAdapter;
        Tables.T_REMINDER moved = adapter.getItem(from);
        adapter.remove(moved);
        adapter.insert(moved, to);
        for (int i = 0; i < adapter.getCount(); i++) {
            Tables.T_REMINDER reminder = adapter.getItem(i);
            if (reminder != null) {
                reminder.N_ORDER = i;
                reminder.insert();
            }
        }
        fragment.reminderAdapter.loadReminders();
    }
}
