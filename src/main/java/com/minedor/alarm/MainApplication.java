package com.minedor.alarm;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.timers.TimersService;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.ErrorReporter;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.toolbar.ToolbarWidget;
import com.minedor.nativefunc.Nklib;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.BaseCardFragment;
import unnamed.DimenIds;
import unnamed.ScreenHost;
import unnamed.TaskRunnable2;

/**
 * The application: holds the app context and preferences, the activity the UI works against, the
 * card-fragment cache, fonts and theme state, the settings read from preferences, widget and
 * notification refresh, and the app-wide constants (intent actions, repeat rules).
 */
public class MainApplication extends Application {

    private static final String TAG = "Reminders";

    // Intent actions. Each is sent and matched only inside the app, so the value only has to be
    // unique; all follow the "com.minedor.alarm.ACTION_*" form of the literal actions in the code.
    public static final String ACTION_ADD_REMINDER = "com.minedor.alarm.ACTION_ADD_REMINDER";
    public static final String ACTION_INFO_REMINDER = "com.minedor.alarm.ACTION_INFO_REMINDER";
    public static final String ACTION_NEW_CARD = "com.minedor.alarm.ACTION_NEW_CARD";
    public static final String ACTION_SETTINGS_CHANGE = "com.minedor.alarm.ACTION_SETTINGS_CHANGE";
    public static final String ACTION_CANCEL = "com.minedor.alarm.ACTION_CANCEL";
    public static final String ACTION_TRANSFER_DONE = "com.minedor.alarm.ACTION_TRANSFER_DONE";
    public static final String ACTION_TRANSFER_HOUR = "com.minedor.alarm.ACTION_TRANSFER_HOUR";
    public static final String ACTION_TRANSFER_TOMORROW = "com.minedor.alarm.ACTION_TRANSFER_TOMORROW";
    public static final String ACTION_TRANSFER_FIFTEEN_MINUTES = "com.minedor.alarm.ACTION_TRANSFER_FIFTEEN_MINUTES";
    public static final String ACTION_TRANSFER_FIVE_MINUTES = "com.minedor.alarm.ACTION_TRANSFER_FIVE_MINUTES";
    public static final String ACTION_TRANSFER_STOP = "com.minedor.alarm.ACTION_TRANSFER_STOP";
    public static final String ACTION_TRANSFER_SUBTASK_DONE = "com.minedor.alarm.ACTION_TRANSFER_SUBTASK_DONE";
    /** Prefix: senders append "_" and the transfer time. */
    public static final String ACTION_TRANSFER_CUSTOM = "com.minedor.alarm.ACTION_TRANSFER_CUSTOM";
    /** Prefix: senders append the reminder's notification id, one PendingIntent per reminder. */
    public static final String ACTION_SET_REMINDER_REPETITION = "com.minedor.alarm.ACTION_SET_REMINDER_REPETITION_";
    public static final String ACTION_SET_ALARM_CLOCK_TIME = "com.minedor.alarm.ACTION_SET_ALARM_CLOCK_TIME";
    public static final String ACTION_START_FOREGROUND = "com.minedor.alarm.ACTION_START_FOREGROUND";
    public static final String ACTION_UPDATE_FOREGROUND = "com.minedor.alarm.ACTION_UPDATE_FOREGROUND";
    public static final String ACTION_STOP_FOREGROUND = "com.minedor.alarm.ACTION_STOP_FOREGROUND";

    // Repeat rules as stored in T_REMINDER.N_RRULE ("never" and "every_year" are written
    // literally elsewhere; the others follow the names of their labels).
    public static final String R_NEVER = "never";
    public static final String R_EVERY_DAY = "every_day";
    public static final String R_EVERY_WORK_DAY = "every_work_day";
    public static final String R_EVERY_WEEK = "every_week";
    public static final String R_ONCE_TWO_WEEKS = "once_two_weeks";
    public static final String R_EVERY_MONTH = "every_month";
    public static final String R_EVERY_QUARTER = "every_quarter";
    public static final String R_EVERY_YEAR = "every_year";
    public static final String R_CUSTOM = "custom";

    /** Most cards a user can have (the add sheet refuses the 100th). */
    public static final int CARD_MAX_VALUE = 100;
    /** Glow radius of card titles, in px. */
    public static final float TEXT_SHADOW_RADIUS = 2f;
    /** Firebase node suffix for an account's push tokens, and the preference key of our token. */
    public static final String NODE_TOKENS = "tokens";

