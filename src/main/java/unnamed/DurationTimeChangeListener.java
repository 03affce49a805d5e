/*
 * Applies a duration entered in the time popup to the reminder dialog: it marks the dialog as
 * changed, moves the seek bar, then stores and shows the value that the seek bar ends up holding.
 */
package unnamed;

import com.minedor.alarm.utils.PopupEnterTime;
import com.minedor.alarm.utils.Utils;

public final class DurationTimeChangeListener implements PopupEnterTime.OnTimeChangedListener {
    public final DurationSeekBarListener seekListener;
    public final DurationClickListener owner;

    public DurationTimeChangeListener(DurationClickListener owner, DurationSeekBarListener seekListener) {
        this.seekListener = seekListener;
        this.owner = owner;
    }

    @Override
    public final void onTimeChange(int i) {
        ReminderDialog reminderDialog = this.owner.dialog;
        reminderDialog.changed = true;
        // The listener is detached while the progress is set, so this change does not call it, and
        // it is reattached afterwards.
        reminderDialog.durationSeekBar.setOnSeekBarChangeListener(null);
        reminderDialog.durationSeekBar.setProgress(i);
        reminderDialog.durationSeekBar.setOnSeekBarChangeListener(this.seekListener);
        // The value is read back from the seek bar rather than taken from i, so the stored value
        // is the seek bar's clamped progress.
        reminderDialog.reminder.N_DURATION = reminderDialog.durationSeekBar.getProgress();
        reminderDialog.durationValue.setText(Utils.convertMinutesToString(reminderDialog.durationSeekBar.getProgress()));
    }
}
