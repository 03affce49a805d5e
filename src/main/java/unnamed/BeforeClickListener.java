package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * The card settings row "default before time": opens the before-time picker on the card's default
 * and stores the choice, which new reminders of the card take over.
 */
public final class BeforeClickListener implements View.OnClickListener, TimeChangeCallback {
    public final CardFragment2 fragment;

    public BeforeClickListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = MainApplication.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            new ReminderBeforeDialog(activity, fragment.card.N_DEFAULT_BEFORE_TIME, false, this).show();
        }
    }

    @Override
    public final void onTimeChanged(long millis) {
        Tables.T_CARD card = fragment.card;
        if (card == null) {
            return;
        }
        card.N_DEFAULT_BEFORE_TIME = Math.max(millis, 0L);
        card.save();
        if (fragment.defaultBeforeValue != null) {
            CardFragment2.setBeforeLabel(fragment.defaultBeforeValue, card.N_DEFAULT_BEFORE_TIME);
        }
    }
}
