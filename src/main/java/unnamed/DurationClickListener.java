package unnamed;

import android.view.View;

import com.minedor.alarm.utils.PopupEnterTime;

/**
 * Tap on the duration value of the reminder dialog: opens the time entry popup under it, limited
 * to the duration bar's maximum and starting at the current duration; the entered minutes go to
 * DurationTimeChangeListener.
 */
public final class DurationClickListener implements View.OnClickListener {
    public final ReminderDialog dialog;
    public final DurationSeekBarListener seekListener;
    public final int maxMinutes;
    public final int duration;

    public DurationClickListener(ReminderDialog dialog, DurationSeekBarListener seekListener, int maxMinutes, int duration) {
        this.dialog = dialog;
        this.seekListener = seekListener;
        this.maxMinutes = maxMinutes;
        this.duration = duration;
    }

    @Override
    public final void onClick(View view) {
        PopupEnterTime popup = new PopupEnterTime(dialog.getContext(), new DurationTimeChangeListener(this, seekListener));
        popup.setMaxMinutes(maxMinutes);
        // The bar may have moved since this listener was made, so its position is the start.
        popup.setTimeInMinutes(dialog.durationSeekBar != null ? dialog.durationSeekBar.getProgress() : duration);
        popup.showAsDropDown(view);
    }
}
