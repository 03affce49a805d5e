/*
 * Applies a newly picked auto-reset delay to the card held by the owning fragment, saves it, and
 * then schedules or cancels that card's auto-reset alarm. A non-positive delay, or no done
 * reminder that is auto-resettable, clears the reset time and cancels. Otherwise the reset time
 * becomes now plus the delay. The fragment's label is then refreshed if its view exists.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.ArrayList;

public final class AutoResetDelayListener implements TimeChangeCallback {
    public final ShowDialogClickListener holder;

    public AutoResetDelayListener(ShowDialogClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onTimeChanged(long millis) {
        Tables.T_REMINDER t_reminder;
        CardFragment2 cardFragment = this.holder.owner;
        Tables.T_CARD t_card = cardFragment.card;
        if (t_card != null) {
            // Negative input is clamped to zero, so a delay of -5 is stored as 0 and takes the
            // cancel branch.
            t_card.N_SIMPLE_AUTO_RESET_DELAY = Math.max(millis, 0);
            if (cardFragment.card.N_SIMPLE_AUTO_RESET_DELAY <= 0) {
                Tables.T_CARD t_card2 = cardFragment.card;
                t_card2.N_SIMPLE_AUTO_RESET_TIME = 0L;
                t_card2.save();
                AlarmAutoReset.cancelAutoReset(cardFragment.card.N_ID);
            } else {
                ArrayList loadDoneReminders = CardAutoResetHelper.loadDoneReminders(t_card.N_ID);
                int size = loadDoneReminders.size();
                int i = 0;
                // Finds the first done reminder that is auto-resettable. t_reminder stays null
                // when none qualifies, including when the list is empty, which leads to the same
                // cancel path as a zero delay.
                while (true) {
                    if (i < size) {
                        t_reminder = (Tables.T_REMINDER) loadDoneReminders.get(i);
                        i++;
                        if (CardAutoResetHelper.isAutoResettable(t_reminder)) {
                            break;
                        }
                    } else {
                        t_reminder = null;
                        break;
                    }
                }
                if (t_reminder == null) {
                    Tables.T_CARD t_card3 = cardFragment.card;
                    t_card3.N_SIMPLE_AUTO_RESET_TIME = 0L;
                    t_card3.save();
                    AlarmAutoReset.cancelAutoReset(cardFragment.card.N_ID);
                } else {
                    Tables.T_CARD t_card4 = cardFragment.card;
                    // For example, a delay of 3600000 ms saved at time T sets the reset for T +
                    // 3600000. The card is saved before scheduling, so the alarm sees the new
                    // time.
                    t_card4.N_SIMPLE_AUTO_RESET_TIME = System.currentTimeMillis() + t_card4.N_SIMPLE_AUTO_RESET_DELAY;
                    cardFragment.card.save();
                    AlarmAutoReset.scheduleAutoReset(cardFragment.card);
                }
            }
        }
        if (cardFragment.autoResetValue == null) {
            return;
        }
        CardFragment2.setBeforeLabel(cardFragment.autoResetValue, cardFragment.card.N_SIMPLE_AUTO_RESET_DELAY);
    }
}
