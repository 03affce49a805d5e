package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.ButtonPreferenceCompat;
import com.minedor.alarm.preference.FontSizePreferenceCompat;
import com.minedor.alarm.preference.SpinnerPreferenceCompat;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

/**
 * Wires every preference on the activity's settings screen. Lookups with a null check are
 * optional. Every other key is used directly, so it must exist or run() throws
 * NullPointerException.
 */
public final class SettingsPreferenceInitializer implements Runnable {

    public final SettingsActivity activity;

    public SettingsPreferenceInitializer(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {

        // Initialize and configure preferences
        activity.splitByListsPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("split_by_lists");
        activity.ifThereRemindersPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("if_there_reminders");
        activity.todayTasksPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("today_tasks");
        activity.themeModePref = (SpinnerPreferenceCompat) activity.preferences.getPreferenceManager().findPreference("theme_mode");
        // Falls back to 2 when theme_mode has never been stored.
        activity.themeMode = MainApplication.getAppPreferences().getInt("theme_mode", 2);
        activity.tabletModePref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("tablet_mode");

        // Configure "use_tags" preference listener
        TogglePreferenceCompat useTagsPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("use_tags");
        if (useTagsPref != null) {
            useTagsPref.setOnPreferenceChangeListener(new UseTagsChangeListener(this));
        }

        // Configure "first_day_week" preference
        SpinnerPreferenceCompat firstDayWeekPref = (SpinnerPreferenceCompat) activity.preferences.getPreferenceManager().findPreference("first_day_week");
        if (firstDayWeekPref != null) {
            firstDayWeekPref.itemSelectedListener = new SpinnerSelectionListener(this, 3);
        }

        // Configure "floating_view" preference
        activity.floatingViewPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("floating_view");
        if (activity.floatingViewPref != null) {
            activity.floatingViewPref.visible = false;
            activity.floatingViewPref.setOnPreferenceChangeListener(new FloatingViewChangeListener(activity));
        }

        // Configure "send_log" preference
        ButtonPreferenceCompat sendLogPref = (ButtonPreferenceCompat) activity.preferences.getPreferenceManager().findPreference("send_log");
        if (sendLogPref != null) {
            sendLogPref.clickListener = new ButtonClickListener2(this, 0);
            // clickListener is a plain field assignment, so notifyChanged() follows so the shown
            // row is bound again.
            sendLogPref.notifyChanged();
        }

        // Configure "load_database" preference
        ButtonPreferenceCompat loadDatabasePref = (ButtonPreferenceCompat) activity.preferences.getPreferenceManager().findPreference("load_database");
        if (loadDatabasePref != null) {
            loadDatabasePref.clickListener = new DeleteDataClickListener(activity, 4);
            loadDatabasePref.notifyChanged();
        }

        // Hide or show preferences based on certain conditions
        activity.preferences.hidePreference("send_log");
        // load_database stays visible only when Nklib.func2(activity) returns true. Otherwise its
        // key is added to hiddenKeys and the screen is re-applied.
        if (!Nklib.func2(activity)) {
            if (!TextUtils.isEmpty("load_database")) {
                activity.preferences.hiddenKeys.add("load_database");
                activity.preferences.applyChanges(null);
            }
        }

        // Configure "move_to_trash" preference
        ButtonPreferenceCompat moveToTrashPref = (ButtonPreferenceCompat) activity.preferences.getPreferenceManager().findPreference("move_to_trash");
        // DeleteDataClickListener serves load_database (4), move_to_trash (3) and delete_all_data
        // (1); only the int passed differs.
        moveToTrashPref.clickListener = new DeleteDataClickListener(activity, 3);
        moveToTrashPref.notifyChanged();

        // Configure "theme_mode" preference
        activity.themeModePref.itemSelectedListener = new SpinnerSelectionListener(activity, 4);

        // Configure additional preferences
        activity.narrowHeightPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("narrow_height");

        // Configure "speech_reminder" preference
        activity.speechReminderPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("speech_reminder");
        activity.speechReminderPref.visible = false;
        activity.speechReminderPref.setOnPreferenceChangeListener(new SpeechReminderChangeListener(activity));

        // Configure "remove_calendar_events" preference
        activity.removeCalendarEventsPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("remove_calendar_events");
        activity.removeCalendarEventsPref.visible = false;

        // Hide "remove_calendar_events" preference if condition is not met
        if (!Nklib.func2(MainApplication.getAppContext())) {
            activity.removeCalendarEventsPref.setEnabled(false);
            activity.preferences.hidePreference(activity.removeCalendarEventsPref.getKey());
        }

        // Additional preference configurations
        PickerUtils.putBoolean("ignore_error", false);
        activity.preferences.hidePreference("update_available");

        // Handle "ignore_optimisation" preference
        boolean ignoringOptimisation = PermissionRequestFragment.isBatteryOptimizationIgnored();
        // If battery optimisation is already ignored, the prompt and its group are hidden.
        // Otherwise the button gets a warning icon, blinking and a click handler, each followed by
        // notifyChanged().
        if (ignoringOptimisation) {
            activity.preferences.hidePreference("ignore_optimisation");
            activity.preferences.hidePreference("ignore_group");
        } else {
            ButtonPreferenceCompat ignoreOptimisationPref = (ButtonPreferenceCompat) activity.preferences.findPreference("ignore_optimisation");
            ignoreOptimisationPref.iconRes = DrawableResources.button_warning;
            ignoreOptimisationPref.notifyChanged();
            ignoreOptimisationPref.isBlinking = true;
            ignoreOptimisationPref.notifyChanged();
            ignoreOptimisationPref.clickListener = new ButtonClickListener2(this, 1);
            ignoreOptimisationPref.notifyChanged();
        }

        // Configure "delete_all_data" preference
        ButtonPreferenceCompat deleteAllDataPref = (ButtonPreferenceCompat) activity.preferences.findPreference("delete_all_data");
        deleteAllDataPref.clickListener = new DeleteDataClickListener(activity, 1);
        deleteAllDataPref.notifyChanged();

        // Configure "toolbar13" preference
        activity.bottomBarPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("toolbar13");
        activity.bottomBarPref.visible = false;
        activity.bottomBarPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(activity));

        // Configure "tablet_mode" preference
        activity.tabletModePref.visible = false;
        activity.tabletModePref.setOnPreferenceChangeListener(new SettingsPreferenceListener(activity));

        // Additional initialization method call
        activity.refreshState();

        // Configure "postpone_actions" preference
        activity.postponeActionsPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("postpone_actions");
        activity.postponeActionsPref.visible = false;

        // Configure "global_font_size" preference
        activity.globalFontSizePref = (FontSizePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("global_font_size");

        // Configure "system_notifications" preference
        activity.systemNotificationsPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("system_notifications");
        activity.systemNotificationsPref.visible = false;

        // Configure system notification listeners based on SDK version
        if (Build.VERSION.SDK_INT < 31) {
            SystemNotificationsChangeListener listener = new SystemNotificationsChangeListener(activity);
            activity.postponeActionsPref.setOnPreferenceChangeListener(listener);
            activity.systemNotificationsPref.setOnPreferenceChangeListener(listener);
        }

        // Configure "limit_note_text" preference
        activity.limitNoteTextPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("limit_note_text");
        activity.limitNoteTextPref.visible = false;
        activity.limitNoteTextPref.setOnPreferenceChangeListener(new ReminderRefreshListener());
        // limit_note_text cannot be changed in narrow height mode, though its listener is still
        // attached.
        if (MainApplication.isNarrowHeight()) {
            activity.limitNoteTextPref.setEnabled(false);
        }

        // Configure other preferences
        ((TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("fast_time_enter")).visible = false;
        ((TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("input_suggestions")).visible = false;
        ((TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("do_not_remove_reminder")).visible = false;
        ((TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("system_font")).visible = false;
        ((TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("voice_input")).visible = false;

        // Configure "repeat_input" preference
        TogglePreferenceCompat repeatInputPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("repeat_input");
        repeatInputPref.visible = false;
        // repeat_input is disabled when speech is not enabled.
        if (!Utils.isSpeechEnabled()) {
            repeatInputPref.setEnabled(false);
        }

        // Additional configuration and hiding preferences
        activity.narrowHeightPref.setOnPreferenceChangeListener(new NarrowHeightChangeListener(activity));
        activity.todayTasksPref.setOnPreferenceChangeListener(new PreferenceToggleListener(activity));
        activity.ifThereRemindersPref.setOnPreferenceChangeListener(new RemindersChangeListener());
        activity.splitByListsPref.setOnPreferenceChangeListener(new SplitByListsChangeListener());

        // Hide or show preferences based on conditions
        if (!MainApplication.getAppPreferences().getBoolean("show_widget", false)) {
            activity.ifThereRemindersPref.setEnabled(false);
            activity.todayTasksPref.setEnabled(false);
            activity.splitByListsPref.setEnabled(false);
        } else if (MainApplication.getAppPreferences().getBoolean("today_tasks", false)) {
            activity.ifThereRemindersPref.setEnabled(false);
            activity.splitByListsPref.setEnabled(false);
        } else {
            activity.todayTasksPref.setEnabled(true);
            activity.splitByListsPref.setEnabled(true);
        }

        // Additional hiding of preferences based on conditions
        if (Build.VERSION.SDK_INT >= 26) {
            activity.preferences.hidePreference("light_preference_group");
            activity.preferences.hidePreference("led_color");
            activity.preferences.hidePreference("led_frequency");
        }
        // Tablet mode hides the toolbar13 toggle and scheduled_fragment.
        if (MainApplication.isTabletMode()) {
            activity.preferences.hidePreference(activity.bottomBarPref.getKey());
            activity.preferences.hidePreference("scheduled_fragment");
        }
        // The tablet_mode toggle is shown only on a tablet configuration.
        if (!Utils.isTabletConfiguration()) {
            activity.preferences.hidePreference(activity.tabletModePref.getKey());
        }

        // Additional listeners and configurations
        activity.preferences.getPreferenceManager().findPreference("system_font").setOnPreferenceChangeListener(new SystemFontChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("voice_input").setOnPreferenceChangeListener(new VoiceInputPreferenceListener(activity));
        // show_totals, hour24, top_new_item and keep_new_item each get their own
        // TotalsChangeListener. auto_sort and both calendars each get their own
        // CalendarChangeListener.
        activity.preferences.getPreferenceManager().findPreference("show_totals").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("hour24").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("top_new_item").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("auto_sort").setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("keep_new_item").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.hijriCalendarPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("hijri_calendar");
        activity.hijriCalendarPref.setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.solarCalendarPref = (TogglePreferenceCompat) activity.preferences.getPreferenceManager().findPreference("solar_calendar");
        activity.solarCalendarPref.setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.preferences.getPreferenceManager().findPreference("show_widget").setOnPreferenceChangeListener(new WidgetChangeListener(activity));
        // missed_call_transfer is shown only when missed_call is stored as true; the default is
        // false.
        if (!MainApplication.getAppPreferences().getBoolean("missed_call", false)) {
            activity.preferences.hidePreference("missed_call_transfer");
        }

        // Updating the system notifications preference
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 system_notifications is disabled through disabledKeys rather than
            // hidden, and then the screen is re-applied once.
            String key = "system_notifications";
            if (!TextUtils.isEmpty(key)) {
                activity.preferences.disabledKeys.add(key);
            }
            activity.preferences.applyChanges(null);
        }
    }
}
