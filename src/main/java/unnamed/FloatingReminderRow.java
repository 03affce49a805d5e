package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of one reminder row in the floating reminder list (layout
 * reminder_floating_view_list_line).
 */
public final class FloatingReminderRow {
    public ImageButton checkButton;
    public ImageButton attachmentButton;
    public ImageButton infoButton;
    public TextView importantText;
    public TextView upperText;
    public TextView noteText;
    public TextView lowerText;
    public View notificationView;
    public View trashButton;
}
