package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import java.util.List;

/**
 * A ReminderDialog spinner styled like its place/time spinner (SelectionListAdapter mode 3): the
 * closed text in the app font without padding, themed drop-down rows without dividers.
 */
public abstract class DialogSpinnerAdapter<T> extends ArrayAdapter<T> {

    protected DialogSpinnerAdapter(Context context, List<T> items) {
        super(context, LayoutResources.spinner_list_item, items);
    }

    /** The text shown for an item. */
    protected abstract CharSequence label(T item);

    /** Whether the closed text is greyed, as for a disabled spinner. */
    protected boolean greyed() {
        return false;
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
        if (greyed()) {
            text.setTextColor(-3355444);
        }
        text.setText(label(getItem(position)));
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
        text.setText(label(getItem(position)));
        if (parent instanceof ListView) {
            ((ListView) parent).setDivider(null);
            ((ListView) parent).setDividerHeight(0);
        }
        return text;
    }
}
