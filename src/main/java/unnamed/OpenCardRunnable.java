package unnamed;

import com.minedor.alarm.toolbar.ToolbarCardActivity;

/**
 * Puts the chosen card fragment into the toolbar card sheet, slides the sheet in and, when the
 * screen was opened for a reminder, shows that reminder in the card.
 */
public final class OpenCardRunnable implements Runnable {
    public final ToolbarCardActivity activity;

    public OpenCardRunnable(ToolbarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToolbarCardActivity activity = this.activity;
        if (activity.isFinishing() || activity.cardController == null) {
            return;
        }
        // Committed at once so the fragment has its views before the reminder is shown.
        activity.getSupportFragmentManager().beginTransaction()
                .add(ViewIds.fragment_holder, activity.cardController)
                .commitNowAllowingStateLoss();
        activity.scheduleAfterLayout();
        if (activity.reminder != null) {
            activity.cardController.setReminder2(activity.reminder);
        }
    }
}
