/*
 * Keeps one row's icon image view and label text view together as public fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView icon;
    public TextView label;
}
