/*
 * Drives the app in tablet mode through its screens. Before each test, "tablet_mode" is committed
 * and MainActivity is only created; it must forward to TabletActivity and finish, and that
 * forwarded intent is then set up and settled. Tests act through clicks, broadcasts, a
 * notification's intent and the list's drop listener. They check the open card in cardFragment,
 * the rows of list_view, and database rows through StartTest.count. The chat tests add a chat card
 * whose "chat_api" setting points at a local ChatServer. After each test, that server is stopped
 * if one was started, and the database connection is closed.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import chatserver.ChatServer;

import com.minedor.alarm.chat.ChatGPTView;

import unnamed.AdBlockDetector;
import unnamed.CardFragment2;
import unnamed.ChatFragment;
import unnamed.ReminderNotification;
import unnamed.ViewIds;

/**
 * The tablet layout and the chat card. Tablet mode is stored as the settings row stores it
 * (the default preferences' "tablet_mode"); the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class TabletChatTest {

    /**
     * Kept so a test can tear the TabletActivity down and start again, or deliver a new intent to
     * it.
     */
    private ActivityController<TabletActivity> controller;
    private TabletActivity tablet;
    /**
     * Null unless openChat ran; closeDatabase checks it before stopping.
     */
    private ChatServer server;
    /**
     * The list_view inside list_holder. It is looked up again on every start(), so it always
     * belongs to the current TabletActivity.
     */
    private ListView lists;

    @Before
    public void startInTabletMode() throws Exception {
        start();
    }

    private void start() throws Exception {
        AdBlockDetector.setBlocked(false); // a new process: no banner load has failed as blocked yet
        // commit() writes synchronously, so MainActivity's onCreate already sees tablet mode on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tablet_mode", true).commit();
        // Android runs no onStart or onResume for an activity that finishes in onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // The forward is read from the shadow's queue of started activities, since Robolectric
        // does not launch it by itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TabletActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The TabletActivity is built from the exact intent MainActivity sent, so any extras it
        // carries reach onCreate.
        controller = Robolectric.buildActivity(TabletActivity.class, next).setup();
        tablet = controller.get();
        StartScreen.settle();
        lists = tablet.findViewById(ViewIds.list_holder).findViewById(ViewIds.list_view);
    }

    @After
    public void closeDatabase() {
        if (server != null) server.stop();
        DatabaseHelper.getInstance().closeConnection();
    }

    /**
     * Searches cardAdapter by title and returns the adapter position. A missing title fails the
     * test with that title as the message.
     */
    private int row(String title) {
        for (int i = 0; i < tablet.cardAdapter.getCount(); i++) {
            if (title.equals(((T_CARD) tablet.cardAdapter.getItem(i)).N_TITLE)) return i;
        }
        throw new AssertionError(title);
    }

    private void open(String title) throws Exception {
        int i = row(title);
        // The adapter position is also used as the child index of lists, so the row must be laid
        // out as a child at that same index.
        lists.performItemClick(lists.getChildAt(i), i, 0);
        StartScreen.settle();
    }

    /** Picks a row of the open list's menu and answers its question with yes. */
    private void confirmFromMenu(String row) throws Exception {
        ((CardFragment2) tablet.cardFragment).dotsButton.performClick();
        StartScreen.settle();
        // The menu row is found by its text in the whole window; the helper must report that it
        // clicked something.
        assertTrue(MainScreenJobsTest.click(tablet.getWindow().getDecorView(), row));
        StartScreen.settle();
        // The question the row raises is the latest dialog, and its positive_button answers yes.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
    }

    @Test
    public void tabletModeStartsTabletActivityWithItsLists() {
        // A fresh tablet start shows the five default lists, and the card first opened is
        // "sheduled".
        assertEquals(5, lists.getCount());
        assertEquals("sheduled", tablet.cardFragment.getCard().N_ID);
    }

    @Test
    public void openingAListShowsItsPage() throws Exception {
        T_REMINDER reminder = new T_REMINDER("Milk");
        reminder.N_ID = "milk";
        reminder.N_CARD_ID = "shoping_list";
        reminder.save();
        // The first TabletActivity is torn down and a new one started, so the lists are built
        // after the reminder was saved.
        controller.pause().stop().destroy();
        start();
        open("Shopping list");
        assertEquals("shoping_list", tablet.cardFragment.getCard().N_ID);
        assertTrue(tablet.cardFragment.getView().isShown());
        assertEquals("1", count("Shopping list"));

        // a row sent to the trash is counted no more in the list of lists
        ((com.minedor.alarm.swipeview.SwipeView) ((CardFragment2) tablet.cardFragment).listView.getChildAt(0)).trashButton.performClick();
        // After the trash button on the first reminder row, Shopping list's count drops from "1"
        // to "0".
        StartScreen.settle();
        assertEquals("0", count("Shopping list"));
    }

    /**
     * Reads the count_view text of the row that row(title) finds, which has the same precondition
     * that the row is laid out.
     */
    private String count(String title) {
        return ((TextView) lists.getChildAt(row(title)).findViewById(ViewIds.count_view)).getText().toString();
    }

    @Test
    public void aReminderNotificationOpensTheTabletOnItsList() throws Exception {
        T_REMINDER reminder = new T_REMINDER("Milk");
        reminder.N_ID = "milk";
        reminder.N_CARD_ID = "shoping_list";
        // A fresh id is taken from T_REMINDER so the shadow NotificationManager can look the
        // notification up under it below.
        reminder.N_NOTIFICATION_ID = T_REMINDER.getNotificationId();
        reminder.N_TIME = System.currentTimeMillis() + 3600000;
        reminder.save();
        ReminderNotification.showReminder(tablet, reminder, true, 0);
        NotificationManager manager = (NotificationManager) tablet.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's contentIntent is unwrapped through its shadow to the Intent it would
        // start. newIntent then hands that Intent to the running TabletActivity, which must switch
        // to the reminder's list.
        Intent open = shadowOf(shadowOf(manager).getNotification(reminder.N_NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(TabletActivity.class.getName(), open.getComponent().getClassName());
        controller.newIntent(open);
        StartScreen.settle();
        assertEquals("shoping_list", tablet.cardFragment.getCard().N_ID);
    }

    @Test
    public void hidingACalendarRemovesItsListAndNotTheShownOne() throws Exception {
        // Two calendars are shown in turn, and the later one ("8") becomes the open card. Hiding
        // "7" must remove only its card from the adapter and leave "8" open.
        tablet.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_CALENDAR").putExtra("calendarId", "7").putExtra("calendarName", "Work"));
        StartScreen.settle();
        tablet.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_CALENDAR").putExtra("calendarId", "8").putExtra("calendarName", "Home"));
        StartScreen.settle();
        assertEquals(MainApplication.getCalendarKey("8"), tablet.cardFragment.getCard().N_ID);

        tablet.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_CALENDAR").putExtra("calendarId", "7"));
        StartScreen.settle();
        assertEquals(MainApplication.getCalendarKey("8"), tablet.cardFragment.getCard().N_ID);
        assertNull(tablet.cardAdapter.findCard(MainApplication.getCalendarKey("7")));
    }

    @Test
    public void showingTheTimersCardTitlesItTimers() throws Exception {
        tablet.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_TIMERS"));
        StartScreen.settle();
        // The WHERE clause rides in the table argument, so exactly one card with id "timers" and
        // title "Timers" must exist.
        assertEquals(1, StartTest.count("T_CARD WHERE N_ID = 'timers' AND N_TITLE = 'Timers'"));
    }

    @Test
    public void theAddSheetAddsAndShowsANewList() throws Exception {
        tablet.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(tablet.getWindow().getDecorView(), "New list"));
        StartScreen.settle();
        // The new list brings the count from five to six and is opened at once.
        assertEquals(6, lists.getCount());
        assertEquals("New list", tablet.cardFragment.getCard().N_TITLE);
    }

    @Test
    public void droppingADraggedListReordersTheLists() throws Exception {
        // What DragSortListView calls when a list dragged by its icon is let go.
        java.lang.reflect.Field field = DragSortListView.class.getDeclaredField("mDropListener");
        // The listener is a private field, so it is read by reflection. drop(1, 3) moves the row
        // at position 1 to position 3.
        field.setAccessible(true);
        ((DragSortListView.DropListener) field.get(lists)).drop(1, 3);
        // Card "1" must sit at position 3 both in the adapter and in T_CARD.getAllCards(), so the
        // new order reaches the database.
        assertEquals("1", ((T_CARD) tablet.cardAdapter.getItem(3)).N_ID);
        assertEquals("1", T_CARD.getAllCards().get(3).N_ID);
    }

    @Test
    public void deletingTheOpenListFromItsMenuRemovesIt() throws Exception {
        open("On the road");
        confirmFromMenu("Delete list");
        // The card must not remain with N_REMOVE_MARKER 0, and the lists drop from five to four.
        assertEquals(0, StartTest.count("T_CARD WHERE N_ID = 'on_road' AND N_REMOVE_MARKER = 0"));
        assertEquals(4, lists.getCount());
    }

    @Test
    public void emptyingTheTrashFromItsMenuEmptiesTheOpenTrashList() throws Exception {
        T_REMINDER reminder = new T_REMINDER("Old news");
        reminder.N_ID = "old_news";
        reminder.N_CARD_ID = "shoping_list";
        reminder.save();
        // Saved once as a live row, then marked removed and saved again, so it shows in the Trash
        // list.
        reminder.N_REMOVE_MARKER = true;
        reminder.save();
        open("Trash");
        CardFragment2 trash = (CardFragment2) tablet.cardFragment;
        assertEquals(1, trash.listView.getChildCount());

        confirmFromMenu("Empty trash");
        // Emptying must leave no marked reminder in the database and no row in the open trash
        // list.
        assertEquals(0, StartTest.count("T_REMINDER WHERE N_REMOVE_MARKER = 1"));
        assertEquals(0, trash.listView.getChildCount());
    }

    @Test
    public void searchAndSettingsOpenFromTheList() throws Exception {
        tablet.findViewById(ViewIds.search_button).performClick();
        // The search click only queues a start intent. The settings intent, read next, is then
        // built into a real activity.
        assertEquals(SearchActivity.class.getName(), shadowOf(tablet).getNextStartedActivity().getComponent().getClassName());
        tablet.findViewById(ViewIds.settings_button).performClick();
        Intent settings = shadowOf(tablet).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The tablet_mode row is a rewarded unlock, open once both ads failed to load.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        StartScreen.settle();
        assertTrue(screen.tabletModePref.isEnabled());
    }

    /** The chat card as its add row stores it, the chat_api setting pointing at the stand-in server. */
    private ChatGPTView openChat(boolean serverUp) throws Exception {
        // A new server is started on each call. When serverUp is false it is stopped right after
        // its url is stored, so the chat requests fail.
        server = new ChatServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("chat_api", server.url()).commit();
        // Runs after the commit, so MainApplication sets up its preferences with "chat_api"
        // already written.
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        if (!serverUp) server.stop();
        T_CARD card = new T_CARD();
        card.N_ID = "chat";
        card.N_TITLE = "Chat assistant";
        card.N_IMAGE_ID = 513;
        card.N_PALETTE = 1;
        card.N_ORDER = 10;
        card.insert();
        // The card is inserted directly, so the adapter is reloaded before open() searches it by
        // title.
        tablet.cardAdapter.reloadCards();
        open("Chat assistant");
        return ((ChatFragment) tablet.cardFragment).chatView;
    }

    private static boolean shows(View view, String text) {
        // A view counts only if it is shown and not fully transparent; a hidden parent stops the
        // search below it. Text must match exactly, checked depth-first.
        if (!view.isShown() || view.getAlpha() == 0) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String last(ChatGPTView chat) {
        // Prompt of the newest chat row; fails on an empty list.
        return chat.chatList.get(chat.chatList.size() - 1).getPrompt();
    }

    private static void send(ChatGPTView chat, String text) throws Exception {
        chat.inputField.setText(text);
        chat.sendButton.performClick();
        StartScreen.settle();
    }

    @Test
    public void aChatMessageGetsItsReplyRowFromTheServer() throws Exception {
        ChatGPTView chat = openChat(true);
        // Opening the chat already shows a greeting row. One message then adds two more rows: the
        // message and a reply counting its words, 4 for "Buy milk and bread".
        assertEquals("Hello! How can I help you?", last(chat));
        send(chat, "Buy milk and bread");
        assertEquals("You wrote \"Buy milk and bread\": 4 words.", last(chat));
        assertTrue(shows(chat.listView, "You wrote \"Buy milk and bread\": 4 words."));
        // Leaving for another list and coming back must keep the same three rows in memory and in
        // T_CHAT.
        open("Reminders");
        open("Chat assistant");
        assertEquals(3, chat.chatList.size());
        assertEquals(3, StartTest.count("T_CHAT"));
    }

    @Test
    public void aDrawRequestGetsAnImageRow() throws Exception {
        ChatGPTView chat = openChat(true);
        send(chat, "draw a red house");
        assertTrue(chat.chatList.get(chat.chatList.size() - 1).hasImage());
        assertEquals(3, StartTest.count("T_CHAT"));
    }

    @Test
    public void aFailedRequestShowsTheOopsRow() throws Exception {
        // With the server down, the last row is the oops text and only one chat row is stored.
        ChatGPTView chat = openChat(false);
        send(chat, "Hello");
        assertEquals("Oops, something went wrong. Please try again.", last(chat));
        assertEquals(1, StartTest.count("T_CHAT"));
    }
}
