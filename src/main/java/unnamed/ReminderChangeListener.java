package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * Listener of the reminder dialog opened from a card's menu ("NEW_REMINDER"): a confirmed
 * reminder is stored and shown in that card; either way the card folds back.
 */
public final class ReminderChangeListener implements CalendarHelper {
    public final CardMenuHandler owner;
    public final Tables.T_REMINDER reminder;

    public ReminderChangeListener(CardMenuHandler owner, Tables.T_REMINDER reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public final void onCancel() {
        this.owner.fragment.setExpanded(false);
    }

    @Override
    public final void onDialogClosed(boolean changed, boolean cancelled) {
        CardFragment2 fragment = this.owner.fragment;
        if (!cancelled) {
            this.reminder.save();
            fragment.showContent();
            fragment.setReminder2(this.reminder);
            MainApplication.updateAllWidgets();
        }
        fragment.setExpanded(false);
    }
}
