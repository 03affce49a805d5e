package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;

/**
 * Clicks on a card's own buttons, by kind: 0 palette circle of the second row (as CardHelper),
 * 1 the card icon on the settings side (icon grid), 2 "today", 3 "overdue" and 4 "done" filter
 * counters, 5 the edit button (turns the card to its settings side and back), 6 the sharing row.
 */
public final class CardButtonClickListener implements View.OnClickListener {
    public final CardFragment2 fragment;
    public final int kind;

    public CardButtonClickListener(CardFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CardFragment2 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                new CardHelper(fragment).onClick(view);
                return;
            case 1:
                if (MainApplication.getCurrentActivity() != null && !MainApplication.isCurrentActivityUnavailable()) {
                    new PermissionDialog(MainApplication.getCurrentActivity(), new ReferenceHolder(this)).show();
                }
                return;
            case 2:
                press(fragment.todayColorButton, new ToggleTodayRunnable(this));
                return;
            case 3:
                press(fragment.overdueColorButton, new ToggleOverdueRunnable(this));
                return;
            case 4:
                press(fragment.doneColorButton, this::toggleCompleted);
                return;
            case 5:
                if (fragment.selected) {
                    fragment.animateIn();
                } else {
                    fragment.animateFlipOut();
                }
                return;
            default:
                fragment.showOptionsDialog();
        }
    }

    /** The counter shrinks a little; the filter changes when it has (the runnable restores it). */
    private static void press(View button, Runnable then) {
        button.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100L).withEndAction(then).start();
    }

    /** Shows or hides the done reminders; stored per card like the card menu's choice. */
    private void toggleCompleted() {
        CardFragment2 fragment = this.fragment;
        fragment.doneColorButton.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
        ReminderListAdapter adapter = fragment.reminderAdapter;
        boolean show = !adapter.showCompleted || adapter.showOnlyToday || adapter.showOnlyOverdue;
        if (show) {
            adapter.showCompletedItems();
        } else {
            adapter.hideCompleted();
        }
        String id = fragment.card.N_ID;
        MainApplication.getAppPreferences().edit()
                .putInt("show_complected_" + id, show ? 1 : 0)
                .putInt("show_only_overdue_" + id, 0)
                .putInt("show_only_today_" + id, 0)
                .apply();
    }
}
