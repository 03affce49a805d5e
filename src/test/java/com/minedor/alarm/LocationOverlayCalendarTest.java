package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.CardFragment2;
import unnamed.PickerUtils;
import unnamed.ViewIds;

/** Lists' auto reset, missed calls and birthdays, calendar sync, the floating overlay and place reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationOverlayCalendarTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private MainActivity activity;

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        return activity;
    }

    private CardFragment2 openFirstList() throws Exception {
        start();
        View glass = activity.findViewById(ViewIds.fragment_holder);
        long time = SystemClock.uptimeMillis();
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 700, 0));
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 700, 0));
        StartScreen.settle();
        return (CardFragment2) activity.currentCard;
    }

    private static SwipeView row(View root, String title) {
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
        list.N_SIMPLE_AUTO_RESET_DELAY = 3600000L;
        list.save();
        card.swipeView.upperText.performClick();
        StartScreen.settle();
        card.swipeView.titleEdit.setText("Milk");
        card.swipeView.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        SwipeView milk = row(card.listView, "Milk");
        assertNotNull(milk);
        milk.checkView.performClick();
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME, alarm.getTriggerAtMs());
        alarm.operation.send();
        StartScreen.settle();
        assertEquals(0, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));
        assertEquals(0, Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME);
    }

    /** The contacts' events that the birthdays card reads (ContactsContract.Data rows). */
    public static class Contacts extends ContentProvider {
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
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        StartScreen.settle();
    }

    @Test
    public void theBirthdaysCardListsTheContactsAndTheMissedCallsCardAnUnansweredCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        start();
        context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS"));
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = '4' AND N_TITLE = 'Ann Lee' AND N_RRULE = 'every_year'"));

        PickerUtils.putBoolean("missed_call", true);
        context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MISSED_CALL"));
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550102");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = 'missed_call' AND N_TITLE = '5550101'"));
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_CARD_ID = 'missed_call'"));
    }
}
