package unnamed;

import android.view.View;

import com.minedor.alarm.database.ElementArray;

/**
 * The sort button on a card's front: puts the reminders once into the card's sort order (the same
 * order auto-sort keeps) and stores it; the list is then read again when the order changed.
 */
public final class SortButtonListener implements View.OnClickListener {
    public final CardFragment2 fragment;

    public SortButtonListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ReminderListAdapter adapter = this.fragment.reminderAdapter;
        ElementArray reminders = new ElementArray();
        reminders.addAll(adapter.visibleReminders);
        if (adapter.saveOrder(reminders)) {
            adapter.loadReminders();
        }
    }
}