    // Service credentials and endpoints belong to the owner's accounts and are not in the tree;
    // empty values make the services that need them fail and be skipped.
    public static final String FIREBASE_LOGIN = "";
    public static final String FIREBASE_PASS = "";
    public static final String GEO_API_KEY = "";
    /** Address of the chat card's server: setting "chat_api", read with the preferences. */
    public static String CHAT_API = "";
    public static final String CHAT_AUTH = "";

    private static final String CARD_CALENDAR_PREFIX = "calendar";
    private static final int DEFAULT_CORNER_RADIUS_DP = 12;

    /** Pref "use_tags": colour and select "#tags" in reminder titles. */
    public static boolean useTags;
    /** Set when a sync turned on, so cards are re-sorted after the first download. */
    public static boolean needResortCard;
    /** Set while many reminders are changed locally, so each save is not pushed to Firebase. */
    public static boolean disableFirebaseSync;

    private static MainApplication instance;
    private static Context appContext;
    private static SharedPreferences preferences;

    private static WeakReference<Activity> currentActivity;
    private static WeakReference<Activity> keyboardResizeActivity;
    private static WeakReference<SwipeView> editHolder;
    private static int startedActivities;

    /** Card id -> built fragment; kept across activity restarts so cards are not inflated twice. */
    private static final Map<String, BaseCardFragment> fragmentCache = new HashMap<>();

    // uiMode night bits of the system, and the dark state each activity was created with.
    private static int systemNightMode = Configuration.UI_MODE_NIGHT_UNDEFINED;
    private static final Map<Activity, Boolean> activityDarkState = new WeakHashMap<>();
    private static boolean restartingAfterThemeChange;

