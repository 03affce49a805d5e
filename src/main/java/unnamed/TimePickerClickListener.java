/*
 * On each click, opens a new PopupEnterTime below the anchor, preset to the time captured at
 * construction; its changes go to a ReminderTimeChangeListener for the preference.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.preference.TimePreferenceCompat;
import com.minedor.alarm.utils.PopupEnterTime;

public final class TimePickerClickListener implements View.OnClickListener {
    public final TimePreferenceCompat preference;
    public final long time;
    public final TextView anchor;

    public TimePickerClickListener(TimePreferenceCompat preference, long time, TextView anchor) {
        this.preference = preference;
        // Fixed when the listener is built, so a later change shows only if a new listener is set.
        this.time = time;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View v) {
        PopupEnterTime timePicker = new PopupEnterTime(preference.getContext(),
                new ReminderTimeChangeListener(preference));
        timePicker.setTimeInMillis(time);
        timePicker.showAsDropDown(anchor);
    }

}
