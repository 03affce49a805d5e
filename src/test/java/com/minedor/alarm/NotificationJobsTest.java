/*
 * Robolectric tests that save reminders, fire the AlarmManager alarm the app arms for them, and
 * then check the posted notifications, their actions, the stored reminder and the next armed
 * alarm. Reminders are built by newReminder, saved through save, which records each id in the
 * saved list. fireNextAlarm picks the earliest alarm aimed at NotificationBroadcast or
 * RepetitionBroadcast, cancels it, moves every saved reminder's time back by the wait in whole
 * minutes and then sends the alarm's PendingIntent. The checks read through the Robolectric
 * shadows of the application's NotificationManager and AlarmManager, and the database connection
 * is closed after every test.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.notification.NotificationBroadcast;
import com.minedor.alarm.notification.RepetitionBroadcast;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.toolbar.ToolBarButton;
import com.minedor.alarm.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.AlarmScheduler;
import unnamed.ViewIds;

/** A reminder's notification and what follows it: the alarm, the actions, repeats, the sound, the full screen, the list notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * One minute in milliseconds, used both for reminder offsets and for rounding the wait in
     * fireNextAlarm.
     */
    private static final long MINUTE = 60000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Ids of the reminders saved in this test; fireNextAlarm shifts the stored times of these
     * reminders only.
     */
    private final List<String> saved = new ArrayList<>();

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /** A reminder in the first list, as the reminder dialog fills it in. */
    private static Tables.T_REMINDER newReminder(String title, long inMillis) {
        // The title goes through the constructor; the remaining fields are set by hand below.
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        // posted() and the action tests find the notification by this id.
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        // Not rounded to a whole minute; fireNextAlarm rounds the wait up, so the shifted time
        // ends up at or before the moment the alarm is sent.
        reminder.N_TIME = System.currentTimeMillis() + inMillis;
        return reminder;
    }

    /** Saves it as the dialog does, which arms the alarm. */
    private Tables.T_REMINDER save(Tables.T_REMINDER reminder) {
        reminder.save();
        // Recorded so that fireNextAlarm can later move this reminder's time back.
        saved.add(reminder.N_ID);
        return reminder;
    }

    private Tables.T_REMINDER reminder(String title, long inMillis) {
        return save(newReminder(title, inMillis));
    }

    /**
     * The clock reaches the next alarm that the AlarmManager holds, which is then fired. Reminder
     * times are whole minutes: rather than wait, the saved reminders' times move back by the
     * wait's whole minutes.
     */
    private void fireNextAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = nextReminderAlarm();
        assertNotNull("no alarm armed", alarm);
        // Cancelled first so that this alarm is no longer the earliest one and the next call to
        // nextReminderAlarm returns whatever the broadcast arms.
        alarms.cancel(alarm.operation);
        // Rounds the remaining time up to whole minutes: a trigger 90 000 ms ahead gives (90 000 +
        // 59 999) / 60 000 = 2, so wait = 120 000. A trigger already 10 000 ms in the past gives
        // 49 999 / 60 000 = 0, so nothing moves.
        long wait = (alarm.getTriggerAtMs() - System.currentTimeMillis() + MINUTE - 1) / MINUTE * MINUTE;
        for (String id : saved) {
            Tables.T_REMINDER stored = Tables.T_REMINDER.getReminder(id);
            // A saved reminder with no stored row is skipped.
            if (stored == null) continue;
            stored.N_TIME -= wait;
            // A zero advance-notice time stays zero; only a set one moves with the reminder, so
            // the gap between notice and reminder is kept.
            if (stored.N_BEFORE_TIME > 0) stored.N_BEFORE_TIME -= wait;
            DatabaseHelper.getInstance().insertValue(stored);
        }
        // Delivered as the AlarmManager would, with the stored times already due.
        alarm.operation.send();
        // The broadcast's work has to finish before the test reads notifications or the database.
        StartScreen.settle();
    }

    private Notification posted(Tables.T_REMINDER reminder) {
        // Returns null when no notification with that id is showing, which is what the tests check
        // after an action or a cancel.
        return shadowOf(notifications).getNotification(reminder.N_NOTIFICATION_ID);
    }

    private String title(int id) {
        return title(shadowOf(notifications).getNotification(id));
    }

    private static String title(Notification notification) {
        // Throws a NullPointerException if the notification has no title extra.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private long nextAlarmTime() {
        return nextReminderAlarm().getTriggerAtMs();
    }

    /** The earliest alarm for a reminder (other parts of the app arm alarms of their own). */
    private ShadowAlarmManager.ScheduledAlarm nextReminderAlarm() {
        ShadowAlarmManager.ScheduledAlarm next = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The saved intent's explicit component tells which receiver the alarm targets; an
            // intent with no component gives an empty name and is skipped.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            String target = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            boolean reminder = target.equals(NotificationBroadcast.class.getName()) || target.equals(RepetitionBroadcast.class.getName());
            // Strict less-than keeps the first of two alarms with the same trigger time; the
            // result is null when no reminder alarm is armed.
            if (reminder && (next == null || alarm.getTriggerAtMs() < next.getTriggerAtMs())) next = alarm;
        }
        return next;
    }

    private static String overdue(MainActivity activity) {
        // The overdue count is read from the toolbar button's count label as text.
        return ((ToolBarButton) activity.findViewById(ViewIds.overdue_button)).countView.getText().toString();
    }

    @Test
    public void aReminderNotifiesAtItsTime() throws Exception {
        Tables.T_REMINDER reminder = reminder("Call the plumber", 2 * MINUTE);
        fireNextAlarm();
        Notification notification = posted(reminder);
        assertNotNull(notification);
        assertEquals("Call the plumber", title(notification));
        // A single plain reminder uses the default channel, unlike the silent, important and
        // advance-notice channels checked below.
        assertEquals("reminders_notification_default", notification.getChannelId());
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_SHOWED);
    }

    @Test
    public void theActionsPostponeAndCompleteTheReminder() throws Exception {
        Tables.T_REMINDER reminder = reminder("Pay the rent", 2 * MINUTE);
        fireNextAlarm();
        Notification.Action[] actions = posted(reminder).actions;
        assertEquals(5, actions.length); // done, then the four postpone times
        // Index 2 is the second postpone time, because index 0 is done.
        actions[2].actionIntent.send(); // 15 minutes
        StartScreen.settle();
        Tables.T_REMINDER moved = Tables.T_REMINDER.getReminder(reminder.N_ID);
        // Only a lower bound is checked, 13 minutes rather than the full 15.
        assertTrue(moved.N_TIME > System.currentTimeMillis() + 13 * MINUTE);
        // The postponed time must also be the earliest reminder alarm, so the next fireNextAlarm
        // reaches it.
        assertEquals(moved.N_TIME, nextAlarmTime());
        // Postponing removes the notification.
        assertNull(posted(reminder));

        // Fires the postponed alarm, which posts the notification again with the same actions.
        fireNextAlarm();
        posted(reminder).actions[0].actionIntent.send(); // done
        StartScreen.settle();
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_DONE);
        assertNull(posted(reminder));
    }

    /** The fixed postpone and stop buttons that the notification has below Android 12, as it builds their intents. */
    @Test
    public void theOlderNotificationsStopAndTomorrowActions() throws Exception {
        Tables.T_REMINDER reminder = newReminder("Stretch", 2 * MINUTE);
        // A daily rule, so that the stop broadcast has a repeat to clear.
        reminder.N_RRULE = MainApplication.R_EVERY_DAY;
        save(reminder);
        for (String action : new String[]{MainApplication.ACTION_TRANSFER_STOP, MainApplication.ACTION_TRANSFER_TOMORROW}) {
            // Both broadcasts carry the same bundle of the reminder as it was first saved.
            Intent intent = new Intent(action).setClass(context, TransferReciever.class);
            // Utils.classToBungle turns the reminder into the extra the receiver reads back.
            context.sendBroadcast(intent.putExtra("reminder", Utils.classToBungle(reminder)));
            StartScreen.settle();
        }
        Tables.T_REMINDER stored = Tables.T_REMINDER.getReminder(reminder.N_ID);
        // The stop action leaves the reminder with no repeat.
        assertEquals(MainApplication.R_NEVER, stored.N_RRULE);
        // The tomorrow action moves it exactly one day (86 400 000 ms) past the time it was saved
        // with.
        assertEquals(reminder.N_TIME + 24 * 60 * MINUTE, stored.N_TIME);
    }

    @Test
    public void swipingAwayAndASubtasksDoneAct() throws Exception {
        // Sets the postpone time that swiping the notification away applies.
        MainApplication.getAppPreferences().edit().putInt("transfer_cancel", 2).commit(); // the third postpone time: 1 hour
        Tables.T_REMINDER reminder = reminder("Pack for the trip", 2 * MINUTE);
        Tables.T_SUBTASK subtask = new Tables.T_SUBTASK();
        subtask.N_ID = UUID.randomUUID().toString();
        subtask.N_REMINDER_ID = reminder.N_ID;
        subtask.N_TITLE = "Passport";
        subtask.N_ORDER = 1;
        subtask.save();
        fireNextAlarm();
        // The subtask's own notification id: for a reminder notification id of 5 this is 5 + 10
        // 000 + 1000 = 11 005.
        int subtaskId = reminder.N_NOTIFICATION_ID + 10000 + 1000;
        // The subtask notification's first action marks the subtask done and removes that
        // notification.
        shadowOf(notifications).getNotification(subtaskId).actions[0].actionIntent.send();
        StartScreen.settle();
        assertTrue(DatabaseHelper.getInstance().getItem(Tables.T_SUBTASK.class, subtask.N_ID).N_DONE);
        assertNull(shadowOf(notifications).getNotification(subtaskId));

        // The delete intent is what the system sends when the notification is swiped away; here it
        // postpones by the hour set above, checked with a 55-minute lower bound.
        posted(reminder).deleteIntent.send();
        StartScreen.settle();
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_TIME > System.currentTimeMillis() + 55 * MINUTE);
    }

    @Test
    public void anAdvanceNoticeComesBeforeTheReminder() throws Exception {
        // 17 minutes ahead with a 15-minute advance notice puts the notice 2 minutes ahead, so
        // fireNextAlarm reaches the notice first.
        Tables.T_REMINDER reminder = newReminder("Dentist", 17 * MINUTE);
        reminder.N_BEFORE_15 = true;
        reminder.N_NOTIFICATION_ID = 9000; // its 30 s dismissal timer outlives the test: let it hit no later test's notification
        save(reminder);
        fireNextAlarm();
        Notification notice = posted(reminder);
        // The notice comes on its own channel, with text ending in the advance time.
        assertEquals("reminders_notification_before_event", notice.getChannelId());
        assertTrue(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("15 min before"));
        Tables.T_REMINDER stored = Tables.T_REMINDER.getReminder(reminder.N_ID);
        // Once shown, the advance-notice time is cleared, and the reminder's own time becomes the
        // next reminder alarm.
        assertEquals(0, stored.N_BEFORE_TIME);
        assertEquals(stored.N_TIME, nextAlarmTime());
    }

    @Test
    public void aRepeatingReminderMovesToItsNextTime() throws Exception {
        Tables.T_REMINDER reminder = newReminder("Take the pills", 2 * MINUTE);
        reminder.N_RRULE = MainApplication.R_EVERY_DAY;
        // N_AUTOREPEAT lets the reminder move on by itself when it fires, without a done action.
        reminder.N_AUTOREPEAT = true;
        save(reminder);
        fireNextAlarm();
        assertNotNull(posted(reminder));
        Tables.T_REMINDER next = Tables.T_REMINDER.getReminder(reminder.N_ID);
        long day = 24 * 60 * MINUTE;
        // fireNextAlarm left the time at or just before now, so the next daily time falls within
        // the last three minutes before now plus one day.
        assertTrue(next.N_TIME > System.currentTimeMillis() + day - 3 * MINUTE && next.N_TIME <= System.currentTimeMillis() + day);
        assertEquals(next.N_TIME, nextAlarmTime());
    }

    @Test
    public void anOverdueReminderNotifiesAgainAfterTheRepetitionTime() throws Exception {
        // The repetition preference is set to 5 before the reminder fires, so the repeat alarm
        // lands more than 3 minutes ahead.
        MainApplication.getAppPreferences().edit().putInt("reminder_alarm_repetition", 5).commit();
        Tables.T_REMINDER reminder = reminder("Feed the cat", 2 * MINUTE);
        fireNextAlarm();
        // Clears the first notification, so the check at the end can only pass if the repetition
        // posts it again.
        notifications.cancelAll();
        // Peeks at the earliest alarm of any kind; the test expects it to be the
        // RepetitionBroadcast one.
        ShadowAlarmManager.ScheduledAlarm repetition = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(RepetitionBroadcast.class.getName(), shadowOf(repetition.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(repetition.getTriggerAtMs() > System.currentTimeMillis() + 3 * MINUTE);
        fireNextAlarm();
        assertNotNull(posted(reminder));
    }

    @Test
    public void aSpokenReminderRingsThenSaysItsTitleUntilItIsDone() throws Exception {
        // Makes the default locale available on the shadow TTS engine, so the app's language check
        // succeeds.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Tables.T_REMINDER reminder = newReminder("Call grandma", 2 * MINUTE);
        reminder.N_SPEAK_IN_VOICE = 1;
        save(reminder);
        fireNextAlarm();
        // A spoken reminder posts on the silent channel; the sound and the voice come from the
        // app.
        assertEquals("reminders_notification_silent", posted(reminder).getChannelId());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calling the init listener by hand stands for the engine finishing its start-up.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is ready
        // Polls up to 50 × 100 ms = 5 s, since the speaking starts after init and does not run on
        // the test thread.
        for (int i = 0; i < 50 && shadowOf(speech).getLastSpokenText() == null; i++) Thread.sleep(100);
        assertEquals("Call grandma", shadowOf(speech).getLastSpokenText());
        // While speaking repeats, the reminder stays queued in AlarmScheduler; the done action
        // removes it.
        assertTrue(AlarmScheduler.getInstance().isQueued(reminder));

        posted(reminder).actions[0].actionIntent.send(); // done
        StartScreen.settle();
        assertFalse(AlarmScheduler.getInstance().isQueued(reminder));
    }

    @Test
    public void anImportantReminderShowsFullScreenWhereDoneCompletesIt() throws Exception {
        Tables.T_REMINDER reminder = newReminder("Take the cake out", 2 * MINUTE);
        reminder.N_IMPORTANT = true;
        save(reminder);
        fireNextAlarm();
        Notification notification = posted(reminder);
        assertEquals("reminders_notification_important", notification.getChannelId());
        // Sending the full-screen intent records the activity start, and that intent builds the
        // screen.
        notification.fullScreenIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImportantFullScreen screen = Robolectric.buildActivity(ImportantFullScreen.class, started).setup().get();
        assertEquals("Take the cake out", ((TextView) screen.findViewById(ViewIds.title_view)).getText().toString());
        // The important screen's first postpone row holds three buttons.
        assertEquals(3, ((ViewGroup) screen.findViewById(ViewIds.transfer_holder1)).getChildCount());
        screen.findViewById(ViewIds.done_button).performClick();
        StartScreen.settle();
        // Done both finishes the screen and marks the reminder done.
        assertTrue(screen.isFinishing());
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_DONE);
    }

    @Test
    public void aReminderDueBeforeAnImportantOnesNextRingIsArmedFirst() throws Exception {
        Tables.T_REMINDER important = newReminder("Take the cake out", 2 * MINUTE);
        important.N_IMPORTANT = true;
        save(important);
        // Due 2 minutes after the important reminder.
        Tables.T_REMINDER sprinkler = reminder("Turn off the sprinkler", 4 * MINUTE);
        fireNextAlarm();
        assertNotNull(posted(important));
        // The stored time is read back because fireNextAlarm shifted it; after the important
        // reminder fires, this reminder's alarm is the earliest one, ahead of any repeat ring of
        // the important one.
        assertEquals(Tables.T_REMINDER.getReminder(sprinkler.N_ID).N_TIME, nextAlarmTime());
        fireNextAlarm();
        assertNotNull(posted(sprinkler));
    }

    @Test
    public void theListNotificationShowsTheNextReminderWhileThereIsOne() throws Exception {
        // With these two preferences the list notification is shown only while an open reminder
        // exists.
        MainApplication.getAppPreferences().edit().putBoolean("show_widget", true).putBoolean("if_there_reminders", true).commit();
        Tables.T_REMINDER reminder = reminder("Renew the passport", 2 * 60 * MINUTE);
        // The list notification uses the fixed id 39321 and is already up after the save, with no
        // alarm fired.
        Notification list = shadowOf(notifications).getNotification(39321);
        assertEquals("Renew the passport", title(list));
        // Checks that the ongoing flag is among the notification's flags.
        assertTrue(list.flags == (list.flags | Notification.FLAG_ONGOING_EVENT));

        reminder.N_DONE = true;
        // Saving the reminder as done leaves no reminder to show, so the list notification is
        // removed.
        reminder.save();
        StartScreen.settle();
        assertNull(shadowOf(notifications).getNotification(39321));
    }

    @Test
    public void theOpenMainScreenRefreshesWhenANotificationChangesAReminder() throws Exception {
        // Preferences are initialised before the toolbar preference is written and before the
        // activity is built.
        MainApplication.initPreferences(context);
        MainApplication.getAppPreferences().edit().putBoolean("toolbar13", true).commit();
        // The activity is built before the reminder exists, so its count can only change through
        // the refresh that the notification triggers.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        Tables.T_REMINDER reminder = reminder("Return the books", 2 * MINUTE);
        fireNextAlarm();
        // One overdue reminder once it has fired, and zero once the notification's done action
        // completes it.
        assertEquals("1", overdue(activity));
        posted(reminder).actions[0].actionIntent.send(); // done
        StartScreen.settle();
        assertEquals("0", overdue(activity));
    }

    @Test
    public void afterARebootTheAlarmsAreArmedAgain() throws Exception {
        Tables.T_REMINDER reminder = reminder("Book the flight", 30 * MINUTE);
        Tables.T_ALARM_CLOCK clock = new Tables.T_ALARM_CLOCK();
        clock.N_ID = UUID.randomUUID().toString();
        clock.N_ENABLED = true;
        // An enabled alarm clock whose time passed an hour ago.
        clock.N_ALARM_TIME = System.currentTimeMillis() - 60 * MINUTE;
        clock.insert();
        // Cancelling every armed alarm acts as the reboot; the boot broadcast must arm them all
        // again.
        for (ShadowAlarmManager.ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(armed.operation); // the reboot

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartScreen.settle();
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) times.add(armed.getTriggerAtMs());
        // The reminder is re-armed at its own unchanged time.
        assertTrue(times.contains(reminder.N_TIME));
        // The past alarm clock is re-armed one day later, with its seconds reset by
        // Utils.resetSecond.
        assertTrue(times.contains(Utils.resetSecond(clock.N_ALARM_TIME + 24 * 60 * MINUTE)));
    }

    @Test
    public void twoRemindersDueAtOnceBothNotify() throws Exception {
        Tables.T_REMINDER first = reminder("Buy bread", 2 * MINUTE);
        Tables.T_REMINDER second = reminder("Buy milk", 2 * MINUTE);
        // The two reminders share a time, and one alarm firing posts both.
        fireNextAlarm();
        assertEquals("Buy bread", title(posted(first)));
        assertEquals("Buy milk", title(posted(second)));
        // Both reminders are marked as shown, not only the one whose alarm fired.
        assertTrue(Tables.T_REMINDER.getReminder(second.N_ID).N_SHOWED);
        // one sound for the batch: the other one comes silently
        assertEquals(new HashSet<>(Arrays.asList("reminders_notification_default", "reminders_notification_silent")),
                new HashSet<>(Arrays.asList(posted(first).getChannelId(), posted(second).getChannelId())));
    }

    @Test
    public void aReminderDeletedBeforeItsAlarmDoesNotNotify() throws Exception {
        Tables.T_REMINDER reminder = reminder("Cancelled meeting", 2 * MINUTE);
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf(alarms).peekNextScheduledAlarm();
        // Setting the remove marker and saving cancels the armed alarm.
        reminder.N_REMOVE_MARKER = true;
        reminder.save();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // The alarm taken before the delete is sent anyway; the broadcast must see the marker and
        // post nothing.
        armed.operation.send(); // an alarm that fires all the same
        StartScreen.settle();
        assertNull(posted(reminder));
    }

    @Test
    public void withNotificationsSwitchedOffTheAppPlaysNoSound() throws Exception {
        // The shadow manager reports notifications as switched off.
        shadowOf(notifications).setNotificationsEnabled(false);
        Tables.T_REMINDER reminder = newReminder("Quiet reminder", 2 * MINUTE);
        reminder.N_SPEAK_IN_VOICE = 1;
        save(reminder);
        fireNextAlarm();
        // A spoken reminder then neither enters AlarmScheduler's queue nor creates a TTS engine.
        assertFalse(AlarmScheduler.getInstance().isQueued(reminder));
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void theListNotificationShowsTodaysRemindersOrOnePerList() throws Exception {
        // With today_tasks on, a reminder due now is shown in the list notification.
        MainApplication.getAppPreferences().edit().putBoolean("show_widget", true).putBoolean("today_tasks", true).commit();
        reminder("Water the garden", 0);
        assertEquals("Water the garden", title(39321));

        // split_by_lists gives each list its own notification, at 39322 and 39323.
        MainApplication.getAppPreferences().edit().putBoolean("today_tasks", false).putBoolean("split_by_lists", true).commit();
        Tables.T_REMINDER shopping = newReminder("Buy paint", 60 * MINUTE);
        // Saved in the list with id "shoping_list" rather than the first list.
        shopping.N_CARD_ID = "shoping_list";
        save(shopping);
        reminder("Call the painter", 90 * MINUTE);
        assertEquals("Call the painter", title(39322)); // the list whose next reminder comes last is first
        assertEquals("Buy paint", title(39323));
    }
}
