package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.List;

/**
 * The reminder dialog's card spinner: one row per card, showing its title, styled like the
 * dialog's other spinner (place/time).
 */
public final class CardAdapter extends ArrayAdapter {
    public final ReminderDialog dialog;

    public CardAdapter(ReminderDialog dialog, Context context, List cards) {
        super(context, LayoutResources.spinner_list_item, cards);
        this.dialog = dialog;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            text = (TextView) View.inflate(getContext(), LayoutResources.spinner_list_item, null);
            // The closed spinner text has no padding, unlike the drop-down rows.
            text.setPadding(0, 0, 0, 0);
            text.setTypeface(MainApplication.getFont());
            if (MainApplication.isDarkThemeActive()) {
                text.setTextColor(-657929);
                text.setBackground(new ColorDrawable(-14935010));
            } else {
                text.setBackground(new ColorDrawable(-1));
            }
        } else {
            text = (TextView) convertView;
        }
        // A disabled spinner greys the shown text.
        if (dialog.cardSpinner != null && !dialog.cardSpinner.isEnabled()) {
            text.setTextColor(-3355444);
        }
        text.setText(((Tables.T_CARD) getItem(position)).N_TITLE);
        return text;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            text = (TextView) View.inflate(getContext(), LayoutResources.spinner_list_item, null);
            text.setTypeface(MainApplication.getFont());
            text.setPadding(50, 20, 50, 20);
            if (MainApplication.isDarkThemeActive()) {
                text.setTextColor(-657929);
                text.setBackgroundResource(DrawableResources.selector_blue_white_frame_dark);
            } else {
                text.setBackgroundResource(DrawableResources.selector_blue_white_frame);
            }
        } else {
            text = (TextView) convertView;
        }
        text.setText(((Tables.T_CARD) getItem(position)).N_TITLE);
        if (parent instanceof ListView) {
            ((ListView) parent).setDivider(null);
            ((ListView) parent).setDividerHeight(0);
        }
        return text;
    }
}
