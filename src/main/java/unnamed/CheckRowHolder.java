package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a checkable list row (layouts line_before and line_custom_repeat): a check mark and a
 * title.
 */
public final class CheckRowHolder {
    public ImageView checkView;
    public TextView titleView;
}
