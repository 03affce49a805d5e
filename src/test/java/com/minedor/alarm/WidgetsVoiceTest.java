/*
 * Drives the app's widgets and voice input under Robolectric, playing the parts of the launcher
 * and the system. Each test sets up MainActivity and stores one reminder, "Buy milk", due a minute
 * ago in card "1". The update helper has one provider draw a bound widget id. The rows helper asks
 * the matching RemoteViewsService for its list rows, and click replays a row tap through the
 * list's PendingIntent template. Voice tests make speech available with allowSpeech, and say feeds
 * SpeechActivity a recognised phrase.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.EditReminderActivity;
import com.minedor.alarm.widget.NotificationWidget;
import com.minedor.alarm.widget.WidgetService;
import com.minedor.alarm.widget.calendar.CalendarWidget;
import com.minedor.alarm.widget.calendar.CalendarWidgetService;
import com.minedor.alarm.widget.toolbar.ToolbarWidget;
import com.minedor.alarm.widget.toolbar.ToolbarWidgetService;
import com.minedor.alarm.widget.black.BlackNotificationWidget;
import com.minedor.alarm.widget.black.BlackWidgetService;
import com.minedor.alarm.widget.colorwidget.ColorWidget;
import com.minedor.alarm.widget.speak.SpeakWidget;
import com.minedor.alarm.widget.colorwidget.ColorWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ViewIds;
import unnamed.VoiceReminderParser;

/** Home-screen widgets and voice input, reached as Android reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsVoiceTest {

    private Context context;
    /**
     * The shadow of this manager records bound ids, installed providers and the last views each
     * provider pushed.
     */
    private AppWidgetManager manager;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        StartScreen.settle();
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_ID = "milk";
        reminder.N_TITLE = "Buy milk";
        reminder.N_CARD_ID = "1";
        // Due one minute before the test starts, so the today widget counts it as both its total
        // and its overdue reminder, and the list widgets show it as their single row.
        reminder.N_TIME = System.currentTimeMillis() - 60 * 1000L;
        DatabaseHelper.getInstance().insertValue(reminder);
    }

    @After
    public void closeDatabase() {
        // Closes the singleton's connection after each test; the next test's setup reaches the
        // database again through getInstance.
        DatabaseHelper.getInstance().closeConnection();
    }

    /** Binds widget id to the provider and hands it the launcher's APPWIDGET_UPDATE; its view. */
    private View update(int id, Class<? extends AppWidgetProvider> provider) throws Exception {
        ComponentName component = new ComponentName(context, provider);
        shadowOf(manager).bindAppWidgetId(id, component);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        // The shadow lists as installed only the providers added here, so the component is
        // registered alongside its bound id.
        shadowOf(manager).addInstalledProvider(info);
        // The explicit component plus the single id in EXTRA_APPWIDGET_IDS confines the update to
        // this one widget.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component);
        // Delivered to the provider itself: Robolectric hands an explicit broadcast to every
        // manifest receiver whose filter matches, so each widget provider would draw this id.
        provider.getDeclaredConstructor().newInstance().onReceive(context, update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        // getViewFor returns the last RemoteViews pushed for the id, already applied as a View, so
        // a widget drawn twice shows its latest state.
        StartScreen.settle();
        return shadowOf(manager).getViewFor(id);
    }

    /** Hands each APPWIDGET_UPDATE that the app sent to the one provider it names (see update). */
    private void deliverUpdates() throws Exception {
        // Walks every broadcast sent since the test began, including those an earlier call already
        // delivered, so a provider may draw again; only the newest view is read.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The provider is created by reflection from the component's class name, so it needs a
            // no-argument constructor.
            if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction()) || sent.getComponent() == null) continue;
            ((AppWidgetProvider) Class.forName(sent.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(context, sent);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows that the widget's RemoteViewsService hands the launcher. */
    private static RemoteViewsService.RemoteViewsFactory rows(Class<? extends RemoteViewsService> service, int id) {
        // The intent carries EXTRA_APPWIDGET_ID so the factory serves the rows of this widget id.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // onCreate is called by hand, as the widget host would, before getCount or getViewAt are
        // used.
        factory.onCreate();
        return factory;
    }

    @Test
    public void theListWidgetShowsTheRemindersAndItsRowsDoneClickReachesTransferReciever() throws Exception {
        View widget = update(7, ColorWidget.class);
        assertEquals("All reminders", text(widget, ViewIds.title_text));
        RemoteViewsService.RemoteViewsFactory factory = rows(ColorWidgetService.class, 7);
        // One row: the reminder stored in start is the only one.
        assertEquals(1, factory.getCount());
        RemoteViews row = factory.getViewAt(0);
        assertEquals("Buy milk", text(row.apply(context, null), ViewIds.upper_text));

        click(widget, row, ViewIds.check_view);
        Intent sent = null;
        // If several broadcasts went to TransferReciever, the loop keeps the last one sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getComponent() != null && TransferReciever.class.getName().equals(intent.getComponent().getClassName())) sent = intent;
        }
        assertNotNull(sent);
        assertEquals(MainApplication.ACTION_TRANSFER_DONE, sent.getAction());
        // The reminder travels as a Bundle under "reminder", whose N_ID names the tapped row.
        assertEquals("milk", sent.getBundleExtra("reminder").getString("N_ID"));
    }

    @Test
    public void theListWidgetsAddButtonOpensTheAddScreenThatSavesAReminderInItsList() throws Exception {
        View widget = update(7, ColorWidget.class);
        // The applied view's click listener fires the PendingIntent the provider attached; the
        // resulting activity start is read from the shadow application.
        widget.findViewById(ViewIds.add_button).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddReminderActivity.class.getName(), add.getComponent().getClassName());
        Robolectric.buildActivity(AddReminderActivity.class, add).setup();
        StartScreen.settle();
        // The add screen shows its form as a dialog, reached here as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.title_view)).setText("Water the plants");
        dialog.findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        // With the widget showing all reminders, the new reminder is expected in
        // MainApplication.getDefaultList().
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Water the plants' AND N_CARD_ID = '"
                + MainApplication.getDefaultList() + "'"));
    }

    @Test
    public void choosingAListFromTheTitleRedrawsTheWidgetWithThatList() throws Exception {
        View widget = update(7, ColorWidget.class);
        widget.findViewById(ViewIds.title_text).performClick();
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SelectCardWidgetActivity chooser = Robolectric.buildActivity(SelectCardWidgetActivity.class, choose).setup().get();
        StartScreen.settle();
        ListView lists = chooser.findViewById(ViewIds.list_view);
        // Position 0 is not read as a card. From position 1 on, each item is cast to T_CARD until
        // the card with id "1" turns up, so a missing card runs past the list's end.
        int position = 1;
        while (!"1".equals(((Tables.T_CARD) lists.getItemAtPosition(position)).N_ID)) position++;
        lists.performItemClick(null, position, position);
        StartScreen.settle();
        // Hands the updates that the chooser sent to the provider they name, so widget 7 is
        // redrawn with the chosen list before it is read.
        deliverUpdates();
        assertEquals(Tables.T_CARD.getCard("1").N_TITLE, text(shadowOf(manager).getViewFor(7), ViewIds.title_text));
    }

    @Test
    public void theTodayWidgetCountsAndListsTodaysReminders() throws Exception {
        View widget = update(8, BlackNotificationWidget.class);
        // Both counts are 1 because the only reminder is due today and already a minute late.
        assertEquals("Total: 1", text(widget, ViewIds.to_do_today_view));
        assertEquals("Overdue: 1", text(widget, ViewIds.overdue_view));
        RemoteViewsService.RemoteViewsFactory factory = rows(BlackWidgetService.class, 8);
        assertEquals(1, factory.getCount());
        assertEquals("Buy milk", text(factory.getViewAt(0).apply(context, null), ViewIds.upper_text));
    }

    @Test
    public void theOlderListWidgetShowsTheRemindersAndItsRowsReachItsProvider() throws Exception {
        View widget = update(9, NotificationWidget.class);
        assertEquals("All reminders", text(widget, ViewIds.title_text));
        RemoteViews row = rows(WidgetService.class, 9).getViewAt(0);
        assertEquals("Buy milk", text(row.apply(context, null), ViewIds.upper_text));
        click(widget, row, ViewIds.info_button);
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditReminderActivity.class.getName(), info.getComponent().getClassName());
        Robolectric.buildActivity(EditReminderActivity.class, info).setup();
        StartScreen.settle();
        // The edit screen, like the add screen, shows a dialog; its title field holds the tapped
        // reminder's title.
        assertEquals("Buy milk", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.title_text));
    }

    /** The device has a speech recogniser and the app may record audio. */
    static void allowSpeech() {
        Context context = RuntimeEnvironment.getApplication();
        // Any component name serves here; what matters is a service answering
        // RecognitionService.SERVICE_INTERFACE, which SpeechRecognizer.isRecognitionAvailable
        // looks for.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(context.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theSpeakWidgetOpensTheAddScreenOrVoiceInputWhenTheDeviceHasIt() throws Exception {
        update(10, SpeakWidget.class).findViewById(ViewIds.image_button).performClick();
        assertEquals(AddReminderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        allowSpeech();
        // The same id is drawn again after allowSpeech, so the tap below acts on a view made once
        // speech is available.
        update(10, SpeakWidget.class).findViewById(ViewIds.image_button).performClick();
        assertEquals(SpeechActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCalendarWidgetListsTheDaysRemindersAndItsLastRowAddsOne() throws Exception {
        View widget = update(11, CalendarWidget.class);
        RemoteViewsService.RemoteViewsFactory factory = rows(CalendarWidgetService.class, 11);
        // Two rows: the seeded reminder, due today, and a last row for adding.
        assertEquals(2, factory.getCount());
        assertEquals("Buy milk", text(factory.getViewAt(0).apply(context, null), ViewIds.upper_text));
        // In the last row, check_view is the add entry rather than a done box.
        click(widget, factory.getViewAt(1), ViewIds.check_view);
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddReminderActivity.class.getName(), add.getComponent().getClassName());
        // selected_time carries the chosen day; the test only checks that it was set above the
        // default 0.
        assertTrue(add.getLongExtra("selected_time", 0) > 0);
    }

    @Test
    public void theToolbarWidgetListsTheListsAndARowOpensItsList() throws Exception {
        View widget = update(12, ToolbarWidget.class);
        RemoteViewsService.RemoteViewsFactory factory = rows(ToolbarWidgetService.class, 12);
        assertEquals(StartTest.count("T_CARD"), factory.getCount());
        RemoteViews row = factory.getViewAt(0);
        String title = text(row.apply(context, null), ViewIds.title_view);
        // A tap on line_holder is expected to open MainActivity with show_card_id naming the card
        // whose title the row showed.
        click(widget, row, ViewIds.line_holder);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(title, Tables.T_CARD.getCard(open.getStringExtra("show_card_id")).N_TITLE);
    }

    /** The recogniser hears text. */
    static void say(String text) throws Exception {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        // Targets the newest SpeechRecognizer, so say must follow the code that created it;
        // triggerOnResults passes the bundle to the listener set on that recogniser.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
        StartScreen.settle();
    }

    /** A tap on a widget's microphone (after allowSpeech); the phrase said to the SpeechActivity that it starts. */
    private static SpeechActivity speak(View microphone, String phrase) throws Exception {
        microphone.performClick();
        Intent speak = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SpeechActivity activity = Robolectric.buildActivity(SpeechActivity.class, speak).setup().get();
        StartScreen.settle();
        say(phrase);
        return activity;
    }

    @Test
    public void voiceInputFromTheWidgetSavesTheSpokenReminderAtItsTime() throws Exception {
        allowSpeech();
        SpeechActivity activity = speak(update(10, SpeakWidget.class).findViewById(ViewIds.image_button), "call mum tomorrow at 9 am");
        // Expected time is tomorrow at 09:00:00.000 in the default time zone: one day is added to
        // now, then the hour is set and the rest zeroed.
        Calendar nine = Calendar.getInstance();
        nine.add(Calendar.DATE, 1);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        // The time words are dropped from the title and its first letter capitalised: "call mum
        // tomorrow at 9 am" is saved as "Call mum" in card "1".
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Call mum' AND N_CARD_ID = '1' AND N_TIME = " + nine.getTimeInMillis()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhraseWithNoTimeFromTheTodayWidgetsMicrophoneGetsTheTimeItSuggests() throws Exception {
        allowSpeech();
        SpeechActivity activity = speak(update(8, BlackNotificationWidget.class).findViewById(ViewIds.microphone_button), "water the orchid");
        // With no time spoken, the reminder gets a time in the future, and that exact time is the
        // one saved.
        assertTrue(activity.reminderTime > System.currentTimeMillis());
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Water the orchid' AND N_TIME = " + activity.reminderTime));
    }

    @Test
    public void aPhraseWithNoTimeFromTheMainScreensMicrophoneOpensInTheEditorWithNoTime() throws Exception {
        allowSpeech();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        // ACTION_ADD_REMINDER delivered to the running MainActivity starts voice input there,
        // since speech is allowed.
        main.onNewIntent(new Intent(MainApplication.ACTION_ADD_REMINDER));
        StartScreen.settle();
        say("buy bread");
        // From the main screen, a phrase without a time is not saved at once; it opens the editor
        // with the capitalised title.
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals("Buy bread", ((TextView) editor.findViewById(ViewIds.title_text)).getText().toString());
        editor.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        // N_TIME 0 is a reminder with no time, saved in card "1" once done is tapped.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Buy bread' AND N_CARD_ID = '1' AND N_TIME = 0"));
    }

    @Test
    public void spokenRelativeTimesAndRepeatsFollowTheEnglishVocabulary() {
        long before = System.currentTimeMillis();
        Tables.T_REMINDER reminder = VoiceReminderParser.parseReminder("water the plants in 2 hours");
        assertEquals("Water the plants", reminder.N_TITLE);
        long in2Hours = before + 2 * 60 * 60 * 1000L;
        // With before = T, N_TIME must fall between T + 7 140 000 and T + 7 320 000 ms, that is,
        // from one minute before to two minutes after two hours.
        assertTrue(reminder.N_TIME >= in2Hours - 60 * 1000L && reminder.N_TIME <= in2Hours + 2 * 60 * 1000L);

        reminder = VoiceReminderParser.parseReminder("take vitamins at 8:30 every day");
        // The trailing "every day" becomes the repeat rule, while "at 8:30" still sets the time,
        // checked below in the default time zone.
        assertEquals("by_every#DAY=1", reminder.N_CUSTOM_RRULE);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(reminder.N_TIME);
        assertEquals(8, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
    }

    @Test
    public void aLanguageWithoutVocabularyKeepsTheWholePhraseAsTitle() {
        Locale english = Locale.getDefault();
        // Japanese has no vocabulary here, so the phrase stays whole, lower case included, and no
        // time (0) is set.
        Locale.setDefault(Locale.JAPANESE);
        try {
            Tables.T_REMINDER reminder = VoiceReminderParser.parseReminder("call mum tomorrow at 9:00");
            assertEquals("call mum tomorrow at 9:00", reminder.N_TITLE);
            assertEquals(0, reminder.N_TIME);
        } finally {
            // Restored in finally so that a failing assertion cannot leave later tests running in
            // Japanese.
            Locale.setDefault(english);
        }
    }

    /** A tap on a row's view: the launcher sends the list's template filled in with the row's intent. */
    private static void click(View widget, RemoteViews row, int id) throws Exception {
        // The list's PendingIntent template is read from the tag of the applied list view.
        PendingIntent template = (PendingIntent) widget.findViewById(ViewIds.list_view).getTag();
        // Reads the row's private action list by reflection; only SetOnClickResponse actions on
        // the given view id are used.
        for (Object action : (List<?>) ReflectionHelpers.getField(row, "mActions")) {
            if (!action.getClass().getSimpleName().equals("SetOnClickResponse")
                    || (int) ReflectionHelpers.getField(action, "mViewId") != id) continue;
            Object response = ReflectionHelpers.getField(action, "mResponse");
            // Sending the template with the row's fill-in intent merges the row's extras into it,
            // as the launcher does; each matching action sends once.
            template.send(RuntimeEnvironment.getApplication(), 0, (Intent) ReflectionHelpers.getField(response, "mFillIntent"));
        }
        StartScreen.settle();
    }
}
