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
 * The "speak in voice" choices of a ReminderDialog, styled like the dialog's card spinner
 * (CardAdapter): plain text in the app font, themed drop-down rows.
 */
public final class VoiceAdapter extends ArrayAdapter<String> {
    public final ReminderDialog dialog;

    public VoiceAdapter(ReminderDialog dialog, Context context, List<String> choices) {
        super(context, LayoutResources.spinner_list_item, choices);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            text = (TextView) View.inflate(getContext(), LayoutResources.spinner_list_item, null);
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
        text.setText(getItem(position));
        return text;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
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
        text.setText(getItem(position));
        if (parent instanceof ListView) {
            ((ListView) parent).setDivider(null);
            ((ListView) parent).setDividerHeight(0);
        }
        return text;
    }
}
