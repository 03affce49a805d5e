package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.minedor.alarm.database.DatabaseHelper;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ViewIds;

/** The settings screen's jobs, reached from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        main.findViewById(ViewIds.settings_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        StartScreen.settle();
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private Preference row(String key) {
        return settings.preferences.findPreference(key);
    }

    @Test
    public void theScreenOpensWithItsRowsAndDoneClosesIt() throws Exception {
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
        assertTrue(settings.preferences.getListView().getChildCount() > 5);

        settings.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
