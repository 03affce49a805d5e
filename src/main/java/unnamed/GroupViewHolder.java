package unnamed;

import android.widget.TextView;

/**
 * Views of a row that shows only a title: a day header of the floating reminder list, a sound type
 * row.
 */
public final class GroupViewHolder {
    public TextView titleView;
}
