package unnamed;

import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

/**
 * Answer to a card-menu question (CardMenuHandler). Kind 0 deletes the list: the card goes out
 * as an update marked removed, and the main screen slides it away and deletes it with its
 * reminders (IntentActionReceiver → animateCardOut → deleteCard). Kind 1 posts a notification
 * for every open reminder of the list.
 */
public final class ConfirmActionListener implements OnButtonPressListener {
    public final CardMenuHandler owner;
    public final int kind;

    public ConfirmActionListener(CardMenuHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPressButton(QuestionDialog questionDialog, int button) {
        CardFragment2 fragment = this.owner.fragment;
        // -1 is the positive button; anything else leaves the list as it is.
        if (button != -1 || fragment.card == null) {
            return;
        }
        if (this.kind == 0) {
            Tables.T_CARD removed = fragment.card.copy();
            removed.N_REMOVE_MARKER = true;
            MainApplication.broadcastCardUpdate(removed);
        } else {
            ElementArray<Tables.T_REMINDER> reminders = new ElementArray<>();
            Tables.T_REMINDER.getWidgetReminders(reminders, fragment.card);
            for (Tables.T_REMINDER reminder : reminders) {
                ReminderNotification.showReminder(MainApplication.getAppContext(), reminder, true, 0);
            }
        }
    }
}
