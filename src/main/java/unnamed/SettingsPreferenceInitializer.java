/*
 * Runs once to wire up the settings screen. It looks up preferences by key on the activity's
 * preferenceScreen and keeps many of them in SettingsActivity fields. It then attaches change and
 * click listeners and clears autoToggle on most toggles. Finally it hides or disables entries
 * based on stored app preferences, API level, tablet and narrow-height state, and Nklib.func2
 * results. Fields set early, such as themeModePref, tabletModePref and the three widget toggles,
 * are dereferenced further down, so that order must stay. Only use_tags, first_day_week,
 * floating_view, send_log and load_database are null-checked; every other key used must exist on
 * the screen, or run throws NullPointerException.
 */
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

public final class SettingsPreferenceInitializer implements Runnable {

    public final SettingsActivity activity;

    public SettingsPreferenceInitializer(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {

        // Initialize and configure preferences
        activity.splitByListsPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("split_by_lists");
        // splitByListsPref, ifThereRemindersPref and todayTasksPref are only fetched here; their
        // listeners and enabled states are set near the end of run.
        activity.ifThereRemindersPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("if_there_reminders");
        activity.todayTasksPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("today_tasks");
        activity.themeModePref = (SpinnerPreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("theme_mode");
        // The stored theme mode is read straight from app preferences and falls back to 2 when the
        // key is absent.
        activity.themeMode = MainApplication.getAppPreferences().getInt("theme_mode", 2);
        // tabletModePref is fetched here but configured only after the bottom bar; the tablet
        // check near the end hides it by its own key.
        activity.tabletModePref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("tablet_mode");

        // Configure "use_tags" preference listener
        TogglePreferenceCompat useTagsPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("use_tags");
        // use_tags is optional: without a matching preference no listener is attached, and nothing
        // else in run uses it.
        if (useTagsPref != null) {
            useTagsPref.setOnPreferenceChangeListener(new UseTagsChangeListener(this));
        }

        // Configure "first_day_week" preference
        SpinnerPreferenceCompat firstDayWeekPref = (SpinnerPreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("first_day_week");
        if (firstDayWeekPref != null) {
            // Built with this initializer and 3, unlike the theme_mode listener later, which gets
            // the activity and 4.
            firstDayWeekPref.itemSelectedListener = new SpinnerSelectionListener(this, 3);
        }

        // Configure "floating_view" preference
        activity.floatingViewPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("floating_view");
        if (activity.floatingViewPref != null) {
            // autoToggle is cleared before the listener is attached, the same order used for most
            // toggles below.
            activity.floatingViewPref.autoToggle = false;
            activity.floatingViewPref.setOnPreferenceChangeListener(new FloatingViewChangeListener(activity));
        }

        // Configure "send_log" preference
        ButtonPreferenceCompat sendLogPref = (ButtonPreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("send_log");
        if (sendLogPref != null) {
            // notifyChanged follows each ButtonPreferenceCompat field assignment so the shown row
            // is rebound with the new value.
            sendLogPref.clickListener = new ButtonClickListener2(this, 0);
            sendLogPref.notifyChanged();
        }

        // Configure "load_database" preference
        ButtonPreferenceCompat loadDatabasePref = (ButtonPreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("load_database");
        if (loadDatabasePref != null) {
            // DeleteDataClickListener serves several buttons, told apart by its second argument: 4
            // here, 3 for move_to_trash and 1 for delete_all_data.
            loadDatabasePref.clickListener = new DeleteDataClickListener(activity, 4);
            loadDatabasePref.notifyChanged();
        }

        // Hide or show preferences based on certain conditions
        activity.preferenceScreen.hidePreference("send_log");
        // The isEmpty test on a constant, non-empty key always passes, so load_database is hidden
        // exactly when Nklib.func2 returns false for the activity.
        if (!Nklib.func2(activity)) {
            if (!TextUtils.isEmpty("load_database")) {
                // The key is added to hiddenKeys directly and then applied with a null argument,
                // instead of through hidePreference as used for send_log.
                activity.preferenceScreen.hiddenKeys.add("load_database");
                activity.preferenceScreen.applyChanges(null);
            }
        }

        // Configure "move_to_trash" preference
        ButtonPreferenceCompat moveToTrashPref = (ButtonPreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("move_to_trash");
        // move_to_trash is used without a null check, so the screen must contain this key.
        moveToTrashPref.clickListener = new DeleteDataClickListener(activity, 3);
        moveToTrashPref.notifyChanged();

        // Configure "theme_mode" preference
        activity.themeModePref.itemSelectedListener = new SpinnerSelectionListener(activity, 4);

        // Configure additional preferences
        activity.narrowHeightPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("narrow_height");

        // Configure "speech_reminder" preference
        activity.speechReminderPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("speech_reminder");
        // Like most toggles below, speech_reminder is dereferenced unchecked and has autoToggle
        // cleared before its listener is set.
        activity.speechReminderPref.autoToggle = false;
        activity.speechReminderPref.setOnPreferenceChangeListener(new SpeechReminderChangeListener(activity));

        // Configure "remove_calendar_events" preference
        activity.removeCalendarEventsPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("remove_calendar_events");
        // remove_calendar_events gets no change listener here; it is disabled and then hidden when
        // Nklib.func2 returns false for the application context.
        activity.removeCalendarEventsPref.autoToggle = false;

        // Hide "remove_calendar_events" preference if condition is not met
        if (!Nklib.func2(MainApplication.getAppContext())) {
            activity.removeCalendarEventsPref.setEnabled(false);
            activity.preferenceScreen.hidePreference(activity.removeCalendarEventsPref.getKey());
        }

        // Additional preference configurations
        PickerUtils.putBoolean("ignore_error", false);
        activity.preferenceScreen.hidePreference("update_available");

        // Handle "ignore_optimisation" preference
        boolean ignoringOptimisation = PermissionRequestFragment.isBatteryOptimizationIgnored();
        // When isBatteryOptimizationIgnored returns true, both the button and its group are
        // hidden. Otherwise the button stays and gets a warning icon, blinking and a click
        // listener.
        if (ignoringOptimisation) {
            activity.preferenceScreen.hidePreference("ignore_optimisation");
            activity.preferenceScreen.hidePreference("ignore_group");
        } else {
            // This branch calls findPreference on the screen itself rather than its
            // PreferenceManager, and it assumes ignore_optimisation exists.
            ButtonPreferenceCompat ignoreOptimisationPref = (ButtonPreferenceCompat) activity.preferenceScreen.findPreference("ignore_optimisation");
            ignoreOptimisationPref.iconRes = DrawableResources.button_warning;
            ignoreOptimisationPref.notifyChanged();
            ignoreOptimisationPref.isBlinking = true;
            ignoreOptimisationPref.notifyChanged();
            ignoreOptimisationPref.clickListener = new ButtonClickListener2(this, 1);
            ignoreOptimisationPref.notifyChanged();
        }

        // Configure "delete_all_data" preference
        ButtonPreferenceCompat deleteAllDataPref = (ButtonPreferenceCompat) activity.preferenceScreen.findPreference("delete_all_data");
        // delete_all_data uses mode 1 of DeleteDataClickListener and, like move_to_trash, must
        // exist.
        deleteAllDataPref.clickListener = new DeleteDataClickListener(activity, 1);
        deleteAllDataPref.notifyChanged();

        // Configure "toolbar13" preference
        activity.bottomBarPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("toolbar13");
        activity.bottomBarPref.autoToggle = false;
        activity.bottomBarPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(activity));

        // Configure "tablet_mode" preference
        activity.tabletModePref.autoToggle = false;
        // refreshState runs only once the bottom bar and tablet listeners are in place, and before
        // the postpone and notification toggles are fetched.
        activity.tabletModePref.setOnPreferenceChangeListener(new SettingsPreferenceListener(activity));

        // Additional initialization method call
        activity.refreshState();

        // Configure "postpone_actions" preference
        activity.postponeActionsPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("postpone_actions");
        activity.postponeActionsPref.autoToggle = false;

        // Configure "global_font_size" preference
        activity.globalFontSizePref = (FontSizePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("global_font_size");

        // Configure "system_notifications" preference
        activity.systemNotificationsPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("system_notifications");
        // Both toggles have autoToggle cleared on every API level. Only below Android 12 (API 31)
        // do they get a change listener; from API 31 on, system_notifications is disabled at the
        // end instead.
        activity.systemNotificationsPref.autoToggle = false;

        // Configure system notification listeners based on SDK version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // One listener instance is shared, so it receives changes from both postpone_actions
            // and system_notifications.
            SystemNotificationsChangeListener listener = new SystemNotificationsChangeListener(activity);
            activity.postponeActionsPref.setOnPreferenceChangeListener(listener);
            activity.systemNotificationsPref.setOnPreferenceChangeListener(listener);
        }

        // Configure "limit_note_text" preference
        activity.limitNoteTextPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("limit_note_text");
        activity.limitNoteTextPref.autoToggle = false;
        // limit_note_text is additionally disabled when MainApplication.isNarrowHeight returns
        // true.
        activity.limitNoteTextPref.setOnPreferenceChangeListener(new ReminderRefreshListener());
        if (MainApplication.isNarrowHeight()) {
            activity.limitNoteTextPref.setEnabled(false);
        }

        // Configure other preferences
        ((TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("fast_time_enter")).autoToggle = false;
        ((TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("input_suggestions")).autoToggle = false;
        ((TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("do_not_remove_reminder")).autoToggle = false;
        ((TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("system_font")).autoToggle = false;
        ((TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("voice_input")).autoToggle = false;

        // Configure "repeat_input" preference
        TogglePreferenceCompat repeatInputPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("repeat_input");
        repeatInputPref.autoToggle = false;
        // repeat_input gets no change listener in this method and stays enabled only when
        // Utils.isSpeechEnabled returns true.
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
            // If show_widget is false, all three widget toggles are disabled. If show_widget and
            // today_tasks are both true, reminders and split are disabled and today_tasks is left
            // as is. Otherwise today_tasks and split are enabled while ifThereReminders is left
            // unchanged.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 (API 26), the LED light group and its colour and frequency entries
            // are hidden.
            activity.preferenceScreen.hidePreference("light_preference_group");
            activity.preferenceScreen.hidePreference("led_color");
            activity.preferenceScreen.hidePreference("led_frequency");
        }
        // In tablet mode the bottom bar toggle and scheduled_fragment are hidden; separately, the
        // tablet_mode toggle is hidden when Utils.isTabletConfiguration returns false.
        if (MainApplication.isTabletMode()) {
            activity.preferenceScreen.hidePreference(activity.bottomBarPref.getKey());
            activity.preferenceScreen.hidePreference("scheduled_fragment");
        }
        if (!Utils.isTabletConfiguration()) {
            activity.preferenceScreen.hidePreference(activity.tabletModePref.getKey());
        }

        // Additional listeners and configurations
        activity.preferenceScreen.getPreferenceManager().findPreference("system_font").setOnPreferenceChangeListener(new SystemFontChangeListener(activity));
        // show_totals, hour24, top_new_item and keep_new_item each get their own
        // TotalsChangeListener. auto_sort and both calendar toggles get CalendarChangeListener
        // instances.
        activity.preferenceScreen.getPreferenceManager().findPreference("voice_input").setOnPreferenceChangeListener(new VoiceInputPreferenceListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("show_totals").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("hour24").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("top_new_item").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("auto_sort").setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("keep_new_item").setOnPreferenceChangeListener(new TotalsChangeListener(activity));
        // Of the preferences in this block, only the hijri and solar calendar toggles are also
        // stored on the activity.
        activity.hijriCalendarPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("hijri_calendar");
        activity.hijriCalendarPref.setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.solarCalendarPref = (TogglePreferenceCompat) activity.preferenceScreen.getPreferenceManager().findPreference("solar_calendar");
        activity.solarCalendarPref.setOnPreferenceChangeListener(new CalendarChangeListener(activity));
        activity.preferenceScreen.getPreferenceManager().findPreference("show_widget").setOnPreferenceChangeListener(new WidgetChangeListener(activity));
        // missed_call_transfer is hidden unless the stored missed_call flag is true; an absent
        // flag counts as false.
        if (!MainApplication.getAppPreferences().getBoolean("missed_call", false)) {
            activity.preferenceScreen.hidePreference("missed_call_transfer");
        }

        // Updating the system notifications preference
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String key = "system_notifications";
            // This isEmpty test on a constant key always passes. From API 31, system_notifications
            // is added to disabledKeys, and then applyChanges(null) is called, as for
            // load_database above.
            if (!TextUtils.isEmpty(key)) {
                activity.preferenceScreen.disabledKeys.add(key);
            }
            activity.preferenceScreen.applyChanges(null);
        }
    }
}