    private static Typeface font;
    private static Typeface fontBold;
    private static Typeface fontRegular;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new process starts with no activity and no built cards.
        startedActivities = 0;
        currentActivity = null;
        keyboardResizeActivity = null;
        editHolder = null;
        fragmentCache.clear();
        font = fontBold = fontRegular = null;
        initialize(this);
        // Crashes are logged, then passed on to the handler already installed.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null && !(handler instanceof ErrorReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter());
        }
        // The start-up hook: sync sign-in, the floating view and the database load.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, 26));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0) startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) currentActivity = null;
                if (getKeyboardResizeActivity() == activity) keyboardResizeActivity = null;
            }
        });
    }

    // ---------------------------------------------------------------- context & lifecycle

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Old name of getAppContext. */
    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Sets up the static state from any context, for components that run before (or without) the
     * application's onCreate: app context, preferences, night mode and notification channels.
     */
    public static void initialize(Context context) {
        initPreferences(context);
        createNotificationChannels(appContext);
    }

    public static void initContext(Context context) {
        initialize(context);
    }

    public static void setContext(Context context) {
        initialize(context);
    }

    /** Sets the app context and loads the preferences that are kept in static fields. */
    public static void initPreferences(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        useTags = preferences.getBoolean("use_tags", false);
        CHAT_API = preferences.getString("chat_api", "");
        updateSystemNightMode(appContext);
    }

    /** True while no activity of the app is started (visible). */
    public static boolean isAppInBackground() {
        return startedActivities == 0;
    }

    public static void startTimersService() {
        if (appContext == null) return;
        ContextCompat.startForegroundService(appContext, new Intent(appContext, TimersService.class));
    }

    // ---------------------------------------------------------------- current activity, edit mode

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    /** True when there is no current activity, or it is finishing or destroyed. */
    public static boolean isCurrentActivityUnavailable() {
        return isActivityFinishedOrDestroyed(getCurrentActivity());
    }

    public static boolean isActivityFinishedOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setKeyboardResizeActivity(Activity activity) {
        keyboardResizeActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getKeyboardResizeActivity() {
        return keyboardResizeActivity == null ? null : keyboardResizeActivity.get();
    }

    /** The card fragment on screen: the open card of the main screen or the tablet's card. */
    public static BaseCardFragment getActiveMainController() {
        Activity activity = getCurrentActivity();
        return activity instanceof ScreenHost ? ((ScreenHost) activity).getBinder() : null;
    }

    /** The reminder row whose title is being edited; only one row edits at a time. */
    public static void enterEditMode(SwipeView view) {
        editHolder = new WeakReference<>(view);
    }

    public static boolean isEditMode() {
        return getEditHolderView() != null;
    }

    public static SwipeView getEditHolderView() {
        return editHolder == null ? null : editHolder.get();
    }

    /** Forgets the edited row; the row itself leaves editing in SwipeView.exitEditMode. */
    public static void exitEditMode() {
        editHolder = null;
    }

    // ---------------------------------------------------------------- preferences

    /** The app's default SharedPreferences, the file the settings screen writes. */
    public static SharedPreferences getAppPreferences() {
        if (preferences == null && appContext != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
        return preferences;
    }

    public static SharedPreferences getPreferences() {
        return getAppPreferences();
    }

    public static SharedPreferences getSettings() {
        return getAppPreferences();
    }

    public static SharedPreferences getPrefs() {
        return getAppPreferences();
    }

    private static boolean pref(String key, boolean defValue) {
        SharedPreferences p = getAppPreferences();
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    private static int pref(String key, int defValue) {
        SharedPreferences p = getAppPreferences();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    // ---------------------------------------------------------------- settings

    /** Pref "hour24", defaulting to the system's 12/24-hour setting. */
    public static boolean is24HourFormat() {
        boolean system = appContext == null || DateFormat.is24HourFormat(appContext);
        return pref("hour24", system);
    }

    /** Large-screen (tablet) configuration of the current resources. */
    public static boolean isLargeScreen() {
        Resources res = appContext != null ? appContext.getResources() : Resources.getSystem();
        int size = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Pref "tablet_mode"; the toggle exists only on a tablet configuration. */
    public static boolean isTabletMode() {
        return isLargeScreen() && pref("tablet_mode", false);
    }

    /** Pref "toolbar13": cards as a list with a bottom toolbar instead of the stack. */
    public static boolean isToolbar13Enabled() {
        return !isTabletMode() && pref("toolbar13", false);
    }

    /** Pref "floating_view", usable only while the overlay permission is granted. */
    public static boolean isFloatingViewEnabled() {
        return pref("floating_view", false) && appContext != null && Settings.canDrawOverlays(appContext);
    }

    /** Pref "trash_card": deleted reminders go to the trash card "5". */
    public static boolean isTrashCardEnabled() {
        return pref("trash_card", true);
    }

    /** MainActivity's name for isTrashCardEnabled. */
    public static boolean isTrashEnabled() {
        return isTrashCardEnabled();
    }

    /** Pref "keep_new_item": after entering a reminder the new-item row stays open for the next. */
    public static boolean isAutoNewItemEnabled() {
        return pref("keep_new_item", false);
    }

    /** Pref "top_new_item": the new-item row is at the top of the list. */
    public static boolean isTopNewItemEnabled() {
        return pref("top_new_item", false);
    }

    /** Pref "auto_sort". */
    public static boolean isAutoSortEnabled() {
        return pref("auto_sort", false);
    }

    /** Pref "hijri_calendar" or "solar_calendar": date pickers show the alternative calendar. */
    public static boolean usesAlternativeCalendar() {
        return pref("hijri_calendar", false) || pref("solar_calendar", false);
    }

    /** Pref "narrow_height": compact reminder rows. */
    public static boolean isNarrowHeight() {
        return pref("narrow_height", false);
    }

    /** Pref "speech_reminder": reminders and timers are spoken aloud. */
    public static boolean isSpeechReminderEnabled() {
        return pref("speech_reminder", false);
    }

    public static boolean isSpeakInVoice() {
        return isSpeechReminderEnabled();
    }

    /**
     * Pref "reminder_alert_duration" (0-59): when above 0 the app plays the alert itself for that
     * long, over a silent channel.
     */
    public static int getReminderAlertDuration() {
        return pref("reminder_alert_duration", 0);
    }

    public static int getSoundVolume() {
        return getReminderAlertDuration();
    }

    public static int getSilentMode() {
        return getReminderAlertDuration();
    }

    /** The ringer is set to vibrate. */
    public static boolean isVibrateMode() {
        if (appContext == null) return false;
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /** Do Not Disturb filters notifications (any interruption filter other than "all"). */
    public static boolean isDoNotDisturbActive() {
        if (appContext == null) return false;
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return false;
        int filter = nm.getCurrentInterruptionFilter();
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL
                && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }

    /** Pref "show_widget": the ongoing notification listing reminders. */
    public static boolean isForegroundEnabled() {
        return pref("show_widget", false);
    }

    public static boolean isForegroundProxyEnabled() {
        return isForegroundEnabled();
    }

    /** Pref "if_there_reminders": the ongoing notification is shown only while there are reminders. */
    public static boolean isHideEmptyForeground() {
        return pref("if_there_reminders", false);
    }

    /** Pref "transfer_from_current_time": postponing counts from now, not from the reminder time. */
    public static boolean isRescheduleFromCurrentTime() {
        return pref("transfer_from_current_time", false);
    }

    /** Pref "new_line_on_enter": the floating bar's enter key adds a line to the note. */
    public static boolean isNewLineOnEnter() {
        return pref("new_line_on_enter", false);
    }

    /** Pref "new_item_on_scroll": pulling a card's list down shows the new-item row. */
    public static boolean isNewItemOnScrollEnabled() {
        return pref("new_item_on_scroll", true);
    }

    /** Pref "hide_sort": no sort button on cards. */
    public static boolean isSortHidden() {
        return pref("hide_sort", false);
    }

    /**
     * Pref "first_day_week": 0 follows the locale, 1 starts weeks on Monday, 2 on Sunday (as
     * TimerPhraseParser reads it).
     */
    public static boolean isMondayFirst() {
        int firstDay = pref("first_day_week", 0);
        if (firstDay == 1) return true;
        if (firstDay == 2) return false;
        return Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() == Calendar.MONDAY;
    }

    /** Obfuscated name of isMondayFirst (month views and weekday rows start on Monday). */
    public static boolean isAccessGranted() {
        return isMondayFirst();
    }

    /** Pref "default_list": the card new reminders and start-up open, or null when none is chosen. */
    public static String getDefaultListOrNull() {
        SharedPreferences p = getAppPreferences();
        String id = p == null ? null : p.getString("default_list", null);
        return id == null || id.length() == 0 ? null : id;
    }

    /** The default card, falling back to "1" (the first list). */
    public static String getDefaultList() {
        String id = getDefaultListOrNull();
        return id != null ? id : "1";
    }

    /** Pref "birthdays_time": the time of day birthday reminders fire; 9:00 when never set. */
    public static long getBirthdaysTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SharedPreferences p = getAppPreferences();
        return p == null ? calendar.getTimeInMillis() : p.getLong("birthdays_time", calendar.getTimeInMillis());
    }

    public static long getDefaultTime() {
        return getBirthdaysTime();
    }

    /** {hour, minute} of getBirthdaysTime. */
    public static int[] getBirthdayHourMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getBirthdaysTime());
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /** The day of date at the birthday time of day. */
    public static long applyBirthdayTime(long date) {
        int[] hourMinute = getBirthdayHourMinute();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, hourMinute[0]);
        calendar.set(Calendar.MINUTE, hourMinute[1]);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ---------------------------------------------------------------- theme & night mode

    /** Reads the system night mode from the context's configuration. */
    public static void updateSystemNightMode(Context context) {
        if (context == null) return;
        systemNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (context instanceof Activity) {
            activityDarkState.put((Activity) context, isDarkThemeActive());
        }
    }

    public static boolean isSystemNightModeDark() {
        return systemNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Pref "theme_mode": 0 light, 1 dark, 2 (default) follows the system. */
    public static boolean isDarkThemeActive() {
        int mode = pref("theme_mode", 2);
        if (mode == 1) return true;
        if (mode == 0) return false;
        return isSystemNightModeDark();
    }

    public static boolean isDarkTheme() {
        return isDarkThemeActive();
    }

    /** The system switched night mode while the activity was shown: rebuild it in the new theme. */
    public static void onSystemNightModeChanged(Activity activity, int nightMode) {
        if (nightMode == systemNightMode) return;
        systemNightMode = nightMode;
        restartIfThemeChanged(activity);
    }

    /** The theme changed while the activity was in the background: rebuild it on return. */
    public static void restartOnResumeIfNeeded(Activity activity) {
        systemNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        restartIfThemeChanged(activity);
    }

    private static void restartIfThemeChanged(Activity activity) {
        Boolean createdDark = activityDarkState.get(activity);
        if (createdDark != null && createdDark != isDarkThemeActive() && !activity.isFinishing()) {
            restartingAfterThemeChange = true;
            activity.recreate();
        }
    }

    public static boolean isRestartingAfterThemeChange() {
        return restartingAfterThemeChange;
    }

    public static void clearRestartingFlag() {
        restartingAfterThemeChange = false;
    }

    // ---------------------------------------------------------------- fonts

    /**
     * The text font (light weight), or with pref "system_font" the system's regular one. The app
     * ships no font files, so these are the system's.
     */
    public static Typeface getFont() {
        if (pref("system_font", false)) return Typeface.DEFAULT;
        if (font == null) font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        return font;
    }

    public static Typeface getFontBold() {
        if (fontBold == null) fontBold = Typeface.DEFAULT_BOLD;
        return fontBold;
    }

    public static Typeface getFontRegular() {
        if (fontRegular == null) fontRegular = Typeface.DEFAULT;
        return fontRegular;
    }

    public static Typeface getTypeface() {
        return getFont();
    }

    public static Typeface getRegularTypeface() {
        return getFontRegular();
    }

    // ---------------------------------------------------------------- background, resources

    public static File getBackgroundFile() {
        return new File(appContext.getFilesDir(), "background.jpg");
    }

    public static File getBackgroundThumbnailFile() {
        return new File(appContext.getFilesDir(), "background_thumbnail.jpg");
    }

    /** The user's background picture (pref "app_background"), or null when none is set. */
    public static BitmapDrawable loadBackgroundDrawable(Activity activity) {
        File file = getBackgroundFile();
        if (!pref("app_background", false) || !file.exists()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : createBackgroundDrawable(activity, bitmap);
    }

    /** The picture cropped to the screen's aspect ratio around its centre, filling the window. */
    public static BitmapDrawable createBackgroundDrawable(Activity activity, Bitmap bitmap) {
        if (bitmap == null) return null;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap cropped = bitmap;
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
            float screen = (float) metrics.widthPixels / metrics.heightPixels;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if ((float) w / h > screen) {
                int cw = Math.max(1, Math.round(h * screen));
                cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
            } else {
                int ch = Math.max(1, Math.round(w / screen));
                cropped = Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), cropped);
        drawable.setGravity(Gravity.FILL);
        return drawable;
    }

    /**
     * Stores the average background colour of the visible cards ("card_average_bg_color") and a
     * slightly darker stroke ("card_average_stroke_color") for the frame behind the card stack.
     */
    public static void updateCardAverageColors() {
        ElementArray<Tables.T_CARD> cards = new ElementArray<>();
        Tables.T_CARD.getVisibleTable(cards);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (Tables.T_CARD card : cards) {
            int color = new ColorPalette(card).backgroundColor;
            r += Color.red(color);
            g += Color.green(color);
            b += Color.blue(color);
            n++;
        }
        int background = n == 0 ? new ColorPalette().backgroundColor
                : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        int stroke = Color.rgb(Color.red(background) * 85 / 100, Color.green(background) * 85 / 100,
                Color.blue(background) * 85 / 100);
        getAppPreferences().edit()
                .putInt("card_average_bg_color", background)
                .putInt("card_average_stroke_color", stroke)
                .apply();
    }

    public static String getResourceString(int id) {
        return appContext.getString(id);
    }

    public static String getResString(int id) {
        return getResourceString(id);
    }

    public static int getDimensionPixels(int id) {
        return appContext.getResources().getDimensionPixelSize(id);
    }

    /** Corner radius of dialogs and sheets in dp (the corner_radius dimension). */
    public static int getCornerRadiusDp() {
        if (appContext == null) return DEFAULT_CORNER_RADIUS_DP;
        Resources res = appContext.getResources();
        return Math.round(res.getDimension(DimenIds.corner_radius) / res.getDisplayMetrics().density);
    }

    /** The "#tag" word under the screen point, or null. */
    public static String getHashtagAt(TextView view, float rawX, float rawY) {
        Layout layout = view.getLayout();
        if (layout == null) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = Math.round(rawX) - location[0] - view.getTotalPaddingLeft() + view.getScrollX();
        int y = Math.round(rawY) - location[1] - view.getTotalPaddingTop() + view.getScrollY();
        if (y < 0 || y > layout.getHeight()) return null;
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        String text = view.getText().toString();
        if (offset >= text.length()) offset = text.length() - 1;
        if (offset < 0) return null;
        int start = text.lastIndexOf(' ', offset) + 1;
        if (text.charAt(offset) == ' ') return null;
        int end = text.indexOf(' ', offset);
        if (end == -1) end = text.length();
        String word = text.substring(start, end);
        return word.startsWith("#") ? word : null;
    }

    // ---------------------------------------------------------------- card fragments, cards

    /** Never null: MainActivity counts its start-up latch down only through this map. */
    public static Map<String, BaseCardFragment> getMainActivityCache() {
        return fragmentCache;
    }

    /** MainActivity's name for getMainActivityCache. */
    public static Map<String, BaseCardFragment> getFragmentCache() {
        return getMainActivityCache();
    }

    /** Calendar cards have the id "calendar" + the system calendar's id. */
    public static String getCalendarKey(String calendarId) {
        return CARD_CALENDAR_PREFIX + calendarId;
    }

    public static boolean isCalendarId(String cardId) {
        return cardId != null && cardId.startsWith(CARD_CALENDAR_PREFIX);
    }

    /** Cards the app creates itself (calendars, birthdays) rather than the user. */
    public static boolean isBuiltInCard(String cardId) {
        return "4".equals(cardId) || isCalendarId(cardId);
    }

    // ---------------------------------------------------------------- notifications, widgets

    /** Channels for every kind of notification the app posts (ids as the posting code uses them). */
    public static void createNotificationChannels(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        String raw = "android.resource://" + context.getPackageName() + "/raw/";
        List<NotificationChannel> channels = new ArrayList<>();
        channels.add(channel("reminders_notification_default", "Reminders",
                NotificationManager.IMPORTANCE_HIGH, Uri.parse(raw + "rington"), AudioAttributes.USAGE_NOTIFICATION));
        channels.add(channel("reminders_notification_important", "Important reminders",
                NotificationManager.IMPORTANCE_HIGH, Uri.parse(raw + "alert"), AudioAttributes.USAGE_ALARM));
        channels.add(channel("reminders_notification_before_event", "Advance notices",
                NotificationManager.IMPORTANCE_HIGH, Uri.parse(raw + "rington"), AudioAttributes.USAGE_NOTIFICATION));
        channels.add(channel("reminders_notification_location", "Location reminders",
                NotificationManager.IMPORTANCE_HIGH, Uri.parse(raw + "rington"), AudioAttributes.USAGE_NOTIFICATION));
        channels.add(channel("reminders_notification_silent", "Reminders without sound",
                NotificationManager.IMPORTANCE_HIGH, null, 0));
        channels.add(channel("reminders_notification_important_silent", "Important reminders without sound",
                NotificationManager.IMPORTANCE_HIGH, null, 0));
        channels.add(channel("reminders_notification_alarm", "Alarm clock",
                NotificationManager.IMPORTANCE_HIGH, null, 0));
        channels.add(channel("reminders_notification_lower", "Reminder list",
                NotificationManager.IMPORTANCE_LOW, null, 0));
        channels.add(channel("reminders_notification_permanent", "Reminder list with overdue reminders",
                NotificationManager.IMPORTANCE_DEFAULT, null, 0));
        channels.add(channel("reminders_notification_complete", "Completed list",
                NotificationManager.IMPORTANCE_DEFAULT, null, 0));
        channels.add(channel("reminders_notification_share", "Shared reminders",
                NotificationManager.IMPORTANCE_HIGH, Uri.parse(raw + "add_share"), AudioAttributes.USAGE_NOTIFICATION));
        nm.createNotificationChannels(channels);
    }

    private static NotificationChannel channel(String id, String name, int importance, Uri sound, int usage) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        if (sound != null) {
            channel.setSound(sound, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(usage)
                    .build());
            channel.enableVibration(true);
        } else {
            channel.setSound(null, null);
            channel.enableVibration(false);
        }
        return channel;
    }

    /**
     * Removes the reminder's notifications: the reminder (and its advance notice, same id) and its
     * subtask notifications (ids id + 10000 + order * 1000).
     */
    public static void cancelReminderNotifications(Tables.T_REMINDER reminder) {
        if (reminder == null || appContext == null) return;
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        int id = reminder.N_NOTIFICATION_ID;
        nm.cancel(id);
        for (Tables.T_SUBTASK subtask : Tables.T_SUBTASK.getAllSubtask(reminder.N_ID)) {
            nm.cancel(id + 10000 + subtask.N_ORDER * 1000);
        }
    }

    /** The reminder is no longer marked as shown, so the "today" list counts it again. */
    public static void deleteShownReminder(Tables.T_REMINDER reminder) {
        if (reminder == null) return;
        DatabaseHelper.getInstance().deleteValue(Tables.T_SHOW_REMINDER.class, reminder.N_ID);
    }

    /** A list's title changed (CardFragment2's title store): the widgets that show it redraw. */
    public static void notifyCardChanged() {
        updateAllWidgets();
    }

    /** Asks every home-screen widget of the app to redraw (each provider's onUpdate). */
    public static void updateAllWidgets() {
        if (appContext == null) return;
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        if (manager == null) return;
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (provider == null || !appContext.getPackageName().equals(provider.getPackageName())) continue;
            updateWidgets(manager, provider);
        }
    }

    /** Sends APPWIDGET_UPDATE to the placed widgets of one provider. */
    private static void updateWidgets(AppWidgetManager manager, ComponentName provider) {
        int[] ids = manager.getAppWidgetIds(provider);
        if (ids == null || ids.length == 0) return;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        appContext.sendBroadcast(intent);
    }

    /** The toolbar widget shows counts and timers; only its own widgets are updated. */
    public static void updateToolbarWidget() {
        if (appContext == null) return;
        updateWidgets(AppWidgetManager.getInstance(appContext), new ComponentName(appContext, ToolbarWidget.class));
    }

    /**
     * Launcher badge with the number of overdue reminders, by the badge broadcast that launchers
     * without notification dots listen for.
     */
    public static void updateAppBadge() {
        if (appContext == null) return;
        int count = Tables.T_REMINDER.getExpiredCountWidget();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", appContext.getPackageName());
        intent.putExtra("badge_count_class_name", MainActivity.class.getName());
        appContext.sendBroadcast(intent);
    }

    /** Tells open screens that the card changed (they redraw it). */
    public static void broadcastCardUpdate(Tables.T_CARD card) {
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("card", Utils.classToBungle(card));
        appContext.sendBroadcast(intent);
    }

    /** Registers on the app context, not exported (the actions are the app's own). */
    public static void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /** Unregisters, ignoring a receiver that is not (or no longer) registered. */
    public static void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver == null || appContext == null) return;
        try {
            appContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            logDebug("Receiver was not registered: " + receiver);
        }
    }

    /** Location access was granted: register the geofences of the open location reminders. */
    public static void onLocationPermissionGranted() {
        for (Tables.T_REMINDER reminder : Tables.T_REMINDER.getGeofenceReminders()) {
            Utils.addGeofence(reminder, true);
        }
    }

    // ---------------------------------------------------------------- entitlement

    /** The paid licence (native check); an unpaid install is not verified. */
    public static boolean isNativeVerified(Context context) {
        return Nklib.func2(context);
    }

    public static boolean isProUser(Context context) {
        return isNativeVerified(context);
    }

    /** Loaded rewarded ads are kept only for a verified install; otherwise they are reset on start. */
    public static boolean isRewardActive(Context context) {
        return isNativeVerified(context);
    }

    /** Firebase sync and sharing: switched on by the user, usable only on a paid install. */
    public static boolean isUnrestricted() {
        return appContext != null && Nklib.func2(appContext) && isSyncEnabled();
    }

    // ---------------------------------------------------------------- sync, backup

    /** Pref "firebase_connection" is 3 while Firebase sync is switched on, 0 when off. */
    public static boolean isSyncEnabled() {
        return pref("firebase_connection", 0) == 3;
    }

    public static long getLastFirebaseSync() {
        SharedPreferences p = getAppPreferences();
        return p == null ? 0 : p.getLong("last_sync_firebase", 0);
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Pref "drive_connection" is 2 once a Google Drive account is connected for archiving. */
    public static boolean isDriveConnected() {
        return pref("drive_connection", 0) == 2;
    }

    /** Pref "sd_archiving_folder": the folder on the memory card that daily archives go to. */
    public static File getArchivingFolder() {
        SharedPreferences p = getAppPreferences();
        String path = p == null ? null : p.getString("sd_archiving_folder", null);
        return path == null ? null : new File(path);
    }

    public static void setArchivingFolder(File folder) {
        SharedPreferences.Editor editor = getAppPreferences().edit();
        if (folder == null) editor.remove("sd_archiving_folder");
        else editor.putString("sd_archiving_folder", folder.getPath());
        editor.apply();
    }

    public static boolean hasArchivingFolder() {
        return getArchivingFolder() != null;
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---------------------------------------------------------------- logging

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        logDebug(message);
    }
}
