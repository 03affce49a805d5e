/*
 * Handles clicks in one of two roles, fixed by the constructor used. For a reminder row, each
 * click goes to a SwipeButtonListener. For a ReminderEntryDialog, the positive button saves and
 * reports the reminder, and any button then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.swipeview.SwipeView;

public final class ButtonClickListener implements View.OnClickListener {
    public final ReminderEntryDialog owner;
    /** The buttons of a reminder row, when made with the row. */
    public final SwipeButtonListener rowButtons;

    public ButtonClickListener(ReminderEntryDialog owner) {
        this.owner = owner;
        this.rowButtons = null;
    }

    public ButtonClickListener(SwipeView row) {
        this.owner = null;
        this.rowButtons = new SwipeButtonListener(row);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.rowButtons != null) {
            this.rowButtons.onClick(view);
            return;
        }
        boolean confirmed = false;
        // saveInput and keyboardHelper.apply run before onResult, so the callback receives the
        // reminder after they change it. With no callback set, the dialog still closes as
        // confirmed.
        if (view.getId() == ViewIds.positive_button && this.owner.resultCallback != null) {
            this.owner.saveInput();
            this.owner.keyboardHelper.apply(this.owner.reminder);
            this.owner.resultCallback.onResult(this.owner.reminder, false);
        }
        if (view.getId() == ViewIds.positive_button) {
            confirmed = true;
        }
        this.owner.close(confirmed);
    }
}
