package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of one row of the place history list (layout line_history_dialog).
 */
public final class GeoHistoryHolder {
    public TextView titleView;
    public ImageButton infoButton;
}
