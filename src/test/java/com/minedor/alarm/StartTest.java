/*
 * Starts the app under Robolectric the way a launcher does and checks what the first start leaves
 * behind, both in the database and on screen. Each test resolves the launcher Activity from the
 * package manager's launch intent, runs it through setup, and lets StartScreen.settle run the main
 * looper and background work. Results are read back through the database singleton, either via
 * Tables or a raw COUNT query, and through views found by ViewIds.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.toolbar.ToolBarButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIds;

/** The program's start: the Application, the launcher Activity, the database and the lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The five card ids a first start must create. The first test checks each id in the database
     * and their number among the fragment_holder's children; the second test checks their number
     * in list_view's adapter.
     */
    private static final String[] DEFAULT_LISTS = {"sheduled", "1", "shoping_list", "on_road", "5"};

    /** The database is a process-wide singleton; each test's app data starts a new one. */
    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /**
     * Repeats StartScreen.start's launch steps without the screenshot. It can run twice in one
     * test: the second Activity opens on the same database, so defaults written by the first start
     * are still there.
     */
    private Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StartScreen.settle();
        return activity;
    }

    @Test
    public void firstStartMakesTheDefaultListsAndShowsThemAsCards() throws Exception {
        // The Application Robolectric builds from the manifest must be MainApplication before
        // anything is launched.
        assertEquals(MainApplication.class, RuntimeEnvironment.getApplication().getClass());
        Activity activity = start();
        for (String id : DEFAULT_LISTS) assertNotNull(id, Tables.T_CARD.getCard(id));
        ViewGroup cards = activity.findViewById(ViewIds.fragment_holder);
        assertEquals(DEFAULT_LISTS.length, cards.getChildCount());

        // A second start must find the default cards and not insert them again: T_CARD still holds
        // exactly five rows.
        start();
        assertEquals(DEFAULT_LISTS.length, count("T_CARD"));
    }

    @Test
    public void listModeShowsTheListsAndCountsTodayScheduledAllAndOverdue() throws Exception {
        // The preferences are set up and "toolbar13" is committed before start(), so the launched
        // Activity reads the flag from disk.
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        MainApplication.getPreferences().edit().putBoolean("toolbar13", true).commit();
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // Three reminders on card "1": two days past and not done, two days ahead, and two days
        // past but done. The expected counts are today 0, scheduled 1 (only "later"), all 3, and
        // overdue 1, because the done one is not counted as overdue.
        reminder("overdue", now - 2 * day, false);
        reminder("later", now + 2 * day, false);
        reminder("done", now - 2 * day, true);

        Activity activity = start();
        assertEquals("0", count(activity, ViewIds.today_button));
        assertEquals("1", count(activity, ViewIds.scheduled_button));
        assertEquals("3", count(activity, ViewIds.all_button));
        assertEquals("1", count(activity, ViewIds.overdue_button));
        ListView lists = activity.findViewById(ViewIds.list_view);
        assertEquals(DEFAULT_LISTS.length, lists.getAdapter().getCount());
    }

    private static void reminder(String id, long time, boolean done) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_ID = id;
        reminder.N_TITLE = id;
        reminder.N_CARD_ID = "1";
        reminder.N_TIME = time;
        reminder.N_DONE = done;
        DatabaseHelper.getInstance().insertValue(reminder);
    }

    /**
     * The count is compared as the text of the button's countView, so the expected values are
     * strings such as "1".
     */
    private static String count(Activity activity, int id) {
        return ((ToolBarButton) activity.findViewById(id)).countView.getText().toString();
    }

    /**
     * The table argument is pasted after FROM, so callers may append a WHERE clause, as
     * TabletChatTest does. The first column of the first row is read, and the cursor is closed
     * before returning.
     */
    static int count(String table) {
        android.database.Cursor cursor = DatabaseHelper.getInstance().execCursorQuery("SELECT COUNT(*) FROM " + table);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
