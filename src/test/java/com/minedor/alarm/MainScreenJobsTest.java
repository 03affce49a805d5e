/*
 * Drives the main screen under Robolectric the way a user would, then checks the database. Each
 * test gets a fresh MainActivity from start, acts through clicks, touches or dialogs, calls
 * StartScreen.settle after each step so queued work finishes, and counts rows with
 * StartTest.count. The database helper's connection is closed after every test. The static helpers
 * click, openCard and openSettings take their root or activity as a parameter rather than using
 * the field.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.swipeview.SwipeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CardFragment2;
import unnamed.ViewIds;

/** The main screen's jobs on its lists: add a list, add a reminder, add an item inline, delete a list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenJobsTest {

    /**
     * Rebuilt before every test by start, so no view state carries from one test to the next.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // setup() drives the activity through creation to a resumed, visible state; settle then
        // lets its pending work run before any test acts on it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
    }

    @After
    public void closeDatabase() {
        // The helper is reached through getInstance, so its one connection is shared by every
        // activity in the run; each test ends its use here.
        DatabaseHelper.getInstance().closeConnection();
    }

    /** Clicks the nearest clickable parent of the text shown under root. */
    static boolean click(View root, String text) {
        // Matches whole text with contentEquals, so styled text with the same characters also
        // matches; the search is depth-first and stops at the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            // Climbs from the matched label to the first ancestor with a click listener, since
            // labels are often plain text inside a clickable row; the label must sit under such a
            // view, or the walk ends at null.
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            view.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in order, so when two views show the same text, the earlier
            // one in the tree is clicked.
            for (int i = 0; i < group.getChildCount(); i++) if (click(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private void fromAddSheet(String row) throws Exception {
        activity.findViewById(ViewIds.add_button).performClick();
        // Settling lets the sheet's views attach before the search from the decor view.
        StartScreen.settle();
        // The row label is the assertion message, so a failure names the missing row.
        assertTrue(row, click(activity.getWindow().getDecorView(), row));
        StartScreen.settle();
    }

    /** Opens the list that a tap on the stack reaches. */
    static CardFragment2 openCard(MainActivity activity) throws Exception {
        View glass = activity.findViewById(ViewIds.fragment_holder);
        long time = SystemClock.uptimeMillis();
        // A tap is a DOWN and an UP 50 ms apart at one point with no moves; at xhdpi the
        // 640dp-high screen is 1280 px, so y=700 lands just below the middle.
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 700, 0));
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 700, 0));
        StartScreen.settle();
        return (CardFragment2) activity.currentCard;
    }

    /** Opens the settings screen that the main screen's settings button starts. */
    static SettingsActivity openSettings(MainActivity activity) throws Exception {
        activity.findViewById(ViewIds.settings_button).performClick();
        // The shadow records the started intent instead of launching it, so the test builds
        // SettingsActivity itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        StartScreen.settle();
        return settings;
    }

    @Test
    public void theAddSheetAddsANewList() throws Exception {
        // Counts first so the test holds whatever cards already exist.
        int lists = StartTest.count("T_CARD");
        fromAddSheet("New list");
        assertEquals(lists + 1, StartTest.count("T_CARD"));
    }

    @Test
    public void theReminderDialogSavesANewReminder() throws Exception {
        fromAddSheet("Reminder");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title text is tapped before title_edit is filled.
        dialog.findViewById(ViewIds.title_text).performClick();
        ((EditText) dialog.findViewById(ViewIds.title_edit)).setText("Call the plumber");
        dialog.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Call the plumber'"));
    }

    @Test
    public void theNewItemRowOfAnOpenListSavesAReminderInIt() throws Exception {
        CardFragment2 card = openCard(activity);
        SwipeView row = card.swipeView;
        // Tapping the upper text of the new-item row opens its edit field; the IME done action
        // then submits it.
        row.upperText.performClick();
        StartScreen.settle();
        row.titleEdit.setText("Milk");
        row.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        // The row must also carry the opened card's N_CARD_ID.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_CARD_ID = '" + card.getCard().N_ID + "'"));
    }

    @Test
    public void deletingAListFromItsMenuRemovesIt() throws Exception {
        CardFragment2 card = openCard(activity);
        String id = card.getCard().N_ID;
        card.dotsButton.performClick();
        StartScreen.settle();
        assertTrue(click(activity.getWindow().getDecorView(), "Delete list"));
        StartScreen.settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        // Only rows with N_REMOVE_MARKER 0 are counted, so a row kept with another marker value
        // passes too.
        assertEquals(0, StartTest.count("T_CARD WHERE N_ID = '" + id + "' AND N_REMOVE_MARKER = 0"));
    }

    @Test
    public void aReusedSortRowShowsTheReverseCheckOnceReverseIsPicked() throws Exception {
        CardFragment2 card = openCard(activity);
        card.editButton.performClick();
        StartScreen.settle();
        ListView dropDown = new ListView(activity);
        // Taken before the selection with no convertView, so this is a freshly built row.
        View row = card.sortAdapter.getDropDownView(2, null, dropDown);
        // Picking position 2 is expected to set N_SORT_REVERSE.
        card.sortSpinner.setSelection(2);
        StartScreen.settle();
        assertTrue(card.getCard().N_SORT_REVERSE);
        // The drop-down list binds the row it already has for the item again.
        row = card.sortAdapter.getDropDownView(2, row, dropDown);
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.check_view).getVisibility());
    }
}
