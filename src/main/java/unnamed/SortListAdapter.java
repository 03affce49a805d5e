/*
 * Builds the rows of the sort screen from a list of T_CARD items and reuses row views through a
 * view holder kept in the view tag. Each row shows a title, a reminder count, a send button and a
 * hide toggle. The two button listeners are created once per inflated row and call back into the
 * activity. The current card is set as each button's tag, so a shared listener can tell which card
 * was clicked. Colours come from a ColorPalette built per item and depend on whether the dark
 * theme is active.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;

import java.util.List;

public final class SortListAdapter extends ArrayAdapter<Tables.T_CARD> {

    public final SortActivity activity;

    /**
     * Resource id 0 is passed because getView inflates the row layout itself.
     */
    public SortListAdapter(SortActivity activity, SortActivity context, List<Tables.T_CARD> objects) {
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View converView, ViewGroup parent) {
        SortListViewHolder viewHolder;
        View view;
        Tables.T_CARD item = getItem(position);
        // Listeners and typefaces are set only when a row is inflated; a reused row just takes its
        // holder from the tag.
        if (converView == null) {
            viewHolder = new SortListViewHolder();
            view = View.inflate(getContext(), LayoutResources.sort_list_item, null);
            viewHolder.titleText = view.findViewById(ViewIds.title_text);
            viewHolder.reminderCounter = view.findViewById(ViewIds.reminder_counter);
            viewHolder.sendButton = view.findViewById(ViewIds.send_button);
            viewHolder.sendButton.setOnClickListener(new SendClickListener(this.activity));
            viewHolder.visibleButton = view.findViewById(ViewIds.visible_button);
            viewHolder.visibleButton.setOnClickListener(new HideToggleListener(this.activity));
            viewHolder.titleText.setTypeface(MainApplication.getFontBold());
            viewHolder.reminderCounter.setTypeface(MainApplication.getFont());
            view.setTag(viewHolder);
        } else {
            viewHolder = (SortListViewHolder)converView.getTag();
            view = converView;
        }
        // Set on every call, because a reused row may have last shown another card.
        viewHolder.sendButton.setTag(item);
        viewHolder.visibleButton.setTag(item);

        // INVISIBLE keeps the button's space in the layout, so rows stay aligned whichever cards
        // hide it.
        if (item.N_PASSCODE != null) {
            viewHolder.sendButton.setVisibility(View.INVISIBLE);
        } else if ("5".equals(item.N_ID) || MainApplication.isCalendarId(item.N_ID)) {
            viewHolder.sendButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.sendButton.setVisibility(View.VISIBLE);
        }

        // This check runs after the chain above and overrides it, so "sheduled" hides the button
        // even without a passcode.
        if (TextUtils.equals(item.N_ID, "sheduled")) {
            viewHolder.sendButton.setVisibility(View.INVISIBLE);
        }
        viewHolder.titleText.setText(item.N_TITLE);
        int reminderCount = Tables.T_REMINDER.getReminderCount(item);
        // A zero count hides the counter; otherwise it is shown as text, for example 3 becomes
        // "3".
        if (reminderCount == 0) {
            viewHolder.reminderCounter.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.reminderCounter.setVisibility(View.VISIBLE);
            viewHolder.reminderCounter.setText("" + reminderCount);
        }
        ColorPalette colorPalette = new ColorPalette(item);
        if (MainApplication.isDarkThemeActive()) {
            // Clears any light-theme colour left on a reused row.
            view.setBackground(null);
            viewHolder.titleText.setTextColor(colorPalette.titleTextColor);
            viewHolder.reminderCounter.setTextColor(colorPalette.counterTextColor);
        } else {
            view.setBackgroundColor(colorPalette.backgroundColor);
            viewHolder.titleText.setTextColor(colorPalette.titleTextColor);
            viewHolder.reminderCounter.setTextColor(colorPalette.counterTextColor);
        }
        boolean z = item.N_HIDE;
        ImageView imageView = viewHolder.visibleButton;
        // N_HIDE only picks the icon; the toggle itself is handled in HideToggleListener.
        if (z) {
            imageView.setImageResource(DrawableResources.button_invisibile);
        } else {
            imageView.setImageResource(DrawableResources.button_visibile);
        }
        return view;
    }
}
