package unnamed;

import android.view.View;

/**
 * Cancel button of a dialog: kind 0 closes the custom repeat dialog without storing the rule
 * shown; the reminder dialog's cancel closes it without copying anything into the reminder and
 * tells its listener the edit was cancelled.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final int kind;
    public final ReminderDialog owner;
    public final CustomRepeatDialog repeatDialog;

    public CancelClickListener(CustomRepeatDialog repeatDialog, int kind) {
        this.kind = kind;
        this.repeatDialog = repeatDialog;
        this.owner = null;
    }

    public CancelClickListener(ReminderDialog owner) {
        this.kind = 1;
        this.owner = owner;
        this.repeatDialog = null;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            repeatDialog.dismissThen(new ViewSetupRunnable(repeatDialog, 1));
            return;
        }
        ReminderDialog dialog = this.owner;
        if (dialog.saved) {
            return;
        }
        dialog.saved = true;
        dialog.dismiss();
        if (dialog.calendarHelper != null) {
            dialog.calendarHelper.onCancel();
        }
    }
}
