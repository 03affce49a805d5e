package unnamed;

import android.content.Context;

import com.minedor.alarm.database.Tables;

import java.util.List;

/**
 * The reminder dialog's card spinner: one row per card, showing its title, styled like the
 * dialog's other spinner (place/time).
 */
public final class CardAdapter extends DialogSpinnerAdapter<Tables.T_CARD> {
    public final ReminderDialog dialog;

    @SuppressWarnings("unchecked")
    public CardAdapter(ReminderDialog dialog, Context context, List cards) {
        super(context, cards);
        this.dialog = dialog;
    }

    @Override
    protected CharSequence label(Tables.T_CARD card) {
        return card.N_TITLE;
    }

    /** A disabled spinner greys the shown text. */
    @Override
    protected boolean greyed() {
        return dialog.cardSpinner != null && !dialog.cardSpinner.isEnabled();
    }
}
