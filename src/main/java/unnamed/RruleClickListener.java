/*
 * On click, stores the recurrence rule built by a CustomRepeatDialog in its reminder, then closes
 * the dialog with an ActionTask of code 18.
 */
package unnamed;

import android.view.View;

public final class RruleClickListener implements View.OnClickListener {
    public final CustomRepeatDialog owner;

    public RruleClickListener(CustomRepeatDialog customRepeatDialog) {
        this.owner = customRepeatDialog;
    }

    @Override
    public final void onClick(View view) {
        CustomRepeatDialog customRepeatDialog = this.owner;
        // The rule is stored before closeWith, so the reminder already holds it when the task is
        // created.
        customRepeatDialog.reminder.N_CUSTOM_RRULE = customRepeatDialog.buildRRule();
        customRepeatDialog.closeWith(new ActionTask(this, 18));
    }
}
