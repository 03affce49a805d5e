/*
 * Hands a timer to the tablet's card fragment as a new reminder that carries only the timer's
 * N_ID, and does nothing when no card fragment exists.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

public final class TimerReminderRunnable implements Runnable {
   public final Tables.T_TIMER timer;
   public final TabletActivity activity;

   public TimerReminderRunnable(TabletActivity activity, Tables.T_TIMER timer) {
      this.timer = timer;
      this.activity = activity;
   }

   @Override
   public final void run() {
      TabletActivity activity = this.activity;
      if (activity.cardFragment != null) {
         // Only the id is copied; every other reminder field keeps the value the constructor gives
         // it.
         Tables.T_REMINDER reminder = new Tables.T_REMINDER();
         reminder.N_ID = this.timer.N_ID;
         activity.cardFragment.setReminder2(reminder);
      }
   }
}
