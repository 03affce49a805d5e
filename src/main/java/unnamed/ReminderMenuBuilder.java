/*
 * Builds the items for a floating popup's reminder menu, based on the reminder shown in the
 * popup's swipe view. Each item is a styled TextView sharing one click listener. Fixed actions are
 * told apart by view id, and time choices carry their time in milliseconds as a tag.
 * resetReminderTime is a static helper that sets a new time and clears the origin time and the
 * done and shown flags, then recomputes subtask completion.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.Reference;
import java.text.Format;
import java.util.ArrayList;

public final class ReminderMenuBuilder extends BaseMenuBuilder {
   public final FloatingBarPopup host;

   public ReminderMenuBuilder(FloatingBarPopup host) {
      super(host, 1);
      this.host = host;
   }

   public static void resetReminderTime(long time, Tables.T_REMINDER reminder) {
      // The origin time is zeroed rather than kept, so any earlier original time is dropped
      // together with the done and shown state.
      reminder.N_TIME = time;
      reminder.N_ORIGIN_TIME = 0L;
      reminder.N_DONE = false;
      reminder.N_SHOWED = false;
      reminder.updateSubtaskDone();
   }

   // Builds time choices for a multi-time reminder, presets for an unset one, or edit actions otherwise.
   @Override
   public final ArrayList buildMenuItems() {
      // One listener instance serves every item built in this call.
      MenuItemClickListener listener = new MenuItemClickListener(this);
      ArrayList items = new ArrayList();
      FloatingBarPopup popup = this.host;
      Reference swipeViewRef = popup.swipeViewRef;
      Context context = popup.context;
      // With no swipe view, or one whose reference has been cleared, nothing is added and the
      // empty list is returned.
      if (swipeViewRef != null && swipeViewRef.get() != null) {
         Tables.T_REMINDER reminder = ((SwipeView)popup.swipeViewRef.get()).getReminder();
         TextView item;
         // A reminder with a time list gets exactly one item per listed time and no other actions.
         if (reminder.O_TIME_LIST != null) {
            // The format is chosen once, before the loop, and shared by every time item.
            Format timeFormat = Utils.getBestTimeFormat();
            for (Long time : reminder.O_TIME_LIST) {
               long millis = time;
               item = new TextView(context);
               // The tag holds the time as a boxed Long in milliseconds; these items set no view
               // id.
               item.setTag(millis);
               this.styleItem(item);
               // Each label is the character for code point 128336, a space, then the formatted
               // time.
               item.setText((CharSequence)(Utils.unicode(128336) + " " + timeFormat.format(time)));
               item.setOnClickListener(listener);
               items.add(item);
            }
         } else {
            // No time set yet (N_TIME is 0): offers the presets soon, today, tomorrow and weekend,
            // plus custom, with a separator between each. It then returns early so the edit
            // actions below are skipped.
            if (reminder.N_TIME == 0L) {
               item = new TextView(context);
               item.setId(ViewIds.soon_id);
               this.styleItem(item);
               item.setText((CharSequence)(Utils.unicode(128336) + " " + popup.getResourceString(StringIds.soon)));
               item.setOnClickListener(listener);
               items.add(item);
               items.add(this.createSeparator());
               item = new TextView(context);
               item.setId(ViewIds.today_id);
               this.styleItem(item);
               item.setText((CharSequence)(Utils.unicode(128336) + " " + popup.getResourceString(StringIds.today)));
               item.setOnClickListener(listener);
               items.add(item);
               items.add(this.createSeparator());
               item = new TextView(context);
               // Only the tomorrow item sets the app font, and it does so before styleItem runs.
               item.setTypeface(MainApplication.getFont());
               item.setId(ViewIds.tomorrow_id);
               this.styleItem(item);
               item.setText((CharSequence)(Utils.unicode(128336) + " " + popup.getResourceString(StringIds.tomorrow)));
               item.setOnClickListener(listener);
               items.add(item);
               items.add(this.createSeparator());
               item = new TextView(context);
               item.setId(ViewIds.weekend_id);
               this.styleItem(item);
               item.setText((CharSequence)(Utils.unicode(128336) + " " + popup.getResourceString(StringIds.weekend)));
               item.setOnClickListener(listener);
               items.add(item);
               items.add(this.createSeparator());
               item = new TextView(context);
               item.setId(ViewIds.custom_id);
               this.styleItem(item);
               // Custom has no prefix character; its text is set straight from the string resource
               // id.
               item.setText(StringIds.custom);
               item.setOnClickListener(listener);
               items.add(item);
               return items;
            }

            // A reminder with a time and no time list gets clear, repeat, +5 minutes, +15 minutes,
            // +1 hour, +1 day and custom, with a separator between each.
            item = new TextView(context);
            item.setId(ViewIds.clear_id);
            this.styleItem(item);
            // Clear and repeat use the characters for code points 10006 and 8635 as prefixes, like
            // the time items.
            item.setText((CharSequence)(Utils.unicode(10006) + " " + popup.getResourceString(StringIds.clear)));
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            item.setId(ViewIds.repeat_id);
            this.styleItem(item);
            item.setText((CharSequence)(Utils.unicode(8635) + " " + popup.getResourceString(StringIds.repeat)));
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            item.setId(ViewIds.add_5min_id);
            this.styleItem(item);
            // The duration labels are read from resources and lowercased with the default locale.
            item.setText((CharSequence)context.getResources().getString(StringIds.b_plus5m).toLowerCase());
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            item.setId(ViewIds.add_15min_id);
            this.styleItem(item);
            item.setText((CharSequence)context.getResources().getString(StringIds.b_plus15m).toLowerCase());
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            item.setId(ViewIds.add_1hour_id);
            this.styleItem(item);
            item.setText((CharSequence)context.getResources().getString(StringIds.b_plus1h).toLowerCase());
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            item.setId(ViewIds.add_1day_id);
            this.styleItem(item);
            item.setText((CharSequence)context.getResources().getString(StringIds.b_plus1d).toLowerCase());
            item.setOnClickListener(listener);
            items.add(item);
            items.add(this.createSeparator());
            item = new TextView(context);
            // custom_id is shared with the preset menu, so custom is recognised by the same id in
            // both menus.
            item.setId(ViewIds.custom_id);
            this.styleItem(item);
            item.setText(StringIds.custom);
            item.setOnClickListener(listener);
            items.add(item);
         }
      }

      // Also the exit for the missing swipe view case, which returns the list still empty.
      return items;
   }
}
