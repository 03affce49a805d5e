/*
 * Stores a time of day picked in PopupEnterTime as a timestamp on today's date in the preference,
 * then, if the card with id "4" exists, moves its birthdays date to that time, broadcasts the card
 * update and refreshes notifications, the app badge and the next alarm.
 */
package unnamed;

import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.TimePreferenceCompat;
import com.minedor.alarm.utils.PopupEnterTime;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

public final class ReminderTimeChangeListener implements PopupEnterTime.OnTimeChangedListener {
    public final TimePreferenceCompat preference;

    @Override
    public final void onTimeChange(int i) {
        // The callback value is treated as minutes and turned into seconds, e.g. 510 becomes
        // 30600; the first two elements returned by Utils.convertSeconds are set as hour and
        // minute.
        i *= 60;
        Calendar instance = Calendar.getInstance();
        int[] convertSeconds = Utils.convertSeconds(i);
        instance.set(Calendar.HOUR_OF_DAY, convertSeconds[0]);
        instance.set(Calendar.MINUTE, convertSeconds[1]);
        long resetSecond = Utils.resetSecond(instance.getTimeInMillis());
        this.preference.persistLong(resetSecond);
        this.preference.notifyChanged();
        Tables.T_CARD card = Tables.T_CARD.getCard("4");
        if (card != null) {
            Tables.T_CARD.updateBirthdaysDate(resetSecond);
            Intent actionIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
            actionIntent.putExtra("card", Utils.classToBungle(card));
            this.preference.getContext().sendBroadcast(actionIntent);
            NotificationHelper.refreshNotifications();
            MainApplication.updateAppBadge();
            Utils.setNextAlarmTime();
        }
    }

    public ReminderTimeChangeListener(TimePreferenceCompat timePreferenceCompat) {
        this.preference = timePreferenceCompat;
    }
}
