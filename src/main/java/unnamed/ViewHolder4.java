/*
 * Groups two text views and one image view as plain mutable fields, which stay null until
 * assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder4 {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;

    public ViewHolder4() {
    }
}
