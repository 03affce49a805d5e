/*
 * Plain holder for a reminder row's button, label and container views, all assigned by callers.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReminderViewHolder
{
    public ImageButton button;
    public TextView label;
    public RelativeLayout container;
}
