package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A reminder's notification and what follows it: the alarm, the actions, repeats, the sound, the full screen, the list notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private static final long MINUTE = 60000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final List<String> saved = new ArrayList<>();

    @Before
    public void log() {
        ShadowLog.stream = System.out;
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /** A reminder in the first list, saved as the reminder dialog saves it (which arms the alarm). */
    private Tables.T_REMINDER reminder(String title, long inMillis) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.N_TIME = System.currentTimeMillis() + inMillis;
        reminder.save();
        saved.add(reminder.N_ID);
        return reminder;
    }

    /**
     * The clock reaches the next alarm that the AlarmManager holds, which is then fired. Reminder
     * times are whole minutes: rather than wait, the saved reminders' times move back by the wait.
     */
    private void fireNextAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm armed", alarm);
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        for (String id : saved) {
            Tables.T_REMINDER stored = Tables.T_REMINDER.getReminder(id);
            if (stored == null) continue;
            stored.N_TIME -= wait;
            if (stored.N_BEFORE_TIME > 0) stored.N_BEFORE_TIME -= wait;
            DatabaseHelper.getInstance().insertValue(stored);
        }
        alarm.operation.send();
        StartScreen.settle();
    }

    private Notification posted(Tables.T_REMINDER reminder) {
        return shadowOf(notifications).getNotification(reminder.N_NOTIFICATION_ID);
    }

    @Test
    public void aReminderNotifiesAtItsTime() throws Exception {
        Tables.T_REMINDER reminder = reminder("Call the plumber", 2 * MINUTE);
        fireNextAlarm();
        Notification notification = posted(reminder);
        assertNotNull(notification);
        assertEquals("Call the plumber", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("reminders_notification_default", notification.getChannelId());
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_SHOWED);
    }
}
