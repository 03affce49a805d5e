package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;

/**
 * The card's reminders on its settings side, one title per row in the card's colours, with the
 * drag handle (info_button) that reorders them. Special cards keep their order (dragEnabled
 * false hides the handle).
 */
public final class CardReminderListAdapter extends ArrayAdapter<Tables.T_REMINDER> {
    public final Tables.T_CARD card;
    public ColorPalette palette;
    public boolean dragEnabled = true;

    public CardReminderListAdapter(Activity activity, Tables.T_CARD card, ElementArray<Tables.T_REMINDER> reminders) {
        super(activity, 0);
        this.card = card;
        this.palette = new ColorPalette(card);
        for (Tables.T_REMINDER reminder : reminders) {
            // The card's list keeps a null entry for its new-item row; it is not a reminder.
            if (reminder != null) {
                add(reminder);
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(getContext(), LayoutResources.drag_front_layout, null);
            ((TextView) view.findViewById(ViewIds.title_text)).setTypeface(MainApplication.getFont());
        }
        Tables.T_REMINDER reminder = getItem(position);
        TextView title = (TextView) view.findViewById(ViewIds.title_text);
        title.setText(reminder == null ? "" : reminder.N_TITLE);
        title.setTextColor(reminder != null && reminder.N_DONE ? this.palette.doneTextColor : this.palette.upperTextColor);
        ImageView handle = (ImageView) view.findViewById(ViewIds.info_button);
        handle.setImageResource(DrawableResources.ic_drag);
        handle.setVisibility(this.dragEnabled ? View.VISIBLE : View.INVISIBLE);
        view.setBackgroundColor(this.palette.backgroundColor);
        return view;
    }
}
