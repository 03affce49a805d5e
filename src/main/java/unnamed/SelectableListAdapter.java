/*
 * Turns each list item into a plain text row: a recycled row that is already a TextView is reused,
 * otherwise a padded TextView is built with the app font and a text colour picked by the active
 * theme.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.List;

/**
 * Rows of a ListSelectorDialog: one text row per item (a calendar shows its name). Mode 1 is a
 * single choice, picked by tapping the row.
 */
public final class SelectableListAdapter extends ArrayAdapter {
    public final int mode;

    public SelectableListAdapter(Context context, int resource, List items, int mode) {
        super(context, resource, items);
        this.mode = mode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        // Styling is applied only when a row is created, so a reused row keeps the look from its
        // first build.
        if (convertView instanceof TextView) {
            text = (TextView) convertView;
        } else {
            text = new TextView(getContext());
            int padding = Utils.dpToPx(14.0F);
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            text.setTypeface(MainApplication.getFont());
            text.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
        }
        Object item = getItem(position);
        // Any item other than a CalendarEntry goes through String.valueOf, so a null item shows as
        // "null".
        text.setText(item instanceof CalendarEntry ? ((CalendarEntry) item).name : String.valueOf(item));
        return text;
    }
}
