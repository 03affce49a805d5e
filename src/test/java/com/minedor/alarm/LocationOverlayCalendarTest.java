/*
 * Robolectric tests for a list's timed auto reset, the birthdays and missed-calls cards,
 * device-calendar lists, the floating overlay and place reminders. Platform sources are faked on
 * the test side: two ContentProviders registered under the contacts and calendar authorities, a
 * Geocoder shadow, and helpers that send an alarm's PendingIntent, phone-state broadcasts and
 * geofence transitions the way the platform does. The context and alarms fields are shared by the
 * helpers. start fills activity, and openPlacePicker fills reminderDialog, which savePlaceReminder
 * then uses, so those two must be called in that order. After each test the database connection is
 * closed and the overlay instance is dropped.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.geolocation.GeofenceReceiver;
import com.google.android.gms.location.Geofence;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import android.widget.EditText;

import unnamed.AddCardAction;
import unnamed.GeocodingDialog;
import unnamed.ReminderDialog;
import unnamed.CalendarSyncer;
import unnamed.CardFragment2;
import unnamed.PickerUtils;
import unnamed.ViewIds;

/** Lists' auto reset, missed calls and birthdays, calendar sync, the floating overlay and place reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationOverlayCalendarTest {

    /**
     * The application context, used for broadcasts, system services and granting permissions.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its shadow is read with peekNextScheduledAlarm to get the trigger time and the PendingIntent
     * the app scheduled.
     */
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private MainActivity activity;

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
        ReminderFloatingView.instance = null; // the overlay is kept for the process; each test has its own
    }

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        return activity;
    }

    private CardFragment2 openFirstList() throws Exception {
        start();
        // The list is opened through MainScreenJobsTest.openCard on the freshly started screen.
        return MainScreenJobsTest.openCard(activity);
    }

    private static SwipeView row(View root, String title) {
        // Depth-first search of the view tree for the SwipeView whose reminder has this exact
        // title. It returns the first match, or null when none is found or when a SwipeView has no
        // reminder.
        if (root instanceof SwipeView && ((SwipeView) root).reminder != null && title.equals(((SwipeView) root).reminder.N_TITLE)) {
            return (SwipeView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SwipeView found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aListWithAutoResetIsResetByItsAlarm() throws Exception {
        CardFragment2 card = openFirstList();
        Tables.T_CARD list = Tables.T_CARD.getCard(card.getCard().N_ID);
        // A one-hour reset delay, stored before the item is added, so checking the item schedules
        // the reset alarm.
        list.N_SIMPLE_AUTO_RESET_DELAY = 3600000L;
        list.save();
        // Tapping the upper text opens the new-item row. IME_ACTION_DONE then adds the typed
        // "Milk" to the list.
        card.swipeView.upperText.performClick();
        StartScreen.settle();
        card.swipeView.titleEdit.setText("Milk");
        card.swipeView.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        SwipeView milk = row(card.listView, "Milk");
        assertNotNull(milk);
        // Checking the row marks it done, so exactly one done "Milk" row is stored.
        milk.checkView.performClick();
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The next alarm fires at the card's stored reset time. Sending its operation runs the
        // reset, which clears the done flag and sets that time back to 0.
        assertEquals(Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME, alarm.getTriggerAtMs());
        alarm.operation.send();
        StartScreen.settle();
        assertEquals(0, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));
        assertEquals(0, Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME);
    }

    /** The contacts' events that the birthdays card reads (ContactsContract.Data rows). */
    public static class Contacts extends ContentProvider {
        /**
         * Every query gets the same single row, whatever its URI, selection or order. data1 holds
         * the event date as year-month-day, and data2 the birthday event type. Writes change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "display_name", "data1", "data2"});
            rows.addRow(new Object[] {7, "Ann Lee", "1990-05-17", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void phone(String state, String number) throws Exception {
        // The broadcast is built as the system sends it on a call-state change. The number is
        // passed only with the ringing state.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        StartScreen.settle();
    }

    @Test
    public void theBirthdaysCardListsTheContactsAndTheMissedCallsCardAnUnansweredCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // Registered under the contacts authority, so the app's contacts queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        start();
        context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS"));
        StartScreen.settle();
        // The contact's birthday has to land in card "4" as one yearly reminder.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = '4' AND N_TITLE = 'Ann Lee' AND N_RRULE = 'every_year'"));

        PickerUtils.putBoolean("missed_call", true);
        context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MISSED_CALL"));
        // The first call rings and goes idle without going off-hook, so it counts as missed. The
        // second goes off-hook, is answered, and must not add a reminder, so card "missed_call"
        // ends with one row, for the first number.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550102");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = 'missed_call' AND N_TITLE = '5550101'"));
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = 'missed_call'"));
    }

    /** The device calendar: its calendars, events and their alerts, as rows of an in-memory database. */
    public static class Calendars extends ContentProvider {
        /**
         * Each table is named after the first path segment of the calendar URIs: calendars, events
         * and reminders.
         */
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path gives an in-memory SQLite database that lives as long as the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, visible INTEGER)");
            // calendar_id is TEXT here, so the events in these tests put the calendar id in as the
            // string "3".
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id TEXT, title TEXT, description TEXT, dtstart INTEGER,"
                    + " dtend INTEGER, deleted INTEGER DEFAULT 0, rrule TEXT, allDay INTEGER DEFAULT 0, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER)");
            return true;
        }
        private static String where(Uri uri, String selection) {
            // A URI with an id segment (events/7) deletes by "_id = 7" and drops the given
            // selection and its args. A bare table URI uses the selection as given.
            return uri.getPathSegments().size() > 1 ? "_id = " + ContentUris.parseId(uri) : selection;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries always use the given selection, even when the URI ends in an id.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The returned URI is the table URI with the new row id appended. In an empty events
            // table the first insert gets id 1.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }
        @Override public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), where(uri, selection), uri.getPathSegments().size() > 1 ? null : args);
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    /** The device calendar "Work" (id 3) with the event "Dentist" tomorrow, added as a list on the main screen. */
    private ContentResolver calendarList() throws Exception {
        // The calendar permissions are granted before the provider is registered and the screen
        // starts, so the app can read and write the calendar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentResolver calendar = context.getContentResolver();
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        ContentValues work = new ContentValues();
        work.put("_id", 3);
        work.put("calendar_displayName", "Work");
        work.put("visible", 1);
        calendar.insert(CalendarContract.Calendars.CONTENT_URI, work);
        ContentValues dentist = new ContentValues();
        dentist.put("calendar_id", "3");
        dentist.put("title", "Dentist");
        // The event runs tomorrow, from +24 h to +25 h in milliseconds.
        dentist.put("dtstart", System.currentTimeMillis() + 24 * 3600000L);
        dentist.put("dtend", System.currentTimeMillis() + 25 * 3600000L);
        calendar.insert(CalendarContract.Events.CONTENT_URI, dentist);
        start();

        // The calendar dialog's first row is calendar 3. Picking it adds a list whose id is
        // "calendar" plus that _id.
        new AddCardAction(activity, 14).run(); // the calendar row of the add sheet, past its rewarded-ad gate
        StartScreen.settle();
        ListView calendars = ShadowDialog.getLatestDialog().findViewById(ViewIds.list_view);
        calendars.performItemClick(calendars.getChildAt(0), 0, 0);
        StartScreen.settle();
        assertNotNull(activity.cards.getItemForId("calendar3"));
        return calendar;
    }

    @Test
    public void aCalendarCardShowsTheEventsAndWritesAPostponedReminderBack() throws Exception {
        ContentResolver calendar = calendarList();
        // The reminder with id "1" is the event, since the first inserted event got _id 1.
        Tables.T_REMINDER event = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, "1");
        assertEquals("calendar3", event.N_CARD_ID);
        assertEquals("Dentist", event.N_TITLE);
        // Adding the calendar list leaves exactly one job pending with JobScheduler.
        assertEquals(1, ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

        // The broadcast goes explicitly to TransferReciever with the hour action and the reminder
        // bundled. It moves the reminder on by an hour and writes the new start back to the device
        // calendar.
        context.sendBroadcast(new Intent(MainApplication.ACTION_TRANSFER_HOUR).setClass(context, TransferReciever.class)
                .putExtra("reminder", Utils.classToBungle(event)));
        StartScreen.settle();
        Cursor events = calendar.query(CalendarContract.Events.CONTENT_URI, new String[] {"_id", "dtstart"}, "title = ?", new String[] {"Dentist"}, null);
        // The event is moved rather than copied: one "Dentist" row remains, starting at the
        // reminder's time + 3600000 ms.
        assertEquals(1, events.getCount());
        events.moveToFirst();
        assertEquals(event.N_TIME + 3600000L, events.getLong(1));
        // The event's _id still equals a reminder's id, so the two stay linked after the move.
        assertEquals(events.getString(0), Tables.T_REMINDER.getReminder(events.getString(0)).N_ID);
        events.close();
    }

    @Test
    public void aReminderTypedIntoACalendarListReachesTheDeviceCalendar() throws Exception {
        ContentResolver calendar = calendarList();
        // onNewIntent is called directly to open the calendar list by its id.
        activity.onNewIntent(new Intent(activity, MainActivity.class).putExtra("show_card_id", "calendar3"));
        StartScreen.settle();
        CardFragment2 card = (CardFragment2) activity.currentCard;
        card.swipeView.upperText.performClick();
        StartScreen.settle();
        card.swipeView.titleEdit.setText("Pay the rent");
        card.swipeView.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.done_text).performClick(); // the editor that a new calendar item opens
        StartScreen.settle();
        Cursor events = calendar.query(CalendarContract.Events.CONTENT_URI, new String[] {"_id"}, "title = ?", new String[] {"Pay the rent"}, null);
        // Exactly one event with the typed title reaches the device calendar, and the row also
        // shows in the list.
        assertEquals(1, events.getCount());
        events.close();
        assertNotNull(row(card.listView, "Pay the rent"));
    }

    @Test
    public void aQuarterlyCalendarEventComesInAsAQuarterlyReminder() throws Exception {
        ContentResolver calendar = calendarList();
        ContentValues bill = new ContentValues();
        bill.put("calendar_id", "3");
        bill.put("title", "Water bill");
        bill.put("dtstart", System.currentTimeMillis() + 48 * 3600000L);
        bill.put("dtend", System.currentTimeMillis() + 49 * 3600000L);
        // This rule repeats every three months, and the sync has to store it as "every_quarter".
        bill.put("rrule", "FREQ=MONTHLY;INTERVAL=3");
        calendar.insert(CalendarContract.Events.CONTENT_URI, bill);
        // The sync is run directly for calendar "3", so the new event comes in without waiting for
        // the scheduled job.
        new CalendarSyncer("3").syncCalendarEvents();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Water bill' AND N_RRULE = 'every_quarter'"));
    }

    /** A reminder due in two minutes, fired as the AlarmManager fires it once its time has come. */
    private Tables.T_REMINDER fireReminder(String title) throws Exception {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = java.util.UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.N_TIME = System.currentTimeMillis() + 120000L;
        // save schedules the alarm for +2 minutes, and that alarm is taken before the time is
        // changed.
        reminder.save();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The time is moved to 120000 − 180000 = −60000 ms, one minute in the past, and written
        // with insertValue rather than save. So when the alarm's operation is sent, the reminder
        // is already due.
        reminder.N_TIME -= 180000L;
        DatabaseHelper.getInstance().insertValue(reminder);
        alarm.operation.send();
        StartScreen.settle();
        return reminder;
    }

    /** The app started with the overlay setting and permission on; the overlay shows once the app goes away. */
    private ActivityController<MainActivity> overlayOn() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // Both the floating_view preference and the overlay permission are turned on before setup,
        // so the activity starts with the overlay enabled.
        MainApplication.getPreferences().edit().putBoolean("floating_view", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StartScreen.settle();
        return controller;
    }

    @Test
    public void theOverlayShowsAFiredReminderWhileTheAppIsAwayAndItsCheckDismissesIt() throws Exception {
        // Pausing and stopping the activity sends the app to the background, which shows the
        // overlay.
        overlayOn().pause().stop();
        StartScreen.settle();
        ReminderFloatingView overlay = ReminderFloatingView.instance;
        assertTrue(overlay.isAttachedToWindow());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        Tables.T_REMINDER reminder = fireReminder("Water the plants");
        // The fired reminder appears in the overlay's notification view, showing its title.
        assertTrue(overlay.notificationView.isAttachedToWindow());
        assertEquals("Water the plants", overlay.notificationView.upperText.getText().toString());

        // Its check marks the reminder done in the database and removes the notification view from
        // the window.
        overlay.notificationView.container.findViewById(ViewIds.check_view).performClick();
        StartScreen.settle();
        assertFalse(overlay.notificationView.isAttachedToWindow());
        assertTrue(Tables.T_REMINDER.getReminder(reminder.N_ID).N_DONE);

        overlay.iconContainer.performClick(); // the icon opens the list, whose menu adds a reminder
        StartScreen.settle();
        assertTrue(overlay.listView.isAttachedToWindow());
        overlay.listView.container.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        // The list's add button closes the overlay list and starts AddReminderActivity.
        assertFalse(overlay.listView.isAttachedToWindow());
        assertEquals(AddReminderActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheOverlaysReminderOpensItsListsOwnScreen() throws Exception {
        overlayOn().pause().stop();
        StartScreen.settle();
        Tables.T_REMINDER reminder = fireReminder("Call the plumber");
        // A tap on the shown reminder starts ToolbarCardActivity for list "1", with the reminder's
        // id as an extra.
        ReminderFloatingView.instance.notificationView.container.findViewById(ViewIds.notification_view).performClick();
        StartScreen.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.minedor.alarm.toolbar.ToolbarCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("cardId"));
        assertEquals(reminder.N_ID, started.getStringExtra("reminderId"));
    }

    @Test
    public void theOverlayListShowsAnOverdueReminderWithItsOverdueCheck() throws Exception {
        ActivityController<MainActivity> controller = overlayOn();
        Tables.T_REMINDER reminder = new Tables.T_REMINDER("Feed the cat");
        reminder.N_ID = java.util.UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        // Due an hour ago, and inserted before the app goes away, so the overlay list shows it as
        // overdue.
        reminder.N_TIME = System.currentTimeMillis() - 3600000L;
        DatabaseHelper.getInstance().insertValue(reminder);
        controller.pause().stop();
        StartScreen.settle();
        ReminderFloatingView.instance.iconContainer.performClick();
        StartScreen.settle();
        ListView list = ReminderFloatingView.instance.listView.listView;
        // The list is measured and laid out by hand at 640 by 800 px, so it has row views before
        // findViewById looks for the check.
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 800);
        View check = list.findViewById(ViewIds.check_view);
        // The check's background has to come from the overdue drawable.
        assertEquals(unnamed.DrawableResources.button_check_overdue, shadowOf(check.getBackground()).getCreatedFromResId());
    }

    private Tables.T_REMINDER placeReminder(String title, int type) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = java.util.UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.N_GEOLOCATION = true;
        // Type 0 is an arrival reminder and type 1 a departure one, as the transition test below
        // checks. The radius is 333 m.
        reminder.N_GEOLOCATION_TYPE = type;
        reminder.N_LAT = 48.8584;
        reminder.N_LNG = 2.2945;
        reminder.N_GEO_RADIUS = 333;
        // Saving a place reminder is expected to register its geofence, as T_GEOFENCES.present
        // then shows.
        reminder.save();
        return reminder;
    }

    /** Play services fills the registered PendingIntent in with the transition and the triggering geofences. */
    private void transition(int transition, Tables.T_REMINDER... reminders) throws Exception {
        ArrayList<byte[]> geofences = new ArrayList<>();
        for (Tables.T_REMINDER reminder : reminders) {
            // Each reminder becomes a Geofence whose request id is the reminder's id. It is
            // parcelled to bytes as Play services puts the triggering geofences in its intent.
            Geofence geofence = new Geofence.Builder().setRequestId(reminder.N_ID)
                    .setCircularRegion(reminder.N_LAT, reminder.N_LNG, reminder.N_GEO_RADIUS)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) geofence).writeToParcel(parcel, 0);
            geofences.add(parcel.marshall());
            parcel.recycle();
        }
        // FLAG_NO_CREATE returns the broadcast PendingIntent for GeofenceReceiver only if the app
        // already made one. Otherwise it gives null, and the assert fails.
        PendingIntent registered = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertNotNull("no geofence PendingIntent", registered);
        // The fill-in intent adds the transition and the geofence list under the extra keys Play
        // services uses.
        registered.send(context, 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
        StartScreen.settle();
    }

    private Notification posted(Tables.T_REMINDER reminder) {
        // Looked up by the reminder's notification id, so a reminder that did not notify gives
        // null.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(reminder.N_NOTIFICATION_ID);
    }

    @Test
    public void aPlaceReminderIsRegisteredAndItsArrivalNotifies() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        Tables.T_REMINDER reminder = placeReminder("Buy stamps", 0);
        assertTrue(Tables.T_GEOFENCES.present(reminder));
        // An arrival (type 0) reminder notifies on ENTER, titled with the reminder's title.
        transition(Geofence.GEOFENCE_TRANSITION_ENTER, reminder);
        assertEquals("Buy stamps", posted(reminder).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * Set by openPlacePicker and used by savePlaceReminder, so the picker must be opened before a
     * reminder is saved.
     */
    private ReminderDialog reminderDialog;

    /** A new reminder from the add button, titled, its place row on and its place picker open. */
    private GeocodingDialog openPlacePicker(String title) throws Exception {
        // Fine, coarse and background location are all granted, so the place row and the device
        // fix can be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        start();
        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(activity.getWindow().getDecorView(), "Reminder"));
        StartScreen.settle();
        reminderDialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        // Clicking the title text shows the title edit, which is then filled in.
        reminderDialog.findViewById(ViewIds.title_text).performClick();
        ((EditText) reminderDialog.findViewById(ViewIds.title_edit)).setText(title);
        // The place toggle turns the place row on, and a click on that row opens the
        // GeocodingDialog.
        reminderDialog.geoToggle.performClick();
        StartScreen.settle();
        reminderDialog.geoHolder.performClick();
        StartScreen.settle();
        return (GeocodingDialog) ShadowDialog.getLatestDialog();
    }

    /** The picker's Done, then the reminder dialog's: the reminder as saved. */
    private Tables.T_REMINDER savePlaceReminder(GeocodingDialog picker, String title) throws Exception {
        picker.doneButton.performClick();
        StartScreen.settle();
        reminderDialog.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        // The saved reminder is found by its title, through SQL built by joining strings. The
        // titles in these tests contain no quote marks.
        return DatabaseHelper.getInstance().getItem(
                "SELECT * FROM T_REMINDER WHERE N_TITLE = '" + title + "'", Tables.T_REMINDER.class);
    }

    @Test
    public void thePlacePickerFindsAGivenPlaceAndTheReminderIsSavedWithItAndItsGeofence() throws Exception {
        // A place is registered for the picker's search. The lowercase partial query below has to
        // find it.
        Places.addPlace(Place.builder().setDisplayName("Eiffel Tower").setLocation(new LatLng(48.8584, 2.2945)).build());
        GeocodingDialog picker = openPlacePicker("Post the letter");
        EditText search = (EditText) picker.autocompleteFragment.getView();
        search.setText("eiffel");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Tables.T_REMINDER saved = savePlaceReminder(picker, "Post the letter");
        // Choosing the found place writes one history row with its name and stores that name as
        // the reminder's address.
        assertEquals(1, StartTest.count("T_GEO_HISTORY WHERE N_NAME = 'Eiffel Tower'"));
        assertEquals("Eiffel Tower", saved.N_ADDRESS);
        assertTrue(saved.N_GEOLOCATION);
        assertTrue(Tables.T_GEOFENCES.present(saved));
    }

    @Test
    public void thePlacePickerOfANewReminderStartsAtTheDefaultRadius() throws Exception {
        GeocodingDialog picker = openPlacePicker("Post the letter");
        // A new reminder's radius bar starts at 333, the same radius placeReminder uses.
        assertEquals(333, picker.radiusSeekBar.getProgress());
    }

    /** A fix of the device's GPS, as its location manager reports it. */
    private void deviceAt(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow LocationManager as a GPS update, and settle lets the
        // picker react.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StartScreen.settle();
    }

    @Test
    public void thePlacePickerShowsTheDevicesCurrentPlaceOnItsMapAndDoneSavesIt() throws Exception {
        Places.addPlace(Place.builder().setDisplayName("Lyon Zoo").setLocation(new LatLng(45.7772, 4.8553)).build());
        GeocodingDialog picker = openPlacePicker("Feed the ducks");
        deviceAt(45.7770, 4.8550);
        // The marker takes the name of the place registered near the fix, but it keeps the fix's
        // own coordinates. Those coordinates are stored exactly.
        assertEquals("Lyon Zoo", picker.marker.getTitle());
        assertEquals(new LatLng(45.7770, 4.8550), picker.marker.getPosition());
        Tables.T_REMINDER saved = savePlaceReminder(picker, "Feed the ducks");
        assertEquals("Lyon Zoo", saved.N_ADDRESS);
        assertEquals(45.7770, saved.N_LAT, 0);
        assertEquals(4.8550, saved.N_LNG, 0);
        assertTrue(Tables.T_GEOFENCES.present(saved));
    }

    /** The device's geocoder service: it knows the addresses given to it, each within 100 m of its point. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static and shared by every test that uses this shadow, so the test empties it before
         * adding its addresses.
         */
        static final List<Address> known = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the app's reverse lookups are answered here.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            float[] metres = new float[1];
            for (Address address : known) {
                // distanceBetween writes the distance in metres into metres[0]. Only addresses
                // closer than 100 m are kept, up to maxResults, in the order they were added.
                Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
                if (metres[0] < 100 && found.size() < maxResults) found.add(address);
            }
            return found;
        }

        static void know(String line, double latitude, double longitude) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            known.add(address);
        }
    }

    /** A finger pressed on the view long enough for a long press, moved, and lifted. */
    private static void longPress(View view, float x, float y, float toX, float toY) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The screen is settled after the down and before the move, so the press is held long
        // enough to count as a long press.
        StartScreen.settle();
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        StartScreen.settle();
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void aLongPressOnTheMapAndADragOfTheMarkerMoveThePlaceWhichTheGeocoderNames() throws Exception {
        DeviceGeocoder.known.clear();
        DeviceGeocoder.know("Quai du Port", 43.2965, 5.3784);
        DeviceGeocoder.know("Rue de la République", 43.2918, 5.3784);
        GeocodingDialog picker = openPlacePicker("Meet Sam");
        deviceAt(43.2965, 5.3698); // no place given there and no address known: the place is unnamed
        // With no place and no address near the fix, the marker shows the app's "unnamed" string.
        assertEquals(context.getString(unnamed.StringIds.unnamed), picker.marker.getTitle());

        View map = picker.mapFragment.getView();
        float x = map.getWidth() / 2F, y = map.getHeight() / 2F;
        longPress(map, x + 200, y, x + 200, y); // about 700 m east
        assertEquals("Quai du Port", picker.marker.getTitle());
        longPress(map, x, y, x, y + 150); // the marker, now at the centre, dragged about 500 m south
        // The radius circle follows the dragged marker, and the geocoder's address near the new
        // point becomes the title.
        assertEquals(picker.marker.getPosition(), picker.radiusCircle.getCenter());
        assertEquals("Rue de la République", picker.marker.getTitle());
        Tables.T_REMINDER saved = savePlaceReminder(picker, "Meet Sam");
        assertEquals("Rue de la République", saved.N_ADDRESS);
        // The reminder stores the dragged marker's latitude exactly.
        assertEquals(picker.marker.getPosition().latitude, saved.N_LAT, 0);
    }

    @Test
    public void arrivalNotifiesOnlyArrivalRemindersDepartureOnlyDepartureOnesAndARemovedReminderLosesItsGeofence() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        Tables.T_REMINDER arrive = placeReminder("At the station", 0);
        Tables.T_REMINDER leave = placeReminder("Left the office", 1);
        // On EXIT only the departure (type 1) reminder posts a notification. The later ENTER posts
        // the arrival one.
        transition(Geofence.GEOFENCE_TRANSITION_EXIT, arrive, leave);
        assertNull(posted(arrive));
        assertNotNull(posted(leave));
        transition(Geofence.GEOFENCE_TRANSITION_ENTER, arrive, leave);
        assertNotNull(posted(arrive));

        leave.N_REMOVE_MARKER = true; // the list's delete moves it to the trash
        leave.save();
        // Marking the reminder removed and saving it drops its geofence, while the other reminder
        // keeps its own.
        assertFalse(Tables.T_GEOFENCES.present(leave));
        assertTrue(Tables.T_GEOFENCES.present(arrive));
    }
}
