package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a card row on the sort screen.
 */
public final class SortListViewHolder {
    public TextView titleText;
    public TextView reminderCounter;
    public ImageView sendButton;
    public ImageView visibleButton;
}
