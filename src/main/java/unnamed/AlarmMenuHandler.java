/*
 * Drives the alarm clock card's menu. onClick builds an ActionSheetFragment on the owning fragment
 * and shows it, and both items it adds get this object as their click target. handleAction tells
 * the choices apart by the item's title, matching the "HIDE_CARD" and "SETTINGS" strings given to
 * createItem. The sheet is kept in owner.actionSheet, which is how a second tap finds a sheet that
 * is already open.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class AlarmMenuHandler implements View.OnClickListener, ActionListener {
   public final AlarmClockFragment owner;

   public AlarmMenuHandler(AlarmClockFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void handleAction(RippleRow actionOption) {
      String name = actionOption.title;
      // Hiding clears the card's preference flag, broadcasts the hide action and stops any alarm
      // sound, then cancels and deletes every alarm in the table.
      if ("HIDE_CARD".equals(name)) {
         SharedPreferences.Editor edit = MainApplication.getAppPreferences().edit();
         int index = 0;
         edit.putBoolean("alarm_clock_card", false).apply();
         MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_ALARM_CLOCK"));
         AlarmClockBroadcast.stopAlarmSound();
         ArrayList alarms = Tables.T_ALARM_CLOCK.getAlarms();
         int size = alarms.size();

         // Each alarm is cancelled before it is removed from the table; an empty list skips the
         // loop.
         while (index < size) {
            Object item = alarms.get(index);
            index++;
            Tables.T_ALARM_CLOCK alarm = (Tables.T_ALARM_CLOCK) item;
            alarm.cancel();
            alarm.remove();
         }
      } else if ("SETTINGS".equals(name) && MainApplication.getCurrentActivity() instanceof MainActivity && !MainApplication.isCurrentActivityUnavailable()) {
         ((MainActivity) MainApplication.getCurrentActivity()).openSettings();
      }
   }

   @Override
   public final void onClick(View v) {
      AlarmClockFragment card = this.owner;
      ActionSheetFragment sheet = card.actionSheet;
      // A new sheet is built only when there is no sheet or the old one is no longer showing, and
      // only while there is a current activity to host it.
      if ((sheet == null || !sheet.showing) && MainApplication.getCurrentActivity() != null) {
         card.actionSheet = ActionSheetFragment.create(MainApplication.getCurrentActivity());
         if (MainApplication.isDarkThemeActive()) {
            card.actionSheet.setDarkBackground(-16777216);
            card.actionSheet.setItemColors();
            card.actionSheet.setItemBackground();
            card.actionSheet.setCancelColor();
         }

         card.actionSheet.setCancelText(StringIds.cancel);
         RippleRow item = card.actionSheet.createItem(StringIds.hide_the_list, "HIDE_CARD");
         item.setOnClick(this);
         item.setTypeface(MainApplication.getFontRegular());
         item.setIcon(DrawableResources.button_trash);
         item.setColor(-14326805);
         if (TextUtils.equals("alarm_clock", MainApplication.getDefaultListOrNull())) {
            item = card.actionSheet.createItem(StringIds.settings, "SETTINGS");
            item.setOnClick(this);
            item.setTypeface(MainApplication.getFontRegular());
            item.setIcon(DrawableResources.settings_button);
         }

         card.actionSheet.show();
      }

   }
}
