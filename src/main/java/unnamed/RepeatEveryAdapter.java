/*
 * Shows each Integer of a spinner as one text row, -1 as a localized "custom" label and any other
 * value as its digits. getView and getDropDownView both go through bind, so the closed spinner and
 * its drop-down rows look alike.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.List;

/**
 * Values of the "repeat every" spinner of the custom repeat dialog's month page: -1 (the months
 * picked in the grid, shown as "custom") or a number of months.
 */
public final class RepeatEveryAdapter extends ArrayAdapter<Integer> {
    public final int kind;

    public RepeatEveryAdapter(Context context, int resource, List<Integer> values, int kind) {
        super(context, resource, values);
        this.kind = kind;
    }

    private View bind(int position, View convertView) {
        // A row is inflated only when none is recycled; its check mark is hidden once here, and
        // recycled rows stay hidden.
        if (convertView == null) {
            convertView = View.inflate(getContext(), LayoutResources.spinner_list_item_have_check, null);
            convertView.findViewById(ViewIds.check_view).setVisibility(View.GONE);
        }
        TextView textView = convertView.findViewById(ViewIds.text_view);
        textView.setTypeface(MainApplication.getFont());
        if (MainApplication.isDarkThemeActive()) {
            textView.setTextColor(0xfff5f5f7);
        }
        int value = getItem(position);
        // The label is lower-cased, then capitalized, so -1 reads as a capitalized word; 3 shows
        // as "3".
        textView.setText(value == -1 ? Utils.capitalize(getContext().getString(StringIds.custom).toLowerCase()) : String.valueOf(value));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }
}
