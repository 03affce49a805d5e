/*
 * Listens to a checkbox in two dialogs and labels the hour range of the repeat dialog. Kind 0
 * drives the all-day toggle of CustomRepeatDialog: checked selects every weekday and resets the
 * hour span, unchecked shows the weekday circles and hour bar, building the circles only once. Any
 * other kind treats target as a DelayedAction2 and expands or collapses its ReminderDialog's date
 * section, then refreshes the label and the sound section. target must have the type its kind
 * expects, or the cast fails.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class ListenerAdapter implements CompoundButton.OnCheckedChangeListener, RangeChangeListener {
   public final int kind;
   public final Object target;

   public ListenerAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Labels the chosen hour range: the full 0 to 23 span reads as all day, otherwise the hour
    * range, followed by the weekday text only when a subset of days is chosen. For example 8 and
    * 17 with allWeekDays "135" gives the range text, a space, then the weekday text.
    */
   public void updateTimeRangeLabel(Integer start, Integer end) {
      CustomRepeatDialog dialog = (CustomRepeatDialog)this.target;
      int startHour = start;
      int endHour = end;
      // The whole day wins even when only some weekdays are chosen, so no weekday text is added.
      if (startHour == 0 && endHour == 23) {
         dialog.allDayText.setText(StringIds.all_day);
         return;
      }
      // All seven days or an empty string adds no weekday text; the label is just the hour range.
      if (!"1234567".equals(dialog.allWeekDays) && !dialog.allWeekDays.isEmpty()) {
         dialog.allDayText.setText(Utils.getHourRange(startHour, endHour) + " " + Utils.getWeekDaysFromInt(dialog.allWeekDays));
         return;
      }
      dialog.allDayText.setText(Utils.getHourRange(startHour, endHour));
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch (this.kind) {
         case 0: {
            CustomRepeatDialog dialog = (CustomRepeatDialog)this.target;
            int activeRes = dialog.circleActiveRes;
            if (isChecked) {
               dialog.allDayText.setText(StringIds.all_day);
               // While hidden, the range bar is reset to the full 0 to 23 span.
               dialog.allDayHolder.setVisibility(View.GONE);
               dialog.allDayRangeBar.setSelectedMaxValue(23);
               dialog.allDayRangeBar.setSelectedMinValue(0);

               // Every circle already built is marked active, matching the all-days string set
               // below.
               for (int index = 0; index < dialog.weekdaysHolder.getChildCount(); index++) {
                  dialog.weekdaysHolder.getChildAt(index).setBackgroundResource(activeRes);
               }

               // The digits 1 to 7 stand for the weekdays; each circle's background is chosen by
               // whether this string contains its digit.
               dialog.allWeekDays = "1234567";
            } else {
               int inactiveRes = dialog.circleInactiveRes;
               ArrayList weekdays = dialog.shortWeekdays;
               // Circles are built only while the holder is empty, so later toggles reuse the
               // first set.
               if (dialog.weekdaysHolder.getChildCount() <= 0) {
                  dialog.weekdaysHolder.removeAllViews();
                  // when the flag is set the first entry is added after the others
                  int first = dialog.useDarkTheme ? 1 : 0;

                  // One 42 dp square layout params object with 1 dp side margins is shared by
                  // every circle.
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(42.0F), Utils.dpToPx(42.0F));
                  params.leftMargin = Utils.dpToPx(1.0F);
                  params.rightMargin = Utils.dpToPx(1.0F);
                  ReminderEditHolder clickListener = new ReminderEditHolder(dialog, 1);

                  // Each circle is tagged with its 1-based day number, so index 2 gets tag 3, and
                  // is active when allWeekDays contains that digit.
                  for (int day = first; day < weekdays.size(); day++) {
                     int dayNumber = day + 1;
                     TextView view = new TextView(dialog.getContext());
                     view.setGravity(Gravity.CENTER);
                     view.setTextColor(Color.WHITE);
                     view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimension(DimenIds.small_text));
                     view.setBackgroundResource(dialog.allWeekDays.contains("" + dayNumber) ? activeRes : inactiveRes);
                     view.setLayoutParams(params);
                     view.setTag(Integer.valueOf(dayNumber));
                     view.setTypeface(MainApplication.getFontBold());
                     view.setText(((String)weekdays.get(day)).toUpperCase());
                     view.setOnClickListener(clickListener);
                     dialog.weekdaysHolder.addView(view);
                  }

                  // The entry moved to the end still uses text from index 0 and tag 1, so its day
                  // number is unchanged.
                  if (dialog.useDarkTheme) {
                     TextView view = new TextView(dialog.getContext());
                     view.setGravity(Gravity.CENTER);
                     view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimension(DimenIds.small_text));
                     view.setBackgroundResource(!dialog.allWeekDays.contains("1") ? inactiveRes : activeRes);
                     view.setLayoutParams(params);
                     view.setTag(Integer.valueOf(1));
                     view.setTypeface(MainApplication.getFontBold());
                     view.setTextColor(Color.WHITE);
                     view.setText(((String)weekdays.get(0)).toUpperCase());
                     view.setOnClickListener(clickListener);
                     dialog.weekdaysHolder.addView(view);
                  }
               }

               // The picker area shows whether the circles were just built or already there.
               dialog.allDayHolder.setVisibility(View.VISIBLE);
            }
            return;
         }
         default: {
            // Here target is a DelayedAction2, and its dialog field holds the ReminderDialog.
            ReminderDialog dialog = ((DelayedAction2)this.target).dialog;
            // Takes over any open title or note text and hides the keyboard.
            if (dialog.titleEdit.getVisibility() == View.VISIBLE) {
               dialog.hideTitleEditor();
            }
            if (dialog.noteEdit.getVisibility() == View.VISIBLE) {
               dialog.hideNoteEditor();
            }
            int duration = 200;
            if (isChecked) {
               // While populateWheels refills the dialog (wheelsReady false) the change is applied at
               // once with duration 0; a user toggle animates over 200 ms.
               Utils.expandNew(dialog.dateHolder, !dialog.wheelsReady ? 0 : duration, null);
               // The place-and-time row shows only when the time and location toggles are both on.
               if (dialog.geoToggle.isChecked()) {
                  dialog.placeAndTimeHolder.setVisibility(View.VISIBLE);
               } else {
                  dialog.placeAndTimeHolder.setVisibility(View.GONE);
               }

               // TransferTimeHolder is made on the first check and kept for later toggles.
               if (dialog.transferTimeHolder == null) {
                  dialog.transferTimeHolder = new TransferTimeHolder(dialog);
               }
            } else {
               // Collapsing uses the same rule: 200 ms for a user toggle, 0 while the wheels are
               // being filled.
               Utils.collapseNew(dialog.dateHolder, dialog.wheelsReady ? 200 : 0, null);
               dialog.placeAndTimeHolder.setVisibility(View.GONE);
            }

            // The reminder is marked edited before the label is rebuilt and the pending update
            // flushed.
            dialog.changed = true;
            dialog.updateDateTimeLabel();
            // The sound section is shown while the time or the location toggle is on.
            dialog.initSoundSection();
            dialog.flushPendingUpdate();
            return;
         }
      }
   }
}
