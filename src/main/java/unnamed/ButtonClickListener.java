package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ReminderEntryDialog owner;

    public ButtonClickListener(ReminderEntryDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean confirmed = false;
        // Input is saved and reported only for the positive button and only when a callback is
        // set. Any button closes the dialog, confirmed only for positive.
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
