/*
 * Builds the rows of the floating bar's location menu from the reminder behind the bar's swipe
 * view. The clear row, when present, comes first, then one row per stored place, with a separator
 * between neighbouring rows. All rows share one listener, so the row itself tells the listener
 * what was picked.
 */
package unnamed;

import android.widget.TextView;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * The floating bar's location button: opens a row with the places used before (T_GEO_HISTORY,
 * newest first), and "clear" while the reminder has a place. A picked place or clear is handled
 * by ReminderLocationClickListener.
 */
public final class ReminderEditor2 extends BaseMenuBuilder {

    public ReminderEditor2(FloatingBarPopup popup) {
        super(popup, 2);
    }

    @Override
    public ArrayList buildMenuItems() {
        ArrayList items = new ArrayList();
        FloatingBarPopup popup = this.popup;
        // No rows are built when there is no swipe view to read the reminder from.
        if (popup.swipeViewRef == null || popup.swipeViewRef.get() == null) {
            return items;
        }
        Tables.T_REMINDER reminder = ((SwipeView) popup.swipeViewRef.get()).getReminder();
        // The clear row carries no tag and is known by its id; each place row carries its
        // T_GEO_HISTORY entry as its tag.
        ReminderLocationClickListener listener = new ReminderLocationClickListener(this);
        if (reminder.N_GEOLOCATION) {
            TextView item = new TextView(popup.context);
            item.setId(ViewIds.clear_id);
            styleItem(item);
            item.setText(Utils.unicode(10006) + " " + popup.getResourceString(StringIds.clear));
            item.setOnClickListener(listener);
            items.add(item);
        }
        for (Tables.T_GEO_HISTORY place : Tables.T_GEO_HISTORY.getHistory()) {
            // Separators go only between rows: with a clear row and two places the list is clear,
            // separator, place, separator, place; with no clear row the first place has none
            // before it.
            if (!items.isEmpty()) {
                items.add(createSeparator());
            }
            TextView item = new TextView(popup.context);
            item.setTag(place);
            styleItem(item);
            item.setText(Utils.unicode(128205) + " " + place.N_NAME);
            item.setOnClickListener(listener);
            items.add(item);
        }
        return items;
    }
}
