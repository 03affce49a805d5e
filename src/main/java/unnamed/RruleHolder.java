/*
 * Click listener that saves the dialog's custom RRULE onto its reminder and then asks the dialog
 * to dismiss, passing an ActionTask built with code 21.
 */
package unnamed;

import android.view.View;

public final class RruleHolder implements View.OnClickListener {
    public final RepeatEveryDialog owner;

    public RruleHolder(RepeatEveryDialog repeatEveryDialog) {
        this.owner = repeatEveryDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RepeatEveryDialog repeatEveryDialog = this.owner;
        repeatEveryDialog.reminder.N_CUSTOM_RRULE = repeatEveryDialog.buildCustomRRule();
        repeatEveryDialog.dismissThen(new ActionTask(this, 21));
    }
}
