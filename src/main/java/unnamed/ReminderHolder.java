package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.database.Tables;

/**
 * What the repeat list of a RepeatDialog showed before "every..." or "custom" opened its own
 * dialog: the reminder's rule and custom rule and the selected row. Cancelling that dialog puts
 * them back (ActionTask kinds 17 and 22); apply() settles a confirmed custom rule.
 */
public final class ReminderHolder {
    public final SelectRepeatRunnable listener;
    public final String rrule;
    public final String customRrule;
    public final int selection;

    public ReminderHolder(SelectRepeatRunnable listener, Tables.T_REMINDER reminder, int selection) {
        this.listener = listener;
        this.rrule = reminder.N_RRULE;
        this.customRrule = reminder.N_CUSTOM_RRULE;
        this.selection = selection;
    }

    /**
     * After a custom rule was confirmed: an empty rule falls back to "never", any other keeps the
     * custom row and shows the repeat settings.
     */
    public void apply() {
        RepeatAdapter adapter = this.listener.adapter;
        if (TextUtils.isEmpty(adapter.host.reminder.N_CUSTOM_RRULE)) {
            adapter.resetRepeat();
        } else {
            adapter.host.showRepeatHolder();
        }
    }

    /** The name under which ViewSetupRunnable calls apply when the custom repeat dialog closes. */
    public void dismiss() {
        apply();
    }
}
