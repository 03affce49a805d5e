package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.tablet.TabletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CardFragment2;
import unnamed.ViewIds;

/**
 * The tablet layout and the chat card. Tablet mode is stored as the settings row stores it
 * (the default preferences' "tablet_mode"); the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class TabletChatTest {

    private TabletActivity tablet;
    private ListView lists;

    @Before
    public void startInTabletMode() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tablet_mode", true).commit();
        // Android runs no onStart or onResume for an activity that finishes in onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TabletActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        tablet = Robolectric.buildActivity(TabletActivity.class, next).setup().get();
        StartScreen.settle();
        lists = tablet.findViewById(ViewIds.list_holder).findViewById(ViewIds.list_view);
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private int row(String title) {
        for (int i = 0; i < tablet.cardAdapter.getCount(); i++) {
            if (title.equals(((T_CARD) tablet.cardAdapter.getItem(i)).N_TITLE)) return i;
        }
        throw new AssertionError(title);
    }

    private void open(String title) throws Exception {
        int i = row(title);
        lists.performItemClick(lists.getChildAt(i), i, 0);
        StartScreen.settle();
    }

    @Test
    public void tabletModeStartsTabletActivityWithItsLists() {
        assertEquals(5, lists.getCount());
        assertEquals("sheduled", tablet.cardFragment.getCard().N_ID);
    }

    @Test
    public void openingAListShowsItsPage() throws Exception {
        open("Shopping list");
        assertEquals("shoping_list", tablet.cardFragment.getCard().N_ID);
        assertTrue(tablet.cardFragment.getView().isShown());
    }

    @Test
    public void theAddSheetAddsAndShowsANewList() throws Exception {
        tablet.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(tablet.getWindow().getDecorView(), "New list"));
        StartScreen.settle();
        assertEquals(6, lists.getCount());
        assertEquals("New list", tablet.cardFragment.getCard().N_TITLE);
    }

    @Test
    public void deletingTheOpenListFromItsMenuRemovesIt() throws Exception {
        open("On the road");
        ((CardFragment2) tablet.cardFragment).dotsButton.performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(tablet.getWindow().getDecorView(), "Delete list"));
        StartScreen.settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        assertEquals(0, StartTest.count("T_CARD WHERE N_ID = 'on_road' AND N_REMOVE_MARKER = 0"));
        assertEquals(4, lists.getCount());
    }

    @Test
    public void searchAndSettingsOpenFromTheList() throws Exception {
        tablet.findViewById(ViewIds.search_button).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(tablet).getNextStartedActivity().getComponent().getClassName());
        tablet.findViewById(ViewIds.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(tablet).getNextStartedActivity().getComponent().getClassName());
    }
}
