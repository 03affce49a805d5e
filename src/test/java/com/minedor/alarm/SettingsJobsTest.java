/*
 * Exercises the settings screen row by row under Robolectric: each test opens it from a fresh main
 * screen, finds a row by its preference key, scrolls the row's view into the list and works the
 * toggle, spinner, slider or dialog inside it. Results are read back from the app preferences, the
 * database, the notification and alarm shadows, or the intents and result code the screen leaves
 * behind. Jobs that change data in bulk are confirmed through the latest dialog's positive button.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.BackgroundPreferenceCompat;
import com.minedor.alarm.preference.ButtonPreferenceCompat;
import com.minedor.alarm.preference.FontSizePreferenceCompat;
import com.minedor.alarm.preference.SeekPreferenceCompat;
import com.minedor.alarm.preference.SelectCardPreferenceCompat;
import com.minedor.alarm.preference.SoundChoicePreferenceCompat;
import com.minedor.alarm.preference.SpinnerPreferenceCompat;
import com.minedor.alarm.preference.TimePreferenceCompat;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.preference.TransferPreferenceCompat;
import com.minedor.alarm.preference.WidgetColorPreferenceCompat;
import com.minedor.alarm.preference.WidgetOpacityPreferenceCompat;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.AdBlockDetector;
import unnamed.ColorIds;
import unnamed.DrawableResources;
import unnamed.RewardedAdManager;
import unnamed.SdkUtils;
import unnamed.ViewIds;

/** The settings screen's jobs, reached from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    private MainActivity main;
    /**
     * Opened anew before each test, so every test starts on a fresh settings screen.
     */
    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        AdBlockDetector.setBlocked(false); // a new process: no banner load has failed as blocked yet
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        // The settings screen is reached through the main screen's own button, by the helper in
        // MainScreenJobsTest.
        settings = MainScreenJobsTest.openSettings(main);
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    /**
     * Looks the row up by key in the preference tree; unlike rowView, it needs no shown view.
     */
    private Preference row(String key) {
        return settings.preferenceScreen.findPreference(key);
    }

    private View rowView(String key) throws Exception {
        return rowView(settings, row(key));
    }

    /** The shown view of a settings row, scrolled into the list. */
    static View rowView(SettingsActivity settings, Preference row) throws Exception {
        RecyclerView list = settings.preferenceScreen.getListView();
        // The preference adapter maps the row to its adapter position; the list is scrolled there
        // so a view holder gets bound, since findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(row);
        list.scrollToPosition(position);
        StartScreen.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SharedPreferences preferences() {
        return MainApplication.getAppPreferences();
    }

    @Test
    public void aToggleStoresItsKeyAndTheStatusBarListFollows() throws Exception {
        ((ToggleButton) rowView("show_widget").findViewById(ViewIds.toggle)).performClick();
        StartScreen.settle();
        // One tap is expected to store the key, enable the dependent today_tasks row and post at
        // least one notification.
        assertTrue(preferences().getBoolean("show_widget", false));
        assertTrue(row("today_tasks").isEnabled());
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).size() > 0);
    }

    @Test
    public void aNewInstallShowsTheTogglesOfFeaturesThatAreOnAsOn() throws Exception {
        // These five toggles must read as checked on a fresh install.
        for (String key : Arrays.asList("scheduled_fragment", "show_totals", "input_suggestions", "postpone_actions", "system_notifications")) {
            assertTrue(key, ((ToggleButton) rowView(key).findViewById(ViewIds.toggle)).isChecked());
        }
        ((ToggleButton) rowView("show_totals").findViewById(ViewIds.toggle)).performClick();
        // Reading with a default of true means only a stored false passes.
        assertFalse(preferences().getBoolean("show_totals", true));
    }

    @Test
    public void theWidgetOpacitySwatchSetsTheWidgetsBackground() throws Exception {
        rowView("widget_opacity").findViewById(ViewIds.circle_25).performClick();
        // The 25 swatch stores the white_semi_25 colour value itself, and the widget background is
        // expected to switch to the matching rounded drawable.
        assertEquals(settings.getColor(ColorIds.white_semi_25), preferences().getInt("widget_opacity", 0));
        assertEquals(DrawableResources.shape_rounded_semi_white_25, SdkUtils.getWidgetBackground(settings).backgroundRes);
    }

    @Test
    public void theSystemFontToggleRebuildsTheScreenInTheSystemFont() throws Exception {
        ((ToggleButton) rowView("system_font").findViewById(ViewIds.toggle)).performClick();
        StartScreen.settle();
        // Turning the toggle on is expected to set the app font to the platform default and tear
        // this screen down.
        assertEquals(Typeface.DEFAULT, MainApplication.getFont());
        assertTrue(settings.isDestroyed());
    }

    @Test
    public void aSpinnerStoresTheChosenIndexAndTheWeekStartsOnMonday() throws Exception {
        ((Spinner) rowView("first_day_week").findViewById(ViewIds.spinner)).setSelection(1);
        StartScreen.settle();
        // Index 1 is stored as is, and the week is then expected to start on Monday.
        assertEquals(1, preferences().getInt("first_day_week", 0));
        assertTrue(MainApplication.isMondayFirst());
    }

    @Test
    public void theDefaultListCanBeSetBackToNotChosen() throws Exception {
        Spinner spinner = rowView("default_list").findViewById(ViewIds.spinner);
        spinner.setSelection(1);
        StartScreen.settle();
        assertNotNull(preferences().getString("default_list", null));
        // Index 0 is the not-chosen entry: afterwards no string is stored for the key, so the null
        // default comes back.
        spinner.setSelection(0);
        StartScreen.settle();
        assertNull(preferences().getString("default_list", null));
    }

    @Test
    public void theTimeRowStoresTheBirthdayTime() throws Exception {
        rowView("birthdays_time").performClick();
        StartScreen.settle();
        // The time picker is read from the window manager's views; the last one added is taken as
        // the picker's window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(settings.getWindowManager())).getViews();
        WheelPicker hours = windows.get(windows.size() - 1).findViewById(ViewIds.hour_wheel);
        // Position 7 on the hour wheel is expected to become hour 7 of the stored birthday time.
        hours.selectPosition(7);
        StartScreen.settle();
        // The wheel settles in the frames that draw it: two frames after its scroll has run out.
        hours.computeScroll();
        hours.computeScroll();
        assertEquals(7, MainApplication.getBirthdayHourMinute()[0]);
    }

    @Test
    public void theSoundRowOpensItsNotificationChannel() throws Exception {
        rowView("important_sound").performClick();
        // The row picks no sound itself: it starts, for a result, the system channel settings for
        // reminders_notification_important.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("reminders_notification_important", intent.getStringExtra("android.provider.extra.CHANNEL_ID"));
    }

    @Test
    public void theFontSizeSliderStoresItsStepAndTheTextGrows() throws Exception {
        // Read before the change, as the baseline the new size must exceed.
        int before = Utils.getGlobalUpperFontSize(null);
        ((SeekBar) rowView("global_font_size").findViewById(ViewIds.seek_bar)).setProgress(9);
        // Step 9 is stored as the raw progress value.
        assertEquals(9, preferences().getInt("global_font_size", 0));
        assertTrue(Utils.getGlobalUpperFontSize(null) > before);
    }

    @Test
    public void theScreenOpensWithItsRowsClearsItsSearchAndDoneClosesIt() throws Exception {
        // Each key must be backed by its own row class; a row of another type fails here.
        assertTrue(row("theme_mode") instanceof SpinnerPreferenceCompat);
        assertTrue(row("show_widget") instanceof TogglePreferenceCompat);
        assertTrue(row("global_font_size") instanceof FontSizePreferenceCompat);
        assertTrue(row("birthdays_time") instanceof TimePreferenceCompat);
        assertTrue(row("notification_sound") instanceof SoundChoicePreferenceCompat);
        assertTrue(row("app_background") instanceof BackgroundPreferenceCompat);
        assertTrue(row("transfer_time") instanceof TransferPreferenceCompat);
        assertTrue(row("reminder_alarm_repetition") instanceof SeekPreferenceCompat);
        assertTrue(row("default_list") instanceof SelectCardPreferenceCompat);
        assertTrue(row("widget_color") instanceof WidgetColorPreferenceCompat);
        assertTrue(row("widget_opacity") instanceof WidgetOpacityPreferenceCompat);
        assertTrue(row("google_drive_archiving") instanceof GoogleDrivePreferenceCompat);
        assertTrue(row("delete_all_data") instanceof ButtonPreferenceCompat);
        // More than five rows must be laid out in the list view.
        assertTrue(settings.preferenceScreen.getListView().getChildCount() > 5);

        settings.searchView.setText("sound");
        settings.findViewById(ViewIds.clear_button).performClick();
        assertEquals("", settings.searchView.getText().toString());

        // Done finishes the screen with RESULT_OK.
        settings.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void theBatteryOptimisationRowShowsItsWarningButton() throws Exception {
        assertTrue(row("ignore_optimisation").isVisible());
        assertEquals(View.VISIBLE, rowView("ignore_optimisation").findViewById(ViewIds.info_button).getVisibility());
    }

    /**
     * Taps the positive button of the newest dialog only, so it must follow the step that opened
     * that dialog.
     */
    private static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
    }

    @Test
    public void moveToTrashRemovesTheDoneReminders() throws Exception {
        // One done and one open reminder on list '1', with ids 'done true' and 'done false'.
        for (boolean done : new boolean[]{true, false}) {
            Tables.T_REMINDER reminder = new Tables.T_REMINDER();
            reminder.N_ID = reminder.N_TITLE = "done " + done;
            reminder.N_CARD_ID = "1";
            reminder.N_DONE = done;
            DatabaseHelper.getInstance().insertValue(reminder);
        }
        // The job runs on the tap with no confirmation: only the done reminder gets
        // N_REMOVE_MARKER 1, and the open one keeps 0.
        rowView("move_to_trash").performClick();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_REMOVE_MARKER = 1 AND N_DONE = 1"));
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0"));
    }

    @Test
    public void deleteAllDataAsksTwiceThenEmptiesTheTablesAndRestarts() throws Exception {
        // A fresh install holds at least one list, so emptying the table shows up in the count.
        assertTrue(StartTest.count("T_CARD") > 0);
        rowView("delete_all_data").performClick();
        // Two confirmations are needed; settle runs between them, before the second dialog is
        // confirmed.
        confirm();
        StartScreen.settle();
        confirm();
        assertEquals(0, StartTest.count("T_CARD"));
        assertEquals(0, StartTest.count("T_REMINDER"));
        // RESULT_OK and a newly started activity show the app starting over after the wipe.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNotNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aPickedDatabaseReplacesTheDataAfterTheQuestion() throws Exception {
        // The row is an upgrade's: the unpaid user does not see it.
        assertFalse(row("load_database").isVisible());
        // The live database is database.db in the files directory.
        String database = settings.getFilesDir() + "/database.db";
        // The helper's connection is closed before the file is copied and before a second
        // connection opens the copy.
        DatabaseHelper.getInstance().closeConnection();
        File copy = new File(settings.getCacheDir(), "copy.db");
        Files.copy(new File(database).toPath(), copy.toPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Every list title in the copy becomes 'Imported', so after the import each list must
        // carry it.
        db.execSQL("UPDATE T_CARD SET N_TITLE = ?", new Object[]{"Imported"});
        db.close();
        File zip = new File(settings.getCacheDir(), "picked.zip");
        // The copy is zipped as a single entry named database.db.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("database.db"));
            Files.copy(copy.toPath(), out);
        }

        // The screen is handed an OK result with request code 262 and the zip's file Uri as data,
        // and a question comes before anything is replaced.
        settings.onActivityResult(262, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        confirm();
        assertTrue(StartTest.count("T_CARD WHERE N_TITLE = 'Imported'") > 0);
        // Equal counts mean every list came from the imported file and none is left from the old
        // data.
        assertEquals(StartTest.count("T_CARD"), StartTest.count("T_CARD WHERE N_TITLE = 'Imported'"));
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        // After the import an alarm is expected to be scheduled again.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theThemeRowBehindTheRewardedGateIsSetOnceBothAdsFailedToLoad() throws Exception {
        // The ads stand-in answered both rewarded formats with no fill: the gated rows are open.
        assertTrue(row("theme_mode").isEnabled());
        assertTrue(row("toolbar13").isEnabled());
        ((Spinner) rowView("theme_mode").findViewById(ViewIds.spinner)).setSelection(1);
        StartScreen.settle();
        // Index 1 is stored; reading with a default of 2 means a missing key would fail.
        assertEquals(1, preferences().getInt("theme_mode", 2));
    }

    @Test
    public void aGatedToggleThatTheGateRefusesKeepsItsValue() throws Exception {
        ToggleButton toggle = rowView("toolbar13").findViewById(ViewIds.toggle);
        RewardedAdManager.reset(); // new ads are asked for: the gate refuses while they load
        toggle.performClick();
        StartScreen.settle();
        // The refused tap leaves the key false, and the row's view, looked up again, shows its
        // toggle unchecked.
        assertFalse(preferences().getBoolean("toolbar13", false));
        assertFalse(((ToggleButton) rowView("toolbar13").findViewById(ViewIds.toggle)).isChecked());
    }

    @Test
    public void theTransferRowEditsThePostponeTimesThatNotificationsOffer() throws Exception {
        rowView("transfer_time").performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(ViewIds.number_edit)).setText("2");
        ((Spinner) editor.findViewById(ViewIds.spinner)).setSelection(1);
        // The editor takes a number and a unit: 2 with spinner index 1 is expected to add the time
        // whose id is 2HOUR.
        editor.findViewById(ViewIds.add_button).performClick();
        ViewGroup times = editor.findViewById(ViewIds.transfer_holder);
        times.getChildAt(0).performClick();
        editor.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();

        List<String> ids = new ArrayList<>();
        for (Tables.T_TRANSFER_TIME time : Tables.T_TRANSFER_TIME.getAllTransferTime()) ids.add(time.N_ID);
        // Stored times come back in this order, with the new 2HOUR last.
        assertEquals(Arrays.asList("15MIN", "1HOUR", "1DAY", "2HOUR"), ids);
        TextView description = rowView("transfer_time").findViewById(ViewIds.description_view);
        // The row's description is expected to end with the title of the fourth stored time, the
        // new one.
        assertTrue(description.getText().toString().endsWith(Utils.getTransferTitle(Tables.T_TRANSFER_TIME.getAllTransferTime().get(3))));
    }
}
