/*
 * Robolectric tests that drive MainActivity through whole-list jobs by clicking, tapping and
 * sending intents, and then check the screen, the preferences and the database rows. Each test
 * starts through start, openFirstList or flipOpenList, which fill the controller and activity
 * fields. The helpers clickText, tap, back, fromMenu and inDialog each end with
 * StartScreen.settle, so queued main-thread work has finished before the asserts run. A test that
 * seeds preferences or rows must call MainApplication.initPreferences before it writes them. The
 * database connection is closed after every test, and also inside the tests that start the
 * activity a second time.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdBlockDetector;
import unnamed.BaseCardFragment;
import unnamed.CardFragment2;
import unnamed.ViewIds;

/** The main screen's jobs on whole lists: open and close, rename, back side, menu, special cards, order, import, lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListJobsTest {

    /**
     * Kept so that tests can hand the running activity new intents and drive its lifecycle (pause,
     * stop, restart, destroy).
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void closeDatabase() {
        // DatabaseHelper is reached through getInstance, so the connection is shared. Tests that
        // start twice call this directly first, so the second start does not reuse the first run's
        // connection.
        DatabaseHelper.getInstance().closeConnection();
    }

    private MainActivity start(boolean listMode) throws Exception {
        AdBlockDetector.setBlocked(false); // a new process: no banner load has failed as blocked yet
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // The "toolbar13" preference picks the main screen's mode: true shows the lists as rows in
        // list_view, false shows the card holder. It is written with commit so the value is stored
        // before setup reads it.
        MainApplication.getPreferences().edit().putBoolean("toolbar13", listMode).commit();
        // Robolectric's setup takes the activity through create, start and resume, so the screen
        // exists before settle runs the queued work.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartScreen.settle();
        return activity;
    }

    private void clickText(String text) throws Exception {
        // The text doubles as the assertion message, so a failure names the text that
        // MainScreenJobsTest.click could not find.
        assertTrue(text, MainScreenJobsTest.click(activity.getWindow().getDecorView(), text));
        StartScreen.settle();
    }

    private void tap(View view, float x, float y) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The down and up events share one point and are 50 ms apart, so the view sees a short tap
        // rather than a long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartScreen.settle();
    }

    private void back() throws Exception {
        // Back goes through the dispatcher, which takes the same path as the system back key, so
        // the activity's own callbacks decide what closes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartScreen.settle();
    }

    @Test
    public void aListOpensByTapRowOrIntentAndBackClosesIt() throws Exception {
        start(false);
        // The configured screen is 360 by 640 dp at xhdpi (2 px per dp), which is 720 by 1280 px,
        // so the point (100, 700) lies a little below mid-height in the card holder.
        tap(activity.findViewById(ViewIds.fragment_holder), 100, 700);
        BaseCardFragment open = activity.currentCard;
        assertTrue(open instanceof CardFragment2);
        // An open card sits at the activity's cardsTop, give or take 1 px. After back it slides
        // below that line, as the assert two steps later checks.
        assertEquals(activity.cardsTop, open.getView().getY(), 1);
        back();
        assertNull(activity.currentCard);
        assertTrue(open.getView().getY() > activity.cardsTop);

        // Opening by intent: the "show_card_id" extra names the list to show, here the id
        // "shoping_list" as the app spells it.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("show_card_id", "shoping_list"));
        StartScreen.settle();
        assertEquals("shoping_list", activity.currentCard.getCard().N_ID);
        back();
        assertNull(activity.currentCard);

        // The same test is run again in list mode. The connection from the first activity is
        // closed before the second start.
        closeDatabase();
        start(true);
        ListView rows = activity.findViewById(ViewIds.list_view);
        // Clicking row 1 has to open the fragment of cards.get(1). assertSame checks that it is
        // the very instance findCardById returns.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        StartScreen.settle();
        assertSame(activity.findCardById(activity.cards.get(1).N_ID), activity.currentCard);
        back();
        assertNull(activity.currentCard);
    }

    @Test
    public void aListsPinnedNewItemRowWaitsForTheListsLayout() throws Exception {
        start(false);
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("show_card_id", "shoping_list"));
        StartScreen.settle();
        CardFragment2 open = (CardFragment2) activity.currentCard;
        for (String title : new String[] {"Milk", "Bread", "Eggs"}) {
            Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
            reminder.N_ID = title;
            reminder.N_CARD_ID = "shoping_list";
            reminder.save();
        }
        // The three reminders are saved straight into "shoping_list", so showContent has to reload
        // the open list to show them.
        open.showContent();
        StartScreen.settle();
        // Its listener as a list calls it before its first layout: rows, no height, none in view yet.
        ListView unlaid = new ListView(activity);
        unlaid.setAdapter(open.listView.getAdapter());
        unlaid.setOnScrollListener(open.scrollListener);
        StartScreen.settle();
        assertEquals(View.GONE, open.newItemHolder.getVisibility());
        // The child count equals the item count only when every one of the three rows has a view
        // laid out.
        assertEquals(open.listView.getCount(), open.listView.getChildCount()); // the rows are in view
    }

    @Test
    public void listsAreAddedUpToAHundredAndPastItTheAddButtonOnlySaysSo() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // 94 extra lists with orders from 10 upward. The assert below expects 99 in all, so the
        // app itself brings 5 at start.
        for (int i = 0; i < 94; i++) {
            Tables.T_CARD card = new Tables.T_CARD();
            card.N_ID = "list" + i;
            card.N_TITLE = "List " + i;
            card.N_ORDER = 10 + i;
            DatabaseHelper.getInstance().insertValue(card);
        }
        start(false);
        assertEquals(99, activity.cards.size());
        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        // One more list makes 100 rows in T_CARD, which is the most the add button allows.
        clickText("New list");
        assertEquals(100, StartTest.count("T_CARD"));

        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertEquals("You have reached the maximum number of lists", ShadowToast.getTextOfLatestToast());
        // The popup factory may never have been built, so either no factory or a hidden one
        // passes.
        assertTrue(activity.popupFactory == null || !activity.popupFactory.showing);
        // The refused add must leave the database at exactly 100 lists.
        assertEquals(100, StartTest.count("T_CARD"));
    }

    private CardFragment2 openFirstList() throws Exception {
        start(false);
        tap(activity.findViewById(ViewIds.fragment_holder), 100, 700);
        return (CardFragment2) activity.currentCard;
    }

    @Test
    public void aTapOnTheTitleRenamesTheListWhenItCloses() throws Exception {
        CardFragment2 card = openFirstList();
        // The tap lands in the middle of the rectangle the card reports as visible. The test
        // expects that spot to start the title edit.
        android.graphics.Rect title = card.getVisibleRect();
        tap(activity.getWindow().getDecorView(), title.centerX(), title.centerY());
        assertEquals(View.VISIBLE, card.titleEdit.getVisibility());
        card.titleEdit.setText("Groceries");
        // Closing the card is what stores the new title, both in the T_CARD row and in the title
        // text view.
        back();
        assertEquals("Groceries", Tables.T_CARD.getCard(card.getCard().N_ID).N_TITLE);
        assertEquals("Groceries", card.titleText.getText().toString());
    }

    private CardFragment2 flipOpenList() throws Exception {
        CardFragment2 card = openFirstList();
        // The edit button flips the open card to its back side. There, selected is true and the
        // drag list is shown for reordering.
        card.editButton.performClick();
        StartScreen.settle();
        assertTrue(card.selected);
        assertEquals(View.VISIBLE, card.dragListView.getVisibility());
        return card;
    }

    private Tables.T_CARD stored(CardFragment2 card) {
        // The row is read from the database on each call, so the asserts see what was saved rather
        // than the card object in memory.
        return Tables.T_CARD.getCard(card.getCard().N_ID);
    }

    /** Clicks a text in the latest dialog, then its OK button when it has one. */
    private void inDialog(String text) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text, MainScreenJobsTest.click(dialog.getWindow().getDecorView(), text));
        View ok = dialog.findViewById(ViewIds.positive_button);
        // A dialog that closes on a row click has no OK button, so the button is only pressed when
        // findViewById finds it.
        if (ok != null) ok.performClick();
        StartScreen.settle();
    }

    @Test
    public void theBackSideSetsPaletteSoundProgressAndImportant() throws Exception {
        CardFragment2 card = flipOpenList();
        ViewGroup circles = card.rootLayout.findViewById(ViewIds.circle_holder1);
        // The third circle (index 2) stores palette 3, so the palette numbers count from 1.
        circles.getChildAt(2).performClick();
        assertEquals(3, stored(card).N_PALETTE);
        // The colour sliders are a rewarded unlock, open once both ads failed to load.
        card.changeColorButton.performClick();
        StartScreen.settle();
        assertEquals(View.VISIBLE, card.colorPickerHolder.getVisibility());

        card.rootLayout.findViewById(ViewIds.sound_holder).performClick();
        StartScreen.settle();
        // The "Alarm sounds" choice opens the system ringtone picker for a result. The answer is
        // an empty Intent with no picked URI, which the app stores as its raw "silent" resource
        // and labels "No sound".
        inDialog("Alarm sounds");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.media.RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        StartScreen.settle();
        assertEquals("android.resource://com.minedor.alarm/raw/silent", stored(card).N_RINGTONE_URI);
        assertEquals("No sound", card.soundName.getText().toString());

        // The progress flag is read first, so the check holds whichever way the flag started. The
        // important flag is expected to start false, so one click makes it true.
        boolean progress = stored(card).N_PROGRESS_BAR;
        card.progressToggle.performClick();
        card.defaultImportantToggle.performClick();
        assertEquals(!progress, stored(card).N_PROGRESS_BAR);
        assertTrue(stored(card).N_DEFAULT_IMPORTANT);
    }

    @Test
    public void theBackSideSetsNoticeResetSortAndOrder() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // Two reminders in "shoping_list": item0 has order 0 and is due in 1 hour, item1 has order
        // 1 and is due in 2 hours ((i + 1) × 3600000 ms).
        for (int i = 0; i < 2; i++) {
            Tables.T_REMINDER reminder = new Tables.T_REMINDER();
            reminder.N_ID = "item" + i;
            reminder.N_TITLE = "Item " + i;
            reminder.N_CARD_ID = "shoping_list";
            reminder.N_ORDER = i;
            reminder.N_TIME = System.currentTimeMillis() + (i + 1) * 3600000L;
            DatabaseHelper.getInstance().insertValue(reminder);
        }
        CardFragment2 card = flipOpenList();
        assertEquals("shoping_list", card.getCard().N_ID);
        com.mobeta.android.dslv.DragSortListView list = card.dragListView;
        // Dropping row 0 on row 1 swaps them, and both orders are rewritten in the database: item0
        // becomes 1 and item1 becomes 0.
        dropIn(list, 0, 1);
        assertEquals(1, Tables.T_REMINDER.getReminder("item0").N_ORDER);
        assertEquals(0, Tables.T_REMINDER.getReminder("item1").N_ORDER);

        card.rootLayout.findViewById(ViewIds.default_before_holder).performClick();
        StartScreen.settle();
        // The same dialog text, "1 hour before", stores 3600000 ms, both as the default
        // remind-before time and as the auto reset delay.
        inDialog("1 hour before");
        assertEquals(3600000L, stored(card).N_DEFAULT_BEFORE_TIME);

        card.rootLayout.findViewById(ViewIds.simple_auto_reset_holder).performClick();
        StartScreen.settle();
        inDialog("1 hour before");
        assertEquals(3600000L, stored(card).N_SIMPLE_AUTO_RESET_DELAY);

        // With auto_sort on, choosing a sort type both stores it and reorders the visible
        // reminders.
        MainApplication.getAppPreferences().edit().putBoolean("auto_sort", true).commit();
        card.sortSpinner.setSelection(1);
        StartScreen.settle();
        assertEquals(1, stored(card).N_SORT_TYPE);
        // sort type 1 puts the latest time first, whatever the titles
        assertEquals("item1", card.reminderAdapter.visibleReminders.get(0).N_ID);
        // The chosen sort also writes the new positions back: item1, due at +2 h, moves to order
        // 0.
        assertEquals(0, Tables.T_REMINDER.getReminder("item1").N_ORDER);
    }

    @Test
    public void theFontSizeChosenOnTheBackSideStaysAfterANewStart() throws Exception {
        CardFragment2 card = flipOpenList();
        String id = card.getCard().N_ID;
        ((android.widget.SeekBar) card.rootLayout.findViewById(ViewIds.font_size_seek_bar)).setProgress(6);
        back();
        assertTrue(!card.selected);
        controller.pause().stop().destroy();
        closeDatabase();
        start(false);
        assertEquals(6, activity.findCardById(id).getCard().N_FONT_SIZE);
    }

    @Test
    public void theBackSideRowsShowTheirTitlesAndTheDefaultSound() throws Exception {
        CardFragment2 card = flipOpenList();
        View root = card.rootLayout;
        assertEquals("Sound", ((TextView) root.findViewById(ViewIds.sound_title)).getText().toString());
        // With no ringtone chosen, the sound row reads "Default".
        assertEquals("Default", card.soundName.getText().toString());
        View progress = root.findViewById(ViewIds.progress_holder);
        assertEquals("Progress bar", ((TextView) progress.findViewById(ViewIds.title)).getText().toString());
        View important = root.findViewById(ViewIds.default_important_holder);
        assertEquals("New reminders are important", ((TextView) important.findViewById(ViewIds.title)).getText().toString());
        assertEquals("Remind before", card.defaultBeforeTitle.getText().toString());
        assertEquals("Reset done reminders after", ((TextView) root.findViewById(ViewIds.simple_auto_reset_title)).getText().toString());
        assertEquals("Font size", ((TextView) root.findViewById(ViewIds.font_size_title)).getText().toString());
    }

    private void reminder(String id, String card, boolean done) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_ID = id;
        reminder.N_TITLE = id;
        reminder.N_CARD_ID = card;
        reminder.N_DONE = done;
        // The notification id comes from the id's hash, so the reminders in one test get distinct
        // notification ids.
        reminder.N_NOTIFICATION_ID = id.hashCode();
        DatabaseHelper.getInstance().insertValue(reminder);
    }

    private void fromMenu(CardFragment2 card, String row) throws Exception {
        // Card menu rows are reached through the card's three-dots button and are then clicked by
        // their text.
        card.dotsButton.performClick();
        StartScreen.settle();
        clickText(row);
    }

    @Test
    public void theMenuSendsToNotificationsTogglesDoneAndStartsAReminder() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // One open and one done reminder: sending the list to notifications has to post exactly
        // one notification, for the open one only.
        reminder("Bread", "shoping_list", false);
        reminder("Eggs", "shoping_list", true);
        CardFragment2 card = openFirstList();
        // Each list stores its show-completed choice under this key plus its id: 1 shown, 0
        // hidden, and -1 when never set.
        String key = "show_complected_" + card.getCard().N_ID;

        fromMenu(card, "Send to notifications");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        android.app.NotificationManager manager = activity.getSystemService(android.app.NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // The first click uses whichever label is showing, so the preference gets written. The
        // second click flips it, and the stored value must go from shown to 1 − shown.
        fromMenu(card, card.reminderAdapter.showCompleted ? "Hide completed" : "Show completed");
        int shown = MainApplication.getAppPreferences().getInt(key, -1);
        fromMenu(card, shown == 1 ? "Hide completed" : "Show completed");
        assertEquals(1 - shown, MainApplication.getAppPreferences().getInt(key, -1));

        fromMenu(card, "Reminder");
        assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.ReminderDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuHidesTheTrashAndOpensSettingsFromTheDefaultList() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // "shoping_list" is made the default list before the first list is opened. From there the
        // menu's Settings row starts SettingsActivity.
        MainApplication.getPreferences().edit().putString("default_list", "shoping_list").commit();
        CardFragment2 card = openFirstList();
        fromMenu(card, "Settings");
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The list with id "5" is the trash (the add-sheet test below puts "5" in after "Trash").
        // Hiding it removes it from the screen and leaves no unmarked T_CARD row for it.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("show_card_id", "5"));
        StartScreen.settle();
        fromMenu((CardFragment2) activity.currentCard, "Hide the list");
        assertNull(activity.cards.getItemForId("5"));
        assertEquals(0, StartTest.count("T_CARD WHERE N_ID = '5' AND N_REMOVE_MARKER = 0"));
    }

    /** Starts with the first list only: the scheduled list and the trash are switched off. */
    private void startWithOneList() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        // With both of these off, the screen shows only the list "1" inserted below, as the size
        // assert checks.
        MainApplication.getPreferences().edit().putBoolean("scheduled_fragment", false).putBoolean("trash_card", false).commit();
        Tables.T_CARD first = new Tables.T_CARD();
        first.N_ID = "1";
        first.N_TITLE = "Lists";
        DatabaseHelper.getInstance().insertValue(first);
        start(false);
        assertEquals(1, activity.cards.size());
    }

    @Test
    public void theAddSheetAddsTheTrashAndARewardedCardOnceBothAdsFailedToLoad() throws Exception {
        startWithOneList();
        // The missed-calls card needs READ_PHONE_STATE, so it is granted before that row is
        // clicked.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        // The ads stand-in answered both rewarded formats with no fill: the gate lets the card through.
        clickText("Missed calls");
        assertTrue(activity.findCardById("missed_call").isAdded());

        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        clickText("Trash");
        // The missed-calls card took index 1, so the trash, id "5", lands at index 2, and there is
        // one fragment for each of the three cards.
        assertEquals("5", activity.cards.get(2).N_ID);
        assertEquals(3, activity.cardFragments.size());
    }

    /** What the add sheet's rows send once their gate is open (the settings send the same). */
    @Test
    public void theShowBroadcastsAddTheSpecialCards() throws Exception {
        startWithOneList();
        // Each pair holds the action's suffix and the id of the card that action should add.
        // setPackage makes each broadcast explicit to the app.
        String[][] cards = {{"SCHEDULED", "sheduled"}, {"MISSED_CALL", "missed_call"}, {"BIRTHDAYS", "4"}, {"CHAT", "chat"}};
        for (String[] card : cards) {
            activity.sendBroadcast(new Intent("com.minedor.alarm.ACTION_SHOW_" + card[0]).setPackage(activity.getPackageName()));
            StartScreen.settle();
            // The card id is the message, so a failure names the card that did not appear.
            assertTrue(card[1], activity.cards.getItemForId(card[1]) != null);
            assertTrue(card[1], activity.findCardById(card[1]).isAdded());
        }
    }

    @Test
    public void theSortScreenSavesTheOrderAndHiddenListsAndTheStackFollows() throws Exception {
        start(false);
        activity.findViewById(ViewIds.bottom_card).findViewById(ViewIds.sort_button).performClick();
        StartScreen.settle();
        Intent sort = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first start also launches the notification-permission request for a result, so
        // earlier intents are skipped until the one for SortActivity.
        while (sort.getComponent() == null || !sort.getComponent().getClassName().equals(SortActivity.class.getName())) {
            sort = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        // Robolectric does not run started activities, so SortActivity is built here from a copy
        // of the intent the main screen sent.
        SortActivity screen = Robolectric.buildActivity(SortActivity.class, new Intent(sort)).setup().get();
        StartScreen.settle();
        String first = ((Tables.T_CARD) screen.elements.get(0)).N_ID, second = ((Tables.T_CARD) screen.elements.get(1)).N_ID;
        // Dropping 0 on 1 swaps the first two lists. The asserts expect the second to get order 0
        // and the first order 1 once Done is pressed.
        screen.dropListener.drop(0, 1);
        ListView rows = screen.findViewById(ViewIds.drag_list);
        rows.getChildAt(2).findViewById(ViewIds.visible_button).performClick();
        // The hidden list's id is read after the drop, from the same position 2 whose visible
        // button was clicked.
        String hidden = ((Tables.T_CARD) screen.elements.get(2)).N_ID;
        screen.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(screen.isFinishing());
        assertEquals(0, Tables.T_CARD.getCard(second).N_ORDER);
        assertEquals(1, Tables.T_CARD.getCard(first).N_ORDER);
        assertTrue(Tables.T_CARD.getCard(hidden).N_HIDE);

        // The sort screen's result code goes back with no data. The main screen then reloads: the
        // swapped order heads the stack, the hidden list is gone, and the fragments match the
        // cards one to one.
        shadowOf(activity).receiveResult(sort, shadowOf(screen).getResultCode(), null);
        StartScreen.settle();
        assertEquals(second, activity.cards.get(0).N_ID);
        assertNull(activity.cards.getItemForId(hidden));
        assertEquals(activity.cards.size(), activity.cardFragments.size());
    }

    @Test
    public void theListModesEditModeDragsAListToAnotherPlace() throws Exception {
        start(true);
        // Edit mode exists in list mode (start(true)). The adapter's editMode flag tracks it, and
        // back leaves it.
        activity.findViewById(ViewIds.enter_edit_mode).performClick();
        StartScreen.settle();
        assertTrue(activity.cardListAdapter.editMode);
        String first = activity.cards.get(0).N_ID;
        // Dropping row 0 on row 2 moves the first list to position 2, and its stored N_ORDER
        // becomes 2.
        dropIn(activity.listView, 0, 2);
        assertEquals(first, activity.cards.get(2).N_ID);
        assertEquals(2, Tables.T_CARD.getCard(first).N_ORDER);
        back();
        assertTrue(!activity.cardListAdapter.editMode);
    }

    /** The drag itself is the library's; the drop it reports goes to the list's own listener. */
    private static void dropIn(com.mobeta.android.dslv.DragSortListView list, int from, int to) throws Exception {
        // The listener the app gave the list is read from DragSortListView's private mDropListener
        // field, and is then called as the library calls it after a finished drag.
        java.lang.reflect.Field drop = list.getClass().getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((com.mobeta.android.dslv.DragSortListView.DropListener) drop.get(list)).drop(from, to);
        StartScreen.settle();
    }

    @Test
    public void aSentListIsImportedFromItsFileAndAListIsSharedAsText() throws Exception {
        CardFragment2 card = openFirstList();
        Tables.T_CARD sent = new Tables.T_CARD();
        sent.N_ID = "sent";
        sent.N_TITLE = "Camping";
        Tables.T_REMINDER tent = new Tables.T_REMINDER();
        tent.N_ID = "tent";
        tent.N_TITLE = "Tent";
        // The ".rcard" file holds one JSON object: "title" carries the list's JSON and "reminders"
        // an array with the reminder's JSON.
        java.io.File file = new java.io.File(activity.getCacheDir(), "Camping.rcard");
        java.nio.file.Files.writeString(file.toPath(), "{\"title\":" + sent.toJSON() + ",\"reminders\":[" + tent.toJSON() + "]}");

        // CardRetriever opens the file from a VIEW intent and starts MainActivity. That started
        // intent is handed to the running main screen, whose confirm dialog imports the list with
        // its reminder and opens it.
        CardRetriever retriever = Robolectric.buildActivity(CardRetriever.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(file))).setup().get();
        controller.newIntent(shadowOf(retriever).getNextStartedActivity());
        StartScreen.settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        assertEquals("Camping", Tables.T_CARD.getCard("sent").N_TITLE);
        assertEquals("sent", Tables.T_REMINDER.getReminder("tent").N_CARD_ID);
        assertEquals("sent", activity.currentCard.getCard().N_ID);

        // The imported list is closed first. The Share row then starts a chooser whose
        // EXTRA_INTENT carries the list's toShareString as text.
        back();
        fromMenu(card, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(card.getCard().toShareString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aListSentByIntentIsShownAndOpened() throws Exception {
        start(false);
        Tables.T_CARD sent = new Tables.T_CARD();
        sent.N_ID = "sent";
        sent.N_TITLE = "Camping";
        // The list is sent as a bundle under the "card" extra, without being saved first, and is
        // still shown, opened and given an added fragment.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("card", com.minedor.alarm.utils.Utils.classToBungle(sent)));
        StartScreen.settle();
        assertEquals("sent", activity.currentCard.getCard().N_ID);
        assertTrue(activity.findCardById("sent").isAdded());
    }

    private void type(CardFragment2 card, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            // Each digit is a key on the passcode view that is found by its text. The screen is
            // settled once, after the whole code.
            assertTrue(MainScreenJobsTest.click(card.passcodeView, String.valueOf(digit)));
        }
        StartScreen.settle();
    }

    @Test
    public void aPasscodeLocksTheListAndOnlyTheRightOneOpensIt() throws Exception {
        CardFragment2 card = openFirstList();
        fromMenu(card, "Set passcode");
        type(card, "1234");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        String stored = stored(card).N_PASSCODE;
        // The stored passcode does not hold the digits as plain text, and Encryption decrypts it
        // back to "1234".
        assertTrue(stored != null && !stored.contains("1234"));
        assertEquals("1234", com.minedor.alarm.utils.Encryption.getInstance().decryptOrNull(stored));

        back();
        // Reopening the same list shows it locked until the right code is typed.
        tap(activity.findViewById(ViewIds.fragment_holder), 100, 700);
        assertSame(card, activity.currentCard);
        assertTrue(card.passcodeLocked);
        type(card, "0000");
        assertTrue(card.passcodeLocked);
        // A single wrong code leaves the count at 9 tries and keeps the list locked.
        assertEquals("Tries left: 9", ((TextView) card.passcodeView.findViewById(ViewIds.try_count)).getText().toString());
        type(card, "1234");
        assertTrue(!card.passcodeLocked);
    }

    @Test
    public void aLongPressOnSettingsBringsTheMascotWithAPhrase() throws Exception {
        start(false);
        // A long press on the settings button shows the mascot's smile view, running its GIF, with
        // a message taken from its phrases.
        activity.findViewById(ViewIds.settings_button).performLongClick();
        StartScreen.settle();
        unnamed.AdRotator mascot = activity.madCatController;
        assertEquals(View.VISIBLE, mascot.smileView.getVisibility());
        assertTrue(mascot.phrases.contains(mascot.messageView.getText()));
        assertTrue(((pl.droidsonroids.gif.GifDrawable) mascot.smileView.getDrawable()).isRunning());
        // A tap sends the cat walking; it stands, meows in its cloud, rubs its paws, sits, walks off and waits.
        mascot.smileView.performClick();
        // The wait grows with travelPx: with travelPx 400 it idles 333 + 400 + 600 = 1333 ms. By
        // then the container is expected to show at 0.9 alpha.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(333 + mascot.travelPx + 600));
        assertEquals(View.VISIBLE, mascot.container.getVisibility());
        assertEquals(0.9f, mascot.container.getAlpha(), 0.001f);
        // Five seconds later the container is gone and the smile view rests at −slideDistance,
        // with its GIF still running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(View.GONE, mascot.container.getVisibility());
        assertEquals(-mascot.slideDistance, mascot.smileView.getX(), 1.0f);
        assertTrue(((pl.droidsonroids.gif.GifDrawable) mascot.smileView.getDrawable()).isRunning());
    }

    @Test
    public void theFirstStartAsksForNotificationsAndStoresTheAnswer() throws Exception {
        start(false);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first start asks for permissions through an activity for result. The requested names
        // sit in the platform's REQUEST_PERMISSIONS_NAMES extra, with POST_NOTIFICATIONS first.
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The answer uses the androidx permission-contract extras, where grant result 0 is
        // PackageManager.PERMISSION_GRANTED. Both the asked and the granted flags must then be
        // stored.
        shadowOf(activity).receiveResult(ask, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", asked)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0}));
        StartScreen.settle();
        android.content.SharedPreferences prefs = MainApplication.getPreferences();
        assertTrue(prefs.getBoolean("notification_permission_requested", false));
        assertTrue(prefs.getBoolean("notification_permission_granted", false));
        // Once notifications are granted, the next request asks for SCHEDULE_EXACT_ALARM.
        Intent exact = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.Manifest.permission.SCHEDULE_EXACT_ALARM, exact.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

        // Asked once: a later start asks no more.
        controller.pause().stop().restart().start().resume();
        StartScreen.settle();
        // Every queued for-result intent is drained after the restart. Intents that are not
        // permission requests carry no names, so a null list passes.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertTrue(names == null || !names[0].equals(android.Manifest.permission.POST_NOTIFICATIONS));
        }
    }
}
