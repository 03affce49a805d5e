/*
 * Robolectric tests that drive a reminder through MainActivity's rows and dialogs with clicks and
 * synthetic touches, then check the database, the armed alarms and the started activities. A fresh
 * activity is built before each test; rowOf opens a list on first use, saves a reminder whose id
 * is its title and finds its row through row, which reloads the list. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step opens the dialog the next step casts. Two tests call
 * Utils directly with no screen, and the database connection is closed after every test.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskActivity;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.timepicker.TimePickerDayView;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.nio.file.Files;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AdDialog;
import unnamed.CardFragment2;
import unnamed.CalendarPickerDialog;
import unnamed.ColorFadeHost;
import unnamed.FastCreateDialog;
import unnamed.HashtagPopup;
import unnamed.ReminderCallback;
import unnamed.ReminderDialog;
import unnamed.RepeatDialog;
import unnamed.TimePickerDialog;
import unnamed.ViewIds;

/** A reminder's life in a list: add, edit its time, done and undone, trash, duplicate, subtasks, attachments, tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReminderJobsTest {

    /**
     * One hour in milliseconds, for reminder times an hour ahead.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Kept so that tests can hand the running activity a new intent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Opened by the first rowOf call and reused; the trash test replaces it with the trash list.
     */
    private CardFragment2 card;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartScreen.settle();
    }

    /** Opens the list that a tap on the stack reaches (once), saves a reminder in it and returns its row. */
    private SwipeView rowOf(String title, long time, String rule) throws Exception {
        if (card == null) {
            // Only the first call opens a list; later calls add rows to the same one.
            card = MainScreenJobsTest.openCard(activity);
        }
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        // The title doubles as the id, so stored(title) finds the row and SQL checks can name it,
        // as in N_REMINDER_ID = 'Party'.
        reminder.N_ID = title;
        reminder.N_TITLE = title;
        reminder.N_CARD_ID = card.getCard().N_ID;
        reminder.N_TIME = time;
        reminder.N_RRULE = rule;
        // A fresh notification id, so no two reminders share one.
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.save();
        return row(title);
    }

    /** The open list's row that shows the title, after the list reloads. */
    private SwipeView row(String title) throws Exception {
        // Reloads the list before searching, so a change just saved shows in the rows.
        card.showContent();
        StartScreen.settle();
        ListView list = card.listView;
        // Only the laid-out children are searched; a row scrolled out of view is not found, and
        // the search throws an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            SwipeView row = (SwipeView) list.getChildAt(i);
            if (row.reminder != null && title.equals(row.reminder.N_TITLE)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static Tables.T_REMINDER stored(String id) {
        return Tables.T_REMINDER.getReminder(id);
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /** Types a title into the open reminder dialog, turns its time on, picks tomorrow on the day wheel and saves it. */
    private static void saveInDialog(String title) throws Exception {
        // The cast fails unless the last dialog opened is the reminder dialog.
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        // Tapping the title text shows the edit field that receives the title.
        dialog.findViewById(ViewIds.title_text).performClick();
        ((EditText) dialog.findViewById(ViewIds.title_edit)).setText(title);
        // Switches the time on, which enables the date wheel.
        dialog.wheelToggle.performClick();
        dialog.dateWheel.setSelectedItemPosition(1);
        dialog.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
    }

    private static long nextAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Takes the earliest alarm of any kind, with no filter on its target.
        return shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void aLongPressOnAddAndTheAddIntentOpenTheReminderDialogThatSavesAndArmsTheAlarm() throws Exception {
        // A long press on add opens the reminder dialog directly.
        activity.findViewById(ViewIds.add_button).performLongClick();
        StartScreen.settle();
        saveInDialog("Long press");
        Tables.T_REMINDER saved = DatabaseHelper.getInstance().getItem("SELECT * FROM T_REMINDER WHERE N_TITLE = 'Long press'", Tables.T_REMINDER.class);
        assertNotNull(saved);
        // The saved reminder's time is the earliest armed alarm.
        assertEquals(saved.N_TIME, nextAlarm());

        // ACTION_ADD_REMINDER reaches the running activity as a new intent, with card_id choosing
        // the list.
        controller.newIntent(new Intent(MainApplication.ACTION_ADD_REMINDER).putExtra("card_id", "shoping_list"));
        StartScreen.settle();
        saveInDialog("From the intent");
        // The count proves the reminder went to the list the intent named.
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'From the intent' AND N_CARD_ID = 'shoping_list'"));
    }

    @Test
    public void theRowsFastClockPicksADayOfNextMonthInTheTimePickersMonthGrid() throws Exception {
        // An hour ahead, with seconds reset so the stored time matches exactly what the picker
        // writes back.
        SwipeView row = rowOf("Dentist", Utils.resetSecond(System.currentTimeMillis() + HOUR), "never");
        row.fastClockButton.performClick();
        StartScreen.settle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The month shown before the next-month control is pressed.
        long month = picker.monthView.getMonth();
        ((ViewGroup) picker.monthView.getChildAt(0)).getChildAt(2).performClick(); // next month
        // The cell is found after the grid has moved to the next month.
        TimePickerDayView fifteenth = dayCell(picker.monthView, 15);
        assertTrue(picker.monthView.getMonth() > month);
        fifteenth.performClick();
        picker.findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        // The saved reminder lands on the picked day, compared at the start of the day.
        assertEquals(fifteenth.getDay(), Utils.getBeginOfDay(stored("Dentist").N_TIME));
    }

    @Test
    public void theRowsInfoButtonEditsRepeatUntilADateAdvanceNoticeImportanceAndNote() throws Exception {
        SwipeView row = rowOf("Dentist", Utils.resetSecond(System.currentTimeMillis() + HOUR), "never");
        row.infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();

        dialog.repeatHolder.performClick();
        StartScreen.settle();
        // The repeat dialog opened from the editor's repeat row.
        RepeatDialog repeat = dialog.repeatDialog;
        repeat.listView.getChildAt(1).performClick(); // every day
        ((Spinner) repeat.findViewById(ViewIds.repeat_value)).setSelection(1); // until a date
        StartScreen.settle();
        // With "until a date" chosen, the repeat text opens a calendar picker, which is saved with
        // its preset date.
        repeat.repeatText.performClick();
        StartScreen.settle();
        CalendarPickerDialog calendar = (CalendarPickerDialog) ShadowDialog.getLatestDialog();
        calendar.doneText.performClick();
        repeat.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();

        dialog.findViewById(ViewIds.before_holder).performClick();
        StartScreen.settle();
        Dialog before = ShadowDialog.getLatestDialog();
        ((ListView) before.findViewById(ViewIds.list_view)).getChildAt(1).performClick(); // 15 minutes
        before.findViewById(ViewIds.positive_button).performClick();

        // Turns the reminder important, then opens and fills the note before the editor is saved.
        dialog.importantToggle.performClick();
        dialog.noteText.performClick();
        dialog.noteEdit.setText("Bring the card");
        dialog.doneText.performClick();
        StartScreen.settle();

        Tables.T_REMINDER saved = stored("Dentist");
        assertEquals(MainApplication.R_EVERY_DAY, saved.N_RRULE);
        // The until date lies after the reminder time and is stored at the start of its day.
        assertTrue(saved.N_UNTIL > saved.N_TIME);
        assertEquals(Utils.getBeginOfDay(saved.N_UNTIL), saved.N_UNTIL);
        assertTrue(saved.N_BEFORE_15);
        assertTrue(saved.N_IMPORTANT);
        assertEquals("Bring the card", saved.N_NOTE);
    }

    @Test
    public void theRowsCheckMarksDoneAndUndoneAndMovesARepeatingReminderToItsNextTime() throws Exception {
        // An hour ahead, with seconds reset so that day arithmetic compares exactly.
        long time = Utils.resetSecond(System.currentTimeMillis() + HOUR);
        SwipeView row = rowOf("Water the plants", time, "never");
        row.checkView.performClick();
        StartScreen.settle();
        assertTrue(stored("Water the plants").N_DONE);
        // The row is found again, since saving reloads the list and rebuilds its views.
        row = row("Water the plants");
        row.checkView.performClick();
        StartScreen.settle();
        // A second click on the check mark undoes done.
        assertEquals(false, stored("Water the plants").N_DONE);

        rowOf("Gym", time, MainApplication.R_EVERY_DAY).checkView.performClick();
        StartScreen.settle();
        Tables.T_REMINDER gym = stored("Gym");
        assertEquals(false, gym.N_DONE);
        // A daily reminder is not left done: its time moves one calendar day, as plusDays
        // computes.
        assertEquals(plusDays(time, 1), gym.N_TIME);
    }

    @Test
    public void theRowsTrashButtonMovesAReminderToTheTrashListWhereItIsRestoredOrEmptied() throws Exception {
        long time = Utils.resetSecond(System.currentTimeMillis() + HOUR);
        rowOf("Old news", time, "never");
        // Receipts is trashed first, so the row of Old news is looked up again after the reload.
        rowOf("Receipts", time, "never").trashButton.performClick();
        row("Old news").trashButton.performClick();
        StartScreen.settle();
        assertTrue(stored("Old news").N_REMOVE_MARKER);

        // show_card_id "5" opens the trash list, which becomes the card row() searches.
        controller.newIntent(new Intent().putExtra("show_card_id", "5"));
        StartScreen.settle();
        card = (CardFragment2) activity.currentCard;
        assertEquals("5", card.getCard().N_ID);
        // In the trash, a row's clock button restores the reminder.
        row("Old news").clockButton.performClick();
        StartScreen.settle();
        assertEquals(false, stored("Old news").N_REMOVE_MARKER);

        card.dotsButton.performClick();
        StartScreen.settle();
        // Empty trash is found by its text in the menu that the dots button opens.
        assertTrue(MainScreenJobsTest.click(activity.getWindow().getDecorView(), "Empty trash"));
        StartScreen.settle();
        // Confirms the question before the trash is emptied.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        assertEquals(0, StartTest.count("T_REMINDER WHERE N_REMOVE_MARKER = 1"));
        // Receipts, still in the trash, is removed too, so the list is empty.
        assertEquals(0, card.listView.getChildCount());
    }

    @Test
    public void anEditedReminderKeepsItsDayAndItsDuplicateItsTime() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        // 18:00 local time two days ahead, on a monthly rule.
        long time = Utils.getBeginOfDay(later.getTimeInMillis()) + 18 * HOUR;
        rowOf("Pay rent", time, MainApplication.R_EVERY_MONTH).infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.noteText.performClick();
        dialog.noteEdit.setText("By transfer");
        dialog.doneText.performClick();
        StartScreen.settle();
        // Editing only the note keeps the stored time exactly.
        assertEquals(time, stored("Pay rent").N_TIME);

        row("Pay rent").duplicateButton.performClick();
        StartScreen.settle();
        ((ReminderDialog) ShadowDialog.getLatestDialog()).doneText.performClick();
        StartScreen.settle();
        assertEquals(2, StartTest.count("T_REMINDER WHERE N_TITLE = 'Pay rent' AND N_RRULE = 'every_month' AND N_REMOVE_MARKER = 0 AND N_TIME = " + time));
    }

    @Test
    public void theRowsNoteButtonStoresTheNoteTypedInItsDialog() throws Exception {
        // Time 0 is enough here, since the test checks only the note.
        rowOf("Dentist", 0, "never").noteButton.performClick();
        StartScreen.settle();
        FastCreateDialog note = (FastCreateDialog) ShadowDialog.getLatestDialog();
        note.noteEdit.setText("Bring the card");
        note.findViewById(ViewIds.positive_button).performClick();
        StartScreen.settle();
        assertEquals("Bring the card", stored("Dentist").N_NOTE);
    }

    @Test
    public void theTimePickerTheEditorAndTheRepeatDialogOpenAtThePlaceThatTheirWindowGivesThem() throws Exception {
        SwipeView row = rowOf("Dentist", Utils.resetSecond(System.currentTimeMillis() + HOUR), "never");
        row.fastClockButton.performClick();
        StartScreen.settle();
        assertInReach((AdDialog) ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        row.infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        assertInReach(dialog);
        dialog.repeatHolder.performClick();
        StartScreen.settle();
        assertInReach(dialog.repeatDialog);
    }

    /** The dialog's panel stands below its top banner, where AdDialog places it, not below the window. */
    private static void assertInReach(AdDialog dialog) {
        // The panel's top must equal the dialog's total offset, within 1 pixel.
        assertEquals(dialog.getTotalOffset(), dialog.panelView.getY(), 1);
    }

    @Test
    public void theReminderDialogsSubtaskListAddsRenamesChecksAndRemovesSubtasks() throws Exception {
        ReminderDialog dialog = editSubtasks("Trip", Utils.resetSecond(System.currentTimeMillis() + HOUR));
        ReminderCallback subtasks = dialog.subtaskDialog;
        // Each title is typed into the row flagged as new, which adds a subtask and gives a fresh
        // new row.
        for (String title : new String[] {"Tickets", "Passport", "Hotel", "Taxi"}) type(subtaskRow(subtasks, null), title);
        type(subtaskRow(subtasks, "Tickets"), "Plane tickets");
        subtaskRow(subtasks, "Passport").checkImage.performClick();
        // An empty title on an existing subtask.
        type(subtaskRow(subtasks, "Hotel"), "");
        StartScreen.settle();
        assertEquals(View.VISIBLE, subtaskRow(subtasks, "Taxi").getVisibility()); // no folded row is reused
        saveSubtasks(dialog);

        Tables.T_REMINDER trip = stored("Trip");
        trip.getSubtask();
        // Only the renamed subtask and Taxi are stored, in that order; neither the checked
        // Passport nor the emptied Hotel is among them.
        assertEquals(2, trip.O_SUBTASKS.size());
        assertEquals("Plane tickets", trip.O_SUBTASKS.get(0).N_TITLE);
        assertEquals("Taxi", trip.O_SUBTASKS.get(1).N_TITLE);

        // The list row shows the reminder's subtasks too, and checking one there is saved.
        SubtaskView inRow = (SubtaskView) row("Trip").subtaskHolder.getChildAt(0); // the list row shows them too
        inRow.checkImage.performClick();
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_SUBTASK WHERE N_TITLE = 'Plane tickets' AND N_DONE = 1"));
    }

    @Test
    public void aSubtaskDraggedByItsHandleMovesUpInTheReminderDialogsList() throws Exception {
        ReminderDialog dialog = editSubtasks("Trip", 0);
        for (String title : new String[] {"Tickets", "Taxi"}) type(subtaskRow(dialog.subtaskDialog, null), title);
        // Taxi is dragged above Tickets, so after saving it comes first.
        dragUp(subtaskRow(dialog.subtaskDialog, "Taxi"));
        saveSubtasks(dialog);
        Tables.T_REMINDER trip = stored("Trip");
        trip.getSubtask();
        assertEquals("Taxi", trip.O_SUBTASKS.get(0).N_TITLE);
    }

    @Test
    public void aSubtaskRowsMicrophoneTakesTheSpokenTextIntoTheSubtask() throws Exception {
        // WidgetsVoiceTest's helpers let the microphone start and feed it the spoken text.
        WidgetsVoiceTest.allowSpeech();
        rowOf("Trip", 0, "never").infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.subtask_button).performClick();
        StartScreen.settle();
        subtaskRow(dialog.subtaskDialog, null).microphoneButton.performClick();
        StartScreen.settle();
        // The microphone opens a ColorFadeHost dialog for listening.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorFadeHost);
        WidgetsVoiceTest.say("passport");
        // The spoken "passport" is stored with a capital first letter.
        assertEquals("Passport", subtaskRow(dialog.subtaskDialog, "Passport").upperText.getText().toString());
    }

    @Test
    public void theWidgetsSubtaskScreenStoresANewSubtaskWhenItCloses() throws Exception {
        rowOf("Party", 0, "never");
        // The screen gets the reminder as a bundle made by Utils.classToBungle from the stored
        // row.
        Intent intent = new Intent(activity, SubtaskActivity.class).putExtra("reminder", Utils.classToBungle(stored("Party")));
        SubtaskActivity screen = Robolectric.buildActivity(SubtaskActivity.class, intent).setup().get();
        type(subtaskRow(screen.subtaskDialog, null), "Balloons");
        screen.subtaskDialog.findViewById(ViewIds.done_button).performClick();
        StartScreen.settle();
        // The subtask is stored under the reminder id, which rowOf set to the title.
        assertEquals(1, StartTest.count("T_SUBTASK WHERE N_TITLE = 'Balloons' AND N_REMINDER_ID = 'Party'"));
        // Done both stores the subtask and finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFilePickedFromTheFloatingBarIsAttachedOpenedFromTheRowAndRemovedInTheEditor() throws Exception {
        SwipeView row = rowOf("Contract", 0, "never");
        // Tapping the title starts editing the row, which shows the floating bar with the
        // attachment button.
        row.upperText.performClick();
        StartScreen.settle();
        activity.reminderPopup.popupWindow.attachmentButton.performClick();
        StartScreen.settle();
        File picked = new File(activity.getCacheDir(), "contract.txt");
        // The file is written before the result is delivered, since the app reads it when the
        // result arrives.
        Files.write(picked.toPath(), "Signed".getBytes());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The picked file comes back as a shareable URI from Utils.getShareableFileUri.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Utils.getShareableFileUri(picked)));
        // The done key on the title saves the reminder with its attachment.
        row.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        assertEquals("contract.txt", stored("Contract").N_ATTACHMENT_NAME);
        // The content is stored Base64-encoded in T_ATTACHMENT_DATA.
        assertEquals("Signed", new String(Base64.decode(Tables.T_ATTACHMENT_DATA.getData(stored("Contract")), Base64.DEFAULT)));

        row("Contract").attachmentButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The row's attachment button opens the file with a view intent that carries its MIME
        // type.
        assertEquals("text/plain", view.getType());

        row("Contract").infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.clear_attachment_button).performClick();
        StartScreen.settle();
        // Confirming the question clears the attachment; the editor's save then removes both the
        // name and the data.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        dialog.doneText.performClick();
        StartScreen.settle();
        assertEquals(null, stored("Contract").N_ATTACHMENT_NAME);
        assertEquals(0, StartTest.count("T_ATTACHMENT_DATA"));
    }

    @Test
    public void aHashInANewItemSuggestsTheTagsOfOtherRemindersAndTheChosenTagIsSaved() throws Exception {
        MainApplication.getPreferences().edit().putBoolean("use_tags", true).commit();
        // start() runs again, so the activity is built with tags switched on.
        start();
        rowOf("Buy #milk", 0, "never");
        // The card's own swipeView row, where the new title is typed.
        SwipeView row = card.swipeView;
        row.upperText.performClick();
        StartScreen.settle();
        row.titleEdit.setText("Call");
        // The caret at index 4, the end of "Call", before the hash is appended and the suggestions
        // open.
        row.titleEdit.setSelection(4);
        row.titleEdit.getText().append("#");
        StartScreen.settle();
        HashtagPopup suggestions = row.titleEdit.tagPopup;
        // The suggestions list only the tag that other reminders use.
        assertEquals("[#milk]", suggestions.matches.toString());
        suggestions.content.getChildAt(0).performClick();
        row.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        // Compared after TRIM, so spacing around the inserted tag does not matter.
        assertEquals(1, StartTest.count("T_REMINDER WHERE TRIM(N_TITLE) = 'Call #milk'"));

        // A subtask with a tag in its title, inserted straight into the database.
        Tables.T_SUBTASK subtask = new Tables.T_SUBTASK();
        subtask.N_ID = "dairy";
        subtask.N_REMINDER_ID = "Buy #milk";
        subtask.N_TITLE = "#dairy";
        subtask.insert();
        TextView tag = ((SubtaskView) row("Buy #milk").subtaskHolder.getChildAt(0)).upperText;
        int[] at = new int[2];
        tag.getLocationOnScreen(at);
        long time = SystemClock.uptimeMillis();
        // The touch goes 2 pixels inside the text's padding, on the first character of the tag.
        tag.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + tag.getTotalPaddingLeft() + 2, at[1] + tag.getTotalPaddingTop() + 2, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + tag.getTotalPaddingLeft() + 2, at[1] + tag.getTotalPaddingTop() + 2, 0));
        assertEquals("#dairy", shadowOf(activity).getNextStartedActivity().getStringExtra("tag")); // the search screen's tag filter
    }

    @Test
    public void aRowSwipesOpenToItsTrashAndDuplicateButtonsAndToItsFastClockAndSwipesClosed() throws Exception {
        SwipeView row = rowOf("Swim", Utils.resetSecond(System.currentTimeMillis() + HOUR), "never");
        // From 600 to 100 is a leftward drag, which opens the right side with trash and duplicate.
        swipe(row, 600, 100);
        assertTrue(row.reminder.O_OPEN_RIGHT);
        assertEquals(View.VISIBLE, row.trashButton.getVisibility());
        assertEquals(View.VISIBLE, row.duplicateButton.getVisibility());
        // The opposite drag closes that side; a second one opens the left side with the fast
        // clock.
        swipe(row, 100, 600);
        assertEquals(false, row.reminder.O_OPEN_RIGHT);
        swipe(row, 100, 600);
        assertTrue(row.reminder.O_OPEN_LEFT);
        assertEquals(View.VISIBLE, row.fastClockButton.getVisibility());
        swipe(row, 600, 100);
        // The last leftward drag closes the left side, so the row is not open on either side.
        assertEquals(false, row.isOpen());
    }

    /** Drags a row's front from one x to another and lets go. */
    private static void swipe(SwipeView row, int fromX, int toX) throws Exception {
        long time = SystemClock.uptimeMillis();
        // Every event uses y = 40 and the same down time, as one gesture.
        row.frontLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        for (int step = 1; step <= 4; step++) {
            // Four moves a quarter of the way each: from 600 to 100 they fall at 475, 350, 225 and
            // 100.
            int x = fromX + (toX - fromX) * step / 4;
            row.frontLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, MotionEvent.ACTION_MOVE, x, 40, 0));
        }
        // The release comes 100 ms after the down, 20 ms after the last move.
        row.frontLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 40, 0));
        StartScreen.settle();
    }

    @Test
    public void eachRepeatRuleGivesItsNextTime() {
        // Each entry gives the rule, its custom rule and the expected next day from Friday 11
        // January 2030 09:30: a work day gives Monday the 14th, "by_every#DAY=3;" gives the 14th,
        // Tuesday and Wednesday give Tuesday the 15th and days 1 and 20 of the month give the
        // 20th.
        String[][] rules = {
            {MainApplication.R_EVERY_DAY, "", "2030-01-12"},
            {MainApplication.R_EVERY_WORK_DAY, "", "2030-01-14"},
            {MainApplication.R_EVERY_WEEK, "", "2030-01-18"},
            {MainApplication.R_ONCE_TWO_WEEKS, "", "2030-01-25"},
            {MainApplication.R_EVERY_MONTH, "", "2030-02-11"},
            {MainApplication.R_EVERY_QUARTER, "", "2030-04-11"},
            {MainApplication.R_EVERY_YEAR, "", "2031-01-11"},
            {"by_every", "by_every#DAY=3;", "2030-01-14"},
            {MainApplication.R_CUSTOM, "by_weeks#TU;WE", "2030-01-15"},
            {MainApplication.R_CUSTOM, "by_days#1;20", "2030-01-20"},
        };
        // Local time, with January as Calendar's month 0.
        Calendar friday = new GregorianCalendar(2030, Calendar.JANUARY, 11, 9, 30);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (String[] rule : rules) {
            Tables.T_REMINDER reminder = new Tables.T_REMINDER();
            reminder.N_TIME = friday.getTimeInMillis();
            reminder.N_RRULE = rule[0];
            reminder.N_CUSTOM_RRULE = rule[1];
            // The failure message names the rule and custom rule under test, and the expected
            // value keeps 09:30.
            assertEquals(rule[0] + rule[1], rule[2] + " 09:30", day.format(Utils.addRuleTime(reminder)));
        }
    }

    @Test
    public void aRepeatingReminderDoneAfterItsTimePassedMovesToItsNextTimeAfterNowUnlessItsUntilDateIsOver() {
        long now = System.currentTimeMillis();
        Tables.T_REMINDER late = new Tables.T_REMINDER();
        late.N_ID = "late";
        late.N_TITLE = "Vitamins";
        late.N_RRULE = MainApplication.R_EVERY_DAY;
        // Three days before the time an hour from now: daily steps of −2, −1 and 0 days reach the
        // first time after now, which is now plus an hour.
        late.N_TIME = plusDays(Utils.resetSecond(now + HOUR), -3);
        late.N_DONE = true;
        // onChangeReminder handles a done repeating reminder: it stores it undone at its next time
        // after now.
        Utils.onChangeReminder(late);
        assertEquals(false, stored("late").N_DONE);
        assertEquals(Utils.resetSecond(now + HOUR), stored("late").N_TIME);

        // With an until date already reached, done stays done.
        late.N_UNTIL = now;
        late.N_DONE = true;
        Utils.onChangeReminder(late);
        assertTrue(stored("late").N_DONE);
    }

    @Test
    public void aReminderWithAnEmptyTitleIsNotSavedFromTheDialogOrTheNewItemRow() throws Exception {
        // Counted first, so that the check at the end allows only the one reminder that rowOf
        // adds.
        int reminders = StartTest.count("T_REMINDER");
        activity.findViewById(ViewIds.add_button).performLongClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.wheelToggle.performClick();
        // The dialog is saved with its time on but no title.
        dialog.doneText.performClick();
        StartScreen.settle();

        rowOf("Anything", 0, "never");
        card.swipeView.upperText.performClick();
        StartScreen.settle();
        card.swipeView.titleEdit.setText("");
        // Emptying the new-item row's title and pressing done must not save a reminder.
        card.swipeView.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        assertEquals(reminders + 1, StartTest.count("T_REMINDER"));
    }

    /** The same time of day, days later (or earlier). */
    private static long plusDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adding calendar days keeps the local clock time even across a daylight-saving change,
        // where adding 24 hours would not.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** Edits a subtask row's title as the keyboard's done key ends it. */
    private static void type(SubtaskView row, String title) throws Exception {
        // Tapping the row's text shows its edit field.
        row.upperText.performClick();
        row.editText.setText(title);
        // The done key is what stores the subtask's new title.
        row.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
    }

    /** Opens the editor of a new reminder from its row, then the editor's subtask list. */
    private ReminderDialog editSubtasks(String title, long time) throws Exception {
        rowOf(title, time, "never").infoButton.performClick();
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        // The editor's subtask button opens its subtask list, reached later as
        // dialog.subtaskDialog.
        dialog.findViewById(ViewIds.subtask_button).performClick();
        StartScreen.settle();
        return dialog;
    }

    /** Closes the subtask list and saves the editor. */
    private static void saveSubtasks(ReminderDialog dialog) throws Exception {
        // The subtask list is closed before the editor is saved.
        dialog.subtaskDialog.findViewById(ViewIds.done_button).performClick();
        StartScreen.settle();
        dialog.doneText.performClick();
        StartScreen.settle();
    }

    /** Presses a subtask row's drag handle, moves it a row up and lets go. */
    private static void dragUp(SubtaskView row) throws Exception {
        int[] screen = new int[2], window = new int[2];
        row.dragButton.getLocationOnScreen(screen);
        row.dragButton.getLocationInWindow(window);
        // The press starts at the middle of the handle, in screen coordinates.
        float x = screen[0] + row.dragButton.getWidth() / 2f, y = screen[1] + row.dragButton.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            // Step 0 presses, steps 1 to 4 move and step 5 lets go.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each step goes up a third of a row height, so the release comes 5/3 rows above the
            // start.
            MotionEvent event = MotionEvent.obtain(time, time + 20 * step, action, x, y - row.getHeight() * step / 3f, 0);
            // Events are dispatched in window coordinates, so the location is offset from screen
            // to window.
            event.offsetLocation(window[0] - screen[0], window[1] - screen[1]); // raw stays on the screen
            row.getRootView().dispatchTouchEvent(event);
            // Advances the clock 16 ms a frame: 5 frames after each press or move and 100 after
            // the release, 1.6 s for the drop to finish.
            for (int frame = 0; frame < (step == 5 ? 100 : 5); frame++) { // the drag's scroller and drop run on the clock
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        StartScreen.settle();
    }

    /** The subtask dialog's row that shows the title (null: the new-subtask row). */
    private static SubtaskView subtaskRow(ReminderCallback dialog, String title) throws Exception {
        StartScreen.settle();
        for (int i = 0; i < dialog.listView.getChildCount(); i++) {
            View row = dialog.listView.getChildAt(i);
            // A row that is not itself a SubtaskView is a wrapper whose first child is one.
            if (!(row instanceof SubtaskView)) row = ((ViewGroup) row).getChildAt(0);
            Tables.T_SUBTASK subtask = ((SubtaskView) row).getSubtask();
            // A null title picks the row flagged as the new-subtask row; otherwise the row whose
            // subtask has that title.
            if (title == null ? ((SubtaskView) row).newSubtask : title.equals(subtask.N_TITLE)) return (SubtaskView) row;
        }
        throw new AssertionError("no subtask row " + title);
    }

    private static TimePickerDayView dayCell(ViewGroup view, int dayOfMonth) {
        // Searches the month view depth-first for a cell with that day number as its label.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Cells whose getDay() is 0 are skipped, even when their label matches.
            if (child instanceof TimePickerDayView && ((TimePickerDayView) child).getDay() != 0
                    && ((TimePickerDayView) child).dayLabel.getText().toString().equals("" + dayOfMonth)) return (TimePickerDayView) child;
            // Recurses into other view groups but not into day cells.
            if (child instanceof ViewGroup && !(child instanceof TimePickerDayView)) {
                TimePickerDayView found = dayCell((ViewGroup) child, dayOfMonth);
                if (found != null) return found;
            }
        }
        // Null when no cell in this group or below matches.
        return null;
    }
}
