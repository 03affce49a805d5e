/*
 * Handles a button of the reminder-before dialog: action 0 reports the dialog's selected time to
 * its listener, when one is set, and any other action only closes the dialog.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int action;
    public final ReminderBeforeDialog dialog;

    public DialogButtonClickListener(ReminderBeforeDialog dialog, int flags) {
        this.action = flags;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        ReminderBeforeDialog alertDialog = dialog;
        switch (i) {
            case 0:
                if (alertDialog.listener != null) {
                    (alertDialog.listener)
                            .onTimeChanged(alertDialog.selectedMillis);
                }
                // Both branches dismiss; the confirming one reports first.
                alertDialog.dismiss();
                return;
            default:
                alertDialog.dismiss();
                return;
        }
    }
}
