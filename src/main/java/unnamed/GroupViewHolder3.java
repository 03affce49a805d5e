package unnamed;

import android.widget.TextView;

/**
 * Views of a day header row in the scheduled card's list, with the day (start-of-day millis) the
 * group stands for.
 */
public final class GroupViewHolder3 {
    public TextView titleView;
    public Long groupTime;
}
