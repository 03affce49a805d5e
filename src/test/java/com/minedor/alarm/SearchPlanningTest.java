/*
 * Drives the search, filter, single-list, planning and scheduled screens under Robolectric on a
 * fixed 360×640 dp screen, seeding reminders straight into the database. Each test starts from a
 * freshly built main screen, and new screens are built from the intent the main screen last
 * started, so their extras arrive unchanged. The helpers rows and titles turn a list view into its
 * SwipeView rows and then into the titles of saved reminders, which most assertions compare as
 * strings. StartScreen.settle is called after each build or tap before anything is read.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.planning.PlanningDayView;
import com.minedor.alarm.planning.PlanningMonthView;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CardFragment;
import unnamed.CardFragment2;
import unnamed.PlanningDialog;
import unnamed.PlanningFragment;
import unnamed.ReminderDialog;
import unnamed.StringIds;
import unnamed.ViewIds;

/** Search, the filter screens, one list's own screen, planning and the scheduled card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchPlanningTest {

    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
    }

    @After
    public void closeDatabase() {
        // Runs after every test, so each one ends with the shared DatabaseHelper instance's
        // connection closed.
        DatabaseHelper.getInstance().closeConnection();
    }

    /**
     * Fails unless the last intent started by the current main names the expected class, then
     * builds that class from the same intent so extras such as a search query reach it;
     * getNextStartedActivity also removes the intent, so each start can be taken once.
     */
    private Activity next(Class<? extends Activity> type) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StartScreen.settle();
        return activity;
    }

    /** A reminder on list "1" at the given time (0: none). */
    static Tables.T_REMINDER reminder(String title, String note, long time) {
        // The title doubles as N_ID, and the row is written at once, before any screen that should
        // show it is built.
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = title;
        reminder.N_NOTE = note;
        reminder.N_CARD_ID = "1";
        reminder.N_TIME = time;
        DatabaseHelper.getInstance().insertValue(reminder);
        return reminder;
    }

    /** The reminder rows that a list shows. */
    static List<SwipeView> rows(ViewGroup list) {
        List<SwipeView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SwipeView) rows.add((SwipeView) list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void searchFindsByTitleAndNoteAndATapOpensTheReminder() throws Exception {
        reminder("Buy milk", null, 0);
        reminder("Bakery", "and milk for the cat", System.currentTimeMillis() + 3600000);
        reminder("Call Ann", null, 0);
        main.findViewById(ViewIds.search_button).performClick();
        SearchActivity search = (SearchActivity) next(SearchActivity.class);
        // The query is upper case while the stored texts are lower case: the two expected hits,
        // 'Buy milk' by title and 'Bakery' by its note, show the match ignores case, and 'Call
        // Ann' matches neither.
        search.searchInput.setText("MILK");
        StartScreen.settle();
        List<SwipeView> rows = rows(search.list);
        assertEquals(2, rows.size());
        rows.get(0).infoButton.performClick();
        StartScreen.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReminderDialog);
        ShadowDialog.getLatestDialog().dismiss();
        search.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(search.isFinishing());

        // The deep link is resolved through the manifest; targetActivity is the class the matching
        // activity alias points at, and the main screen built from it is expected to pass the
        // query on to a new search screen, which finds no reminder for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alarm.example://assistant/search?query=plumber"));
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        main = Robolectric.buildActivity(MainActivity.class, link.setClassName(main, target.activityInfo.targetActivity)).setup().get();
        search = (SearchActivity) next(SearchActivity.class);
        assertEquals("plumber", search.searchInput.getText().toString());
        assertEquals(0, rows(search.list).size());

        // The list mode's search field shows its results in place.
        MainApplication.getPreferences().edit().putBoolean("toolbar13", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        // In list mode the search field is the first child of search_compat: its child 0 is tapped
        // first and child 1 takes the text, and the same two reminders are expected in
        // search_list_view.
        ViewGroup field = (ViewGroup) ((ViewGroup) main.findViewById(ViewIds.search_compat)).getChildAt(0);
        field.getChildAt(0).performClick();
        ((EditText) field.getChildAt(1)).setText("milk");
        StartScreen.settle();
        assertEquals(2, rows(main.findViewById(ViewIds.search_list_view)).size());
    }

    /** The titles of the saved reminders that a list shows, in their order. */
    static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        // Rows flagged newItem are empty entry rows for typing a new reminder (the planning dialog
        // shows one first), so only saved reminders are listed.
        for (SwipeView row : rows(list)) if (!row.newItem) titles.add(row.reminder.N_TITLE);
        return titles;
    }

    @Test
    public void eachFilterScreenShowsItsReminders() throws Exception {
        // One reminder per case: untimed, two days ago, in two days, and a done one a minute after
        // today's start, which stays on today whatever the hour of the run.
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        reminder("untimed", null, 0);
        reminder("past", null, now - 2 * day);
        reminder("later", null, now + 2 * day);
        Tables.T_REMINDER done = reminder("done today", null, Utils.getBeginOfDay(now) + 60000);
        done.N_DONE = true;
        done.save();
        MainApplication.getPreferences().edit().putBoolean("toolbar13", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        int[] tiles = {ViewIds.today_button, ViewIds.scheduled_button, ViewIds.all_button, ViewIds.overdue_button};
        // Indexed like tiles and equal to filterType: today shows only the done one, scheduled the
        // two timed ones, all every undone one, overdue only the past one.
        String[] expected = {"[done today]", "[past, later]", "[untimed, past, later]", "[past]"};
        for (int type = 0; type < tiles.length; type++) {
            main.findViewById(tiles[type]).performClick();
            ToolbarCategoryActivity filter = (ToolbarCategoryActivity) next(ToolbarCategoryActivity.class);
            assertEquals(type, filter.filterType);
            assertEquals(expected[type], titles(filter.listView).toString());
        }

        // A custom action resolved through the manifest opens the same filter screen, expected to
        // show the overdue list.
        Intent action = new Intent("com.minedor.alarm.action.VIEW_TODAY_EXPIRED");
        ResolveInfo target = main.getPackageManager().resolveActivity(action, 0);
        action.setClassName(main, target.activityInfo.name);
        ToolbarCategoryActivity expired = Robolectric.buildActivity(ToolbarCategoryActivity.class, action).setup().get();
        StartScreen.settle();
        assertEquals("[past]", titles(expired.listView).toString());
        // One second after 'past', so after the refresh it is expected right behind it: the list
        // is in time order and picks up rows added while it is open.
        reminder("also past", null, now - 2 * day + 1000);
        expired.swipeRefresh.startRefresh();
        StartScreen.settle();
        assertEquals("[past, also past]", titles(expired.listView).toString());
    }

    @Test
    public void theTodayScreenSaysAllIsDoneWhenTodaysRemindersAreDone() throws Exception {
        // The only reminder of today is done, so the total line is expected to read the
        // all_tasks_are_performed string.
        Tables.T_REMINDER done = reminder("done today", null, Utils.getBeginOfDay(System.currentTimeMillis()) + 60000);
        done.N_DONE = true;
        done.save();
        MainApplication.getPreferences().edit().putBoolean("toolbar13", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        main.findViewById(ViewIds.today_button).performClick();
        ToolbarCategoryActivity today = (ToolbarCategoryActivity) next(ToolbarCategoryActivity.class);
        assertEquals(main.getString(StringIds.all_tasks_are_performed), today.totalView.getText().toString());
    }

    /** Opened as widgets and notifications open it, for one reminder of the list. */
    @Test
    public void aListsOwnScreenShowsItsReminders() throws Exception {
        reminder("Bread", null, 0);
        Tables.T_REMINDER eggs = reminder("Eggs", null, 0);
        // The extras name list '1' and one of its reminders, with taskToBack set; the controller
        // is kept so the sheet can be destroyed afterwards.
        Intent intent = new Intent(main, ToolbarCardActivity.class);
        intent.putExtra("cardId", eggs.N_CARD_ID);
        intent.putExtra("reminderId", eggs.N_ID);
        intent.putExtra("taskToBack", true);
        ActivityController<ToolbarCardActivity> sheet = Robolectric.buildActivity(ToolbarCardActivity.class, intent).setup();
        StartScreen.settle();
        ToolbarCardActivity screen = sheet.get();
        // The sheet shows list '1' through a CardFragment2 whose view has been moved into the
        // sheet's fragmentHolder, with both untimed reminders in insertion order.
        CardFragment2 card = (CardFragment2) screen.cardController;
        assertEquals("1", card.getCard().N_ID);
        assertEquals(screen.fragmentHolder, card.getView().getParent());
        assertEquals("[Bread, Eggs]", titles(card.listView).toString());
        // The main screen gets its card back when the sheet is gone.
        sheet.pause().stop().destroy();
        assertEquals(main.findViewById(ViewIds.fragment_holder), card.getView().getParent());
    }

    /** Starts the main screen with the planning card and taps the day that begins at dayStart. */
    private PlanningDialog openPlanningDay(long dayStart) throws Exception {
        // Set before main is rebuilt, so the new main screen includes the card found by the id
        // 'planning'.
        MainApplication.getPreferences().edit().putBoolean("planning_fragment", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        PlanningFragment planning = (PlanningFragment) main.findCardById("planning");
        PlanningDayView cell = null;
        // Walks month views, their week rows and day cells; cells without a selectedDate are
        // passed over, and if several cells match dayStart the last one found is kept.
        for (int m = 0; m < planning.listView.getChildCount(); m++) {
            ViewGroup weeks = ((PlanningMonthView) planning.listView.getChildAt(m)).daysContainer;
            for (int w = 0; w < weeks.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) weeks.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    PlanningDayView day = (PlanningDayView) week.getChildAt(d);
                    if (day.selectedDate != null && day.selectedDate.getTimeInMillis() == dayStart) cell = day;
                }
            }
        }
        // If no cell matched, cell is still null and this click fails the test with a
        // NullPointerException.
        cell.performClick();
        StartScreen.settle();
        PlanningDialog dialog = (PlanningDialog) ShadowDialog.getLatestDialog();
        return dialog;
    }

    @Test
    public void aPlanningDayOpensWithItsRemindersAndTakesANewOne() throws Exception {
        // tomorrow is the start of the next day: Dentist at 09:00 and Gym at 10:00 fall in it,
        // while 'Other day' at the following midnight does not.
        long tomorrow = Utils.getBeginOfDay(System.currentTimeMillis() + 24 * 3600000L);
        reminder("Dentist", null, tomorrow + 9 * 3600000L);
        reminder("Gym", null, tomorrow + 10 * 3600000L);
        reminder("Other day", null, tomorrow + 24 * 3600000L);
        PlanningDialog dialog = openPlanningDay(tomorrow);
        assertEquals("[Dentist, Gym]", titles(dialog.listView).toString());

        // The dialog's first row is an entry row; tapping its upper text opens the title for
        // typing, and IME_ACTION_DONE saves it.
        SwipeView row = rows(dialog.listView).get(0);
        assertTrue(row.newItem);
        row.upperText.performClick();
        StartScreen.settle();
        row.titleEdit.setText("Lunch");
        row.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        // The new reminder must fall on that day: from tomorrow up to tomorrow + 86,399,999 ms,
        // its last millisecond.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Lunch' AND N_TIME BETWEEN " + tomorrow + " AND " + (tomorrow + 24 * 3600000L - 1)));
    }

    @Test
    public void aNewPlanningItemInAnHourWithAReminderGetsFiveMinutesAfterIt() throws Exception {
        long nine = Utils.getBeginOfDay(System.currentTimeMillis() + 24 * 3600000L) + 9 * 3600000L;
        reminder("Dentist", null, nine);
        PlanningDialog dialog = openPlanningDay(nine - 9 * 3600000L);
        SwipeView row = null;
        // The entry row for the 09:00 hour is the newItem row whose O_EXPANDED_GROUP equals nine;
        // if none matches, row stays null and the tap below fails.
        for (SwipeView r : rows(dialog.listView)) if (r.newItem && r.reminder.O_EXPANDED_GROUP == nine) row = r;
        row.upperText.performClick();
        StartScreen.settle();
        row.titleEdit.setText("Lunch");
        row.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        // A new item in an hour that already holds a reminder is expected five minutes after it:
        // nine + 300,000 ms, that is 09:05.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Lunch' AND N_TIME = " + (nine + 5 * 60000L)));
    }

    @Test
    public void theScheduledCardShowsTimedRemindersInTimeOrderAndCountsTheDoneOnes() throws Exception {
        // Times 3, 1 and 2 days ahead are inserted out of order, with one untimed and the 2-day
        // one done, so ordering and filtering are checked together.
        long day = 24 * 3600000L;
        long now = System.currentTimeMillis();
        reminder("Later", null, now + 3 * day);
        reminder("Untimed", null, 0);
        reminder("Sooner", null, now + day);
        Tables.T_REMINDER done = reminder("Done one", null, now + 2 * day);
        done.N_DONE = true;
        done.save();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        CardFragment scheduled = (CardFragment) main.findCardById("sheduled");
        // The card found by the id 'sheduled' lists Sooner then Later: the untimed and done
        // reminders are left out, and the done one only adds to the count line, the done_reminders
        // string followed by ' 1'.
        assertEquals("[Sooner, Later]", titles(scheduled.listView).toString());
        assertEquals(main.getString(StringIds.done_reminders) + " 1", scheduled.doneView.getText().toString());
    }
}
