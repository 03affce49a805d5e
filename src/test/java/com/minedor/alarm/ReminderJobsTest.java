package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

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

import unnamed.CardFragment2;
import unnamed.ReminderDialog;
import unnamed.ViewIds;

/** A reminder's life in a list: add, edit its time, done and undone, trash, duplicate, subtasks, attachments, tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReminderJobsTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartScreen.settle();
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /** Types a title into the open reminder dialog, turns its time on, picks tomorrow on the day wheel and saves it. */
    private static void saveInDialog(String title) throws Exception {
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.title_text).performClick();
        ((EditText) dialog.findViewById(ViewIds.title_edit)).setText(title);
        dialog.wheelToggle.performClick();
        dialog.dateWheel.setSelectedItemPosition(1);
        dialog.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
    }

    private static long nextAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void aLongPressOnAddAndTheAddIntentOpenTheReminderDialogThatSavesAndArmsTheAlarm() throws Exception {
        activity.findViewById(ViewIds.add_button).performLongClick();
        StartScreen.settle();
        saveInDialog("Long press");
        Tables.T_REMINDER saved = DatabaseHelper.getInstance().getItem("SELECT * FROM T_REMINDER WHERE N_TITLE = 'Long press'", Tables.T_REMINDER.class);
        assertNotNull(saved);
        assertEquals(saved.N_TIME, nextAlarm());

        controller.newIntent(new Intent(MainApplication.ACTION_ADD_REMINDER).putExtra("card_id", "shoping_list"));
        StartScreen.settle();
        saveInDialog("From the intent");
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'From the intent' AND N_CARD_ID = 'shoping_list'"));
    }
}
