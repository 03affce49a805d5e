package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * What a voice command on the tablet created: a reminder opens in the reminder dialog (saved when
 * the dialog closes, ReminderHost); an alarm or timer is already stored, so the open card is
 * refreshed.
 */
public final class DialogCallback implements ReminderLoadListener {
    public final ConfirmDialogListener owner;

    public DialogCallback(ConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ScheduleEntry entry) {
        TabletActivity activity = owner.owner.activity;
        if (entry.type == 1 && entry.reminder != null) {
            activity.fragmentHolder.postDelayed(new ReminderHost(activity, entry.reminder), 10);
        } else if (activity.cardFragment != null) {
            activity.cardFragment.showContent();
        }
    }
}
