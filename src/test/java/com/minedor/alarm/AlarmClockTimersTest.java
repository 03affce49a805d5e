/*
 * Robolectric tests of the alarm clock card, the timers card, the system AlarmClock intents and
 * the spoken phrases, each driven through the real activities, dialogs, receivers and services
 * against the database. Alarm and timer rows are read back from Tables after each step. Alarms
 * scheduled through AlarmManager are read from its shadow and fired by sending their
 * PendingIntents by hand. Timer ticks are run by calling TimerUpdateTask directly, after the
 * service's own timer is cancelled, so every count of seconds is exact. Each test closes the
 * shared database connection afterwards.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.media.RingtoneManager;
import android.provider.AlarmClock;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.alarmclock.AlarmClockFullScreen;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.speech.AlarmApiCalls;
import com.minedor.alarm.timers.TimersFullScreen;
import com.minedor.alarm.timers.TimersReceiver;
import com.minedor.alarm.timers.TimersService;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import unnamed.AlarmClockDialog;
import unnamed.AlarmClockFragment;
import unnamed.AlarmRowListener;
import unnamed.ColorFadeHost;
import unnamed.MultiCallbackHandler;
import unnamed.TimerEditDialog;
import unnamed.TimerUpdateTask;
import unnamed.TimerViewHolder;
import unnamed.TimersFragment;
import unnamed.ViewIds;

/** The alarm clock card and its ring, the timers card and its ring, the system's alarm intents, the voice phrases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmClockTimersTest {

    /**
     * The application context, used for system services, broadcasts and the package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /** Starts the program with the given special cards (as the add sheet stores them) on the main screen. */
    private MainActivity startWithCards(String... ids) throws Exception {
        for (String id : ids) {
            Tables.T_CARD card = new Tables.T_CARD();
            card.N_ID = id;
            card.N_TITLE = id;
            card.N_ORDER = 10;
            // The palette value differs between the timers card and the other special cards, as
            // the add sheet stores them.
            card.N_PALETTE = "timers".equals(id) ? 17 : 18;
            DatabaseHelper.getInstance().insertValue(card);
        }
        // The activity is built only after the inserts so that it loads these cards on startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        return activity;
    }

    private ShadowAlarmManager alarms() {
        // The shadow only records scheduled alarms and never fires them, so the tests send the
        // operations themselves.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theAlarmCardSetsAnAlarmAndTurnsItOff() throws Exception {
        Tables.T_ALARM_CLOCK nap = new Tables.T_ALARM_CLOCK(); // an earlier alarm, off, in the first row
        nap.N_ID = "nap";
        nap.N_ALARM_TIME = 1;
        nap.insert();
        startWithCards("alarm_clock");
        AlarmClockFragment card = (AlarmClockFragment) MainApplication.getMainActivityCache().get("alarm_clock");
        ListView list = card.listView;
        // Row 0 holds the nap alarm, so row 1 is the add row, and saving the dialog creates a
        // second alarm.
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.content_holder).performClick();
        StartScreen.settle();
        AlarmClockDialog dialog = (AlarmClockDialog) ShadowDialog.getLatestDialog();
        dialog.hourWheel.setSelectedItemPosition(7);
        dialog.minuteWheel.setSelectedItemPosition(6);
        dialog.findViewById(ViewIds.positive_button).performClick();
        // The saved alarm is selected: a list one row high shows its row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1);
        assertEquals(1, list.getFirstVisiblePosition());
        StartScreen.settle();

        Tables.T_ALARM_CLOCK alarm = Tables.T_ALARM_CLOCK.getAlarms().get(1);
        assertTrue(alarm.N_ENABLED);
        // Two alarms plus the add row give three rows. The nap alarm is off, so the next scheduled
        // alarm must be the new one.
        assertEquals(3, list.getAdapter().getCount());
        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertEquals(alarm.N_ALARM_TIME, next.triggerAtTime);
        assertEquals(AlarmClockBroadcast.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());

        CompoundButton toggle = list.getAdapter().getView(1, null, list).findViewById(ViewIds.alarm_toggle_view);
        toggle.performClick();
        StartScreen.settle();
        assertFalse(Tables.T_ALARM_CLOCK.getAlarms().get(1).N_ENABLED);
        // After the toggle, none of the scheduled alarms may still target AlarmClockBroadcast.
        for (ShadowAlarmManager.ScheduledAlarm left : alarms().getScheduledAlarms()) {
            assertNotEquals(AlarmClockBroadcast.class.getName(), shadowOf(left.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    private static Tables.T_ALARM_CLOCK storedAlarm(String id) {
        // The row is read from the database again, so its flags show what the code under test
        // stored.
        return DatabaseHelper.getInstance().getItem(Tables.T_ALARM_CLOCK.class, id);
    }

    private Notification posted(int id) {
        // Returns null once the notification of that id has been cancelled; the tests use this as
        // their "stopped" check.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The full-screen activity as the notification's full-screen intent starts it. */
    private AlarmClockFullScreen fullScreen(Notification ringing) {
        // The intent is checked to aim at AlarmClockFullScreen before that activity is built from
        // it.
        Intent intent = shadowOf(ringing.fullScreenIntent).getSavedIntent();
        assertEquals(AlarmClockFullScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmClockFullScreen.class, intent).setup().get();
    }

    /** Stores an alarm a second ahead with the given repeat days, arms it and fires its broadcast at its time. */
    private Tables.T_ALARM_CLOCK armAndFire(String repeat) throws Exception {
        Tables.T_ALARM_CLOCK alarm = new Tables.T_ALARM_CLOCK();
        alarm.N_ID = "wake";
        alarm.N_TITLE = "Wake up";
        alarm.N_REPEAT = repeat;
        alarm.N_ENABLED = true;
        alarm.N_NOTIFICATION_ID = Tables.T_ALARM_CLOCK.getNotificationId();
        // The alarm is set one second ahead; the 1100 ms sleep below puts the current time past it
        // before the broadcast is sent.
        alarm.N_ALARM_TIME = System.currentTimeMillis() + 1000;
        alarm.insert();
        Tables.T_ALARM_CLOCK.setNextAlarmClock();
        Thread.sleep(1100);
        // The earliest scheduled alarm is this one, and it is fired by hand because the shadow
        // never fires it.
        alarms().peekNextScheduledAlarm().operation.send();
        StartScreen.settle();
        return alarm;
    }

    /** The alarm set last in time (the ones fired by hand here stay listed). */
    private ShadowAlarmManager.ScheduledAlarm latestAlarm() {
        ShadowAlarmManager.ScheduledAlarm latest = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (latest == null || alarm.triggerAtTime > latest.triggerAtTime) latest = alarm;
        }
        return latest;
    }

    @Test
    public void theAlarmRingsIsSnoozedRingsAgainAndIsStopped() throws Exception {
        // Repeat "1234567" lists all seven Calendar.DAY_OF_WEEK values, so the alarm rings
        // whatever today is.
        Tables.T_ALARM_CLOCK alarm = armAndFire("1234567");
        Notification ringing = posted(alarm.N_NOTIFICATION_ID);
        assertEquals("reminders_notification_alarm", ringing.getChannelId());
        assertTrue(storedAlarm("wake").N_RINGING);
        fullScreen(ringing).findViewById(ViewIds.snooze_button).performClick();
        StartScreen.settle();
        assertTrue(storedAlarm("wake").N_SNOOZE);
        // The snooze shows a second notification under an id offset from the alarm's.
        assertNotNull(posted(alarm.N_NOTIFICATION_ID + 999));
        ShadowAlarmManager.ScheduledAlarm snooze = latestAlarm();
        // The snooze is set more than nine minutes past the present time.
        assertTrue(snooze.triggerAtTime > System.currentTimeMillis() + 9 * 60 * 1000);

        snooze.operation.send();
        StartScreen.settle();
        assertTrue(storedAlarm("wake").N_RINGING);
        fullScreen(posted(alarm.N_NOTIFICATION_ID)).findViewById(ViewIds.done_button).performClick();
        StartScreen.settle();
        Tables.T_ALARM_CLOCK stopped = storedAlarm("wake");
        assertFalse(stopped.N_RINGING);
        assertNull(posted(alarm.N_NOTIFICATION_ID));
        // A daily alarm that is stopped moves to the next day, so its time lies more than 23 hours
        // ahead. It is also the latest alarm scheduled.
        assertTrue(stopped.N_ALARM_TIME > System.currentTimeMillis() + 23 * 60 * 60 * 1000);
        assertEquals(stopped.N_ALARM_TIME, latestAlarm().triggerAtTime);
    }

    /** The stored timer that the timers card's dialog saved last. */
    private static Tables.T_TIMER storedTimer() {
        ElementArray<Tables.T_TIMER> timers = Tables.T_TIMER.getAllTimers();
        // Timers are listed in stored order, so the last one is the timer added most recently.
        return timers.get(timers.size() - 1);
    }

    /** Adds a timer of the given seconds from the timers card's add row; returns the started service. */
    private TimersService addTimerFromTheCard(int seconds) throws Exception {
        startWithCards("timers");
        TimersFragment card = (TimersFragment) MainApplication.getMainActivityCache().get("timers");
        RecyclerView list = card.recyclerView;
        // View type 0 bound to the last position builds the add row without laying out the list.
        TimerViewHolder addRow = (TimerViewHolder) card.adapter.createViewHolder(list, 0);
        card.adapter.bindViewHolder(addRow, card.timers.size() - 1);
        addRow.playButton.performClick();
        TimerEditDialog dialog = card.listener;
        // The dialog's wheels take minutes and seconds apart; for example, 90 gives minute 1 and
        // second 30.
        dialog.minuteWheel.setSelectedItemPosition(seconds / 60);
        dialog.secondWheel.setSelectedItemPosition(seconds % 60);
        dialog.findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimersService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the recorded
        // intent.
        TimersService service = Robolectric.buildService(TimersService.class, started).create().get();
        // The test ticks the service's second itself.
        service.updateTimer.cancel();
        return service;
    }

    @Test
    public void aTimerFromTheCardCountsDownInTheServiceAndItsPlayActionPausesIt() throws Exception {
        TimersService service = addTimerFromTheCard(90);
        Tables.T_TIMER timer = storedTimer();
        assertEquals(90, timer.N_SECOND);
        assertFalse(timer.N_PAUSED);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // One tick takes one second off the stored timer: 90 becomes 89.
        new TimerUpdateTask(service).run();
        assertEquals(89, storedTimer().N_SECOND);

        context.sendBroadcast(new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_PLAY").setClass(context, TimersReceiver.class).putExtra("id", timer.N_ID));
        StartScreen.settle();
        assertTrue(storedTimer().N_PAUSED);
        // A paused timer is not counted down, and with no timer running the service stops itself.
        new TimerUpdateTask(service).run();
        assertEquals(89, storedTimer().N_SECOND);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTimerRingsWhenItEndsAndItsFullScreenStopsIt() throws Exception {
        // With speech_reminder on, the ringing timer also speaks its title.
        MainApplication.getPreferences().edit().putBoolean("speech_reminder", true).commit();
        TimersService service = addTimerFromTheCard(1);
        Tables.T_TIMER timer = storedTimer();
        // The device's default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        new TimerUpdateTask(service).run();
        // Two ticks take the one-second timer past its end, so it rings.
        new TimerUpdateTask(service).run();

        Notification ringing = posted(timer.N_NOTIFICATION_ID);
        assertEquals("reminders_notification_alarm", ringing.getChannelId());
        assertNotNull(TimersService.ringtone);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The device's speech engine speaks its language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech engine's start-up is reported as successful by hand; the sleep and settle
        // then let the delayed speaking run.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Thread.sleep(1500);
        StartScreen.settle();
        assertEquals(timer.N_TITLE, shadowOf(speech).getLastSpokenText());
        Intent intent = shadowOf(ringing.fullScreenIntent).getSavedIntent();
        TimersFullScreen screen = Robolectric.buildActivity(TimersFullScreen.class, intent).setup().get();
        screen.findViewById(ViewIds.stop_button).performClick();
        StartScreen.settle();

        Tables.T_TIMER stopped = storedTimer();
        // After Stop the timer holds its full length again (1 second), paused, with its
        // notification and ringtone gone.
        assertEquals(1, stopped.N_SECOND);
        assertTrue(stopped.N_PAUSED);
        assertNull(posted(timer.N_NOTIFICATION_ID));
        assertNull(TimersService.ringtone);
        assertTrue(screen.isFinishing());
    }

    /** Starts the activity that the system picks for the intent, as the system would. */
    private Activity startSystemIntent(Intent intent) {
        // Resolving through the package manager checks that the manifest routes the intent to
        // AlarmApiCalls before it is started.
        ResolveInfo answer = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AlarmApiCalls.class.getName(), answer.activityInfo.name);
        return Robolectric.buildActivity(AlarmApiCalls.class, intent).setup().get();
    }

    @Test
    public void theSystemsSetAlarmMakesAnImportantReminderAndShowAlarmsOpensTheList() throws Exception {
        Activity api = startSystemIntent(new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_HOUR, 6).putExtra(AlarmClock.EXTRA_MINUTES, 45).putExtra(AlarmClock.EXTRA_MESSAGE, "take pills"));
        assertTrue(api.isFinishing());
        // The message "take pills" is stored with a capital first letter, which is why the query
        // asks for 'Take pills'.
        Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem("SELECT * FROM T_REMINDER WHERE N_TITLE = 'Take pills'", Tables.T_REMINDER.class);
        assertTrue(reminder.N_IMPORTANT);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(reminder.N_TIME);
        assertEquals(6, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, time.get(Calendar.MINUTE));

        api = startSystemIntent(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        Intent shown = shadowOf(api).getNextStartedActivity();
        assertEquals(ToolbarCategoryActivity.class.getName(), shown.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from type 0.
        assertEquals(0, shown.getIntExtra("type", -1));
    }

    @Test
    public void theSystemsSetAlarmForAnHourAlreadyPastRingsTomorrow() throws Exception {
        Calendar past = Calendar.getInstance();
        // For example, at 14:20 the intent asks for 13:20. An hour already past today must be
        // stored for tomorrow, which lies within the next 24 hours.
        past.add(Calendar.HOUR_OF_DAY, -1);
        startSystemIntent(new Intent(AlarmClock.ACTION_SET_ALARM).putExtra(AlarmClock.EXTRA_HOUR, past.get(Calendar.HOUR_OF_DAY))
                .putExtra(AlarmClock.EXTRA_MINUTES, past.get(Calendar.MINUTE)).putExtra(AlarmClock.EXTRA_MESSAGE, "water the garden"));
        Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem("SELECT * FROM T_REMINDER WHERE N_TITLE = 'Water the garden'", Tables.T_REMINDER.class);
        assertTrue(reminder.N_TIME > System.currentTimeMillis());
        assertTrue(reminder.N_TIME < System.currentTimeMillis() + 24 * 60 * 60 * 1000);
    }

    @Test
    public void spokenTimerAndAlarmPhrasesMakeATimerAndAnAlarm() throws Exception {
        MainActivity activity = startWithCards("alarm_clock", "timers");
        // ColorFadeHost is the voice dialog; onResults is fed a recognition bundle by hand, as the
        // speech recognizer would deliver it.
        ColorFadeHost voice = new ColorFadeHost(activity, "1");
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Set a timer for 5 minutes")));
        voice.onResults(heard);
        Tables.T_TIMER timer = storedTimer();
        // "5 minutes" becomes 300 seconds, and the timer starts running at once.
        assertEquals(300, timer.N_SECOND);
        assertFalse(timer.N_PAUSED);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimersService.class.getName(), started.getComponent().getClassName());

        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Wake me up at 7:30")));
        voice.onResults(heard);
        assertAlarmAt(7, 30);

        // On the alarm card (its microphone, MultiCallbackHandler kind 6) a bare hour is enough.
        AlarmClockFragment card = (AlarmClockFragment) MainApplication.getMainActivityCache().get("alarm_clock");
        voice = new ColorFadeHost(activity, "alarm_clock");
        voice.resultListener = new AlarmRowListener(new MultiCallbackHandler(card, 6));
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("7 pm")));
        voice.onResults(heard);
        assertAlarmAt(19, 0);
        // Two alarms (7:30 and 19:00) plus the add row give three rows.
        assertEquals(3, card.listView.getAdapter().getCount());
    }

    @Test
    public void theTimersCardsMicrophoneMakesASpokenTimer() throws Exception {
        // The permission is granted first so that the microphone click opens the voice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        startWithCards("timers");
        TimersFragment card = (TimersFragment) MainApplication.getMainActivityCache().get("timers");
        TimerViewHolder addRow = (TimerViewHolder) card.adapter.createViewHolder(card.recyclerView, 0);
        card.adapter.bindViewHolder(addRow, card.timers.size() - 1);
        addRow.microphoneButton.performClick();
        StartScreen.settle();
        ColorFadeHost voice = (ColorFadeHost) ShadowDialog.getLatestDialog();
        assertEquals("timers", voice.cardId);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("90 seconds")));
        voice.onResults(heard);
        assertEquals(90, storedTimer().N_SECOND);
        // SQLite's LIKE without wildcards matches the whole title, ignoring ASCII case, so this
        // checks that no reminder was made from the phrase.
        assertNull(DatabaseHelper.getInstance().getItem("SELECT * FROM T_REMINDER WHERE N_TITLE LIKE '90 seconds'", Tables.T_REMINDER.class));
    }

    /** An enabled alarm is stored for the given time of day. */
    private static void assertAlarmAt(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        for (Tables.T_ALARM_CLOCK alarm : Tables.T_ALARM_CLOCK.getAlarms()) {
            time.setTimeInMillis(alarm.N_ALARM_TIME);
            // The first enabled alarm at that hour and minute ends the check. If none matches, the
            // error names the time.
            if (alarm.N_ENABLED && time.get(Calendar.HOUR_OF_DAY) == hour && time.get(Calendar.MINUTE) == minute) return;
        }
        throw new AssertionError("no alarm at " + hour + ":" + minute);
    }

    /** The dialog of the alarm card's row (the last row adds an alarm). */
    private static AlarmClockDialog openAlarmDialog(AlarmClockFragment card, int row) throws Exception {
        card.listView.getAdapter().getView(row, null, card.listView).findViewById(ViewIds.content_holder).performClick();
        StartScreen.settle();
        return (AlarmClockDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAlarmTimePastTodayMovesToTomorrowThenToItsNextRepeatDay() throws Exception {
        MainApplication.initPreferences(context);
        // With a 24-hour clock, the hour wheel's position is the hour of the day, so HOUR_OF_DAY
        // can be used as the position.
        MainApplication.getPreferences().edit().putBoolean("hour24", true).commit();
        startWithCards("alarm_clock");
        AlarmClockFragment card = (AlarmClockFragment) MainApplication.getMainActivityCache().get("alarm_clock");
        Calendar expected = Calendar.getInstance();
        // The current hour at minute 0 has already begun, so saving it must move the alarm to
        // tomorrow.
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        AlarmClockDialog dialog = openAlarmDialog(card, 0);
        dialog.hourWheel.setSelectedItemPosition(expected.get(Calendar.HOUR_OF_DAY));
        dialog.minuteWheel.setSelectedItemPosition(0);
        dialog.findViewById(ViewIds.positive_button).performClick();
        expected.add(Calendar.DATE, 1);
        assertEquals(expected.getTimeInMillis(), Tables.T_ALARM_CLOCK.getAlarms().get(0).N_ALARM_TIME);

        expected.add(Calendar.DATE, 1);
        // The weekday of the day after tomorrow, in Calendar's 1 to 7 numbering, the same values
        // as the repeat string.
        String onlyDay = String.valueOf(expected.get(Calendar.DAY_OF_WEEK));
        dialog = openAlarmDialog(card, 0);
        for (int i = 0; i < dialog.weekdaysHolder.getChildCount(); i++) {
            View day = dialog.weekdaysHolder.getChildAt(i);
            // Clicks every other weekday's view, so only that weekday stays in the repeat. The
            // alarm then waits until the day after tomorrow.
            if (!onlyDay.equals(String.valueOf(day.getTag()))) day.performClick();
        }
        dialog.findViewById(ViewIds.positive_button).performClick();
        Tables.T_ALARM_CLOCK alarm = Tables.T_ALARM_CLOCK.getAlarms().get(0);
        assertEquals(onlyDay, alarm.N_REPEAT);
        assertEquals(expected.getTimeInMillis(), alarm.N_ALARM_TIME);
        assertEquals(alarm.N_ALARM_TIME, latestAlarm().triggerAtTime);
    }

    @Test
    public void onADayOutsideItsRepeatTheAlarmWaitsADayAndAVolumeKeySnoozesARingingOne() throws Exception {
        // Maps today's weekday to tomorrow's; for example, 7 (Saturday) gives 1 and 3 gives 4.
        String tomorrow = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1);
        Tables.T_ALARM_CLOCK alarm = armAndFire(tomorrow);
        assertNull(posted(alarm.N_NOTIFICATION_ID));
        // The time moves on by about one day; the one-hour tolerance allows for a clock change in
        // between.
        assertEquals(alarm.N_ALARM_TIME + 24 * 60 * 60 * 1000, storedAlarm("wake").N_ALARM_TIME, 60 * 60 * 1000);
        storedAlarm("wake").delete();

        // The device's default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        alarm = armAndFire("1234567");
        assertNotNull(AlarmClockBroadcast.ringtone);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // The level is changed by one step, down, or up from 0, so it differs from where the
        // ringing started. The sleep and settle let the check see it.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume == 0 ? 1 : volume - 1, 0);
        Thread.sleep(1200);
        StartScreen.settle();
        assertTrue(storedAlarm("wake").N_SNOOZE);
        assertNull(AlarmClockBroadcast.ringtone);
    }

    @Test
    public void deletingTheNextAlarmSetsTheOneAfterIt() throws Exception {
        long hour = 60 * 60 * 1000L;
        // The present time rounded down to the hour, plus two hours; for example, 10:37 gives
        // 12:00, and the late alarm is at 13:00.
        long time = System.currentTimeMillis() / hour * hour + 2 * hour;
        for (String id : new String[] {"early", "late"}) {
            Tables.T_ALARM_CLOCK alarm = new Tables.T_ALARM_CLOCK();
            alarm.N_ID = id;
            alarm.N_ENABLED = true;
            alarm.N_ALARM_TIME = "early".equals(id) ? time : time + hour;
            alarm.insert();
        }
        Tables.T_ALARM_CLOCK.setNextAlarmClock();
        assertEquals(time, alarms().peekNextScheduledAlarm().triggerAtTime);
        // Deleting the scheduled alarm must put the next enabled one in its place.
        storedAlarm("early").delete();
        assertEquals(time + hour, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aPausedTimerStopsCountingAndResumesWhereItWas() throws Exception {
        TimersService service = addTimerFromTheCard(90);
        new TimerUpdateTask(service).run();
        StartScreen.settle();
        TimersFragment card = (TimersFragment) MainApplication.getMainActivityCache().get("timers");
        // Laying the list out makes view holders, so the holder at position 0 can be found.
        card.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        card.recyclerView.layout(0, 0, 720, 900);
        TimerViewHolder row = (TimerViewHolder) card.recyclerView.findViewHolderForAdapterPosition(0);

        row.playButton.performClick();
        assertTrue(storedTimer().N_PAUSED);
        // Pausing from the row stops the service as well as setting the paused flag.
        assertEquals(TimersService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        new TimerUpdateTask(service).run();
        assertEquals(89, storedTimer().N_SECOND);

        row.playButton.performClick();
        assertFalse(storedTimer().N_PAUSED);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Resuming starts a new service, built from its intent. One tick then takes the timer from
        // 89 to 88.
        service = Robolectric.buildService(TimersService.class, started).create().get();
        service.updateTimer.cancel();
        new TimerUpdateTask(service).run();
        assertEquals(88, storedTimer().N_SECOND);
    }
}
