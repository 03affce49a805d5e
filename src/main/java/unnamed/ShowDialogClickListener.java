/*
 * On click, opens a ReminderBeforeDialog preset with the fragment card's auto-reset delay and
 * passes it an AutoResetDelayListener built on this listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.MainApplication;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final CardFragment2 fragment;
    /** The same fragment, as AutoResetDelayListener names it. */
    public final CardFragment2 owner;

    public ShowDialogClickListener(CardFragment2 cardFragment) {
        this.fragment = cardFragment;
        this.owner = cardFragment;
    }

    @Override
    public final void onClick(View view) {
        Activity currentActivity = MainApplication.getCurrentActivity();
        // The dialog is skipped when there is no current activity or it is finishing, since a
        // dialog cannot be shown on a finishing activity's window.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            ReminderBeforeDialog reminderBeforeDialog = new ReminderBeforeDialog(currentActivity, this.fragment.card.N_SIMPLE_AUTO_RESET_DELAY, false, new AutoResetDelayListener(this));
            reminderBeforeDialog.show();
        }
    }
}
