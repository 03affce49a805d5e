package unnamed;

import android.view.View;

/**
 * The keyboard's done action in the quick reminder dialog acts as its positive button: the
 * reminder is kept and the dialog closes.
 */
public final class ImeDoneListener implements SwipeCloseListener {
    public final ReminderEntryDialog dialog;

    public ImeDoneListener(ReminderEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClosed() {
        View positive = dialog.findViewById(ViewIds.positive_button);
        if (positive != null) {
            positive.performClick();
        } else {
            dialog.closeDialog(true);
        }
    }
}
