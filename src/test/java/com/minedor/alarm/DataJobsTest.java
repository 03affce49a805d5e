package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.preference.sdcard.SDCardPreferenceCompat;

import java.io.File;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ViewIds;

/** Sync, sharing, push commands and the archives (Drive, memory card), reached from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataJobsTest {

    private MainActivity main;
    private SettingsActivity settings;

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private void openSettings() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        main.findViewById(ViewIds.settings_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        StartScreen.settle();
    }

    /** The settings row of a type (the archive and sync rows have no key). */
    private <T extends Preference> T row(Class<T> type) {
        PreferenceGroup screen = settings.preferences.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (type.isInstance(screen.getPreference(i))) return type.cast(screen.getPreference(i));
        }
        return null;
    }

    /** The shown view of a settings row, scrolled into the list. */
    private View rowView(Preference row) throws Exception {
        RecyclerView list = settings.preferences.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(row);
        list.scrollToPosition(position);
        StartScreen.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A reminder in the first list, saved as the reminder dialog saves it. */
    private static Tables.T_REMINDER saveReminder(String title) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        reminder.N_ID = UUID.randomUUID().toString();
        reminder.N_CARD_ID = "1";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.N_TIME = System.currentTimeMillis() + 3600000L;
        reminder.save();
        return reminder;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
    }

    @Test
    public void aMemoryCardArchiveRestoresTheRemindersItHeld() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openSettings();
        SDCardPreferenceCompat row = row(SDCardPreferenceCompat.class);
        rowView(row).findViewById(ViewIds.toggle_view).performClick();
        StartScreen.settle();
        row.dialog.doneButton.performClick();
        StartScreen.settle();
        File folder = MainApplication.getArchivingFolder();
        assertNotNull(folder);

        rowView(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        SDCardDataArchivingActivity archives = Robolectric.buildActivity(SDCardDataArchivingActivity.class, intent).setup().get();
        StartScreen.settle();
        saveReminder("Archived");
        int reminders = StartTest.count("T_REMINDER");
        archives.findViewById(ViewIds.cloud_button).performClick();
        StartScreen.settle();
        assertEquals(1, archives.archiveFiles.size());
        assertTrue(((File) archives.archiveFiles.get(0)).getName().endsWith(".rdb"));

        DatabaseHelper.getInstance().execSimpleQuery("DELETE FROM T_REMINDER");
        assertEquals(0, StartTest.count("T_REMINDER"));
        Tables.T_REMINDER row0 = new Tables.T_REMINDER();
        row0.N_CARD_ID = ((File) archives.archiveFiles.get(0)).getAbsolutePath();
        archives.archiveAdapter.onItemSwitched(row0, true);
        confirm();
        StartScreen.settle();
        assertEquals(reminders, StartTest.count("T_REMINDER"));

        archives.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(archives.isFinishing());
    }
}
