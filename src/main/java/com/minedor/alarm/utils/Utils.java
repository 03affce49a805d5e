package com.minedor.alarm.utils;

import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.datatransfer.ArchiveService;
import com.minedor.alarm.geolocation.GeofenceReceiver;
import com.minedor.alarm.notification.ForegroundService;
import com.minedor.alarm.notification.NotificationBroadcast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.text.DateFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.PermissionRequestFragment;
import unnamed.StringIds;
import unnamed.VoiceReminderParser;

/**
 * Static helpers shared by the whole app: units, views, threads, intents, dates, reminder repeat
 * rules, geofences, files and small system services. Everything reads the application context
 * from MainApplication.
 */
public class Utils {

    public static final long MS_IN_MINUTE = 60000L;
    public static final long MS_IN_HOUR = 3600000L;
    private static final long MS_IN_DAY = 86400000L;

    /**
     * Ids stored in T_REMINDER.N_BEFORE_ID for the advance notice that is due next. 4192 (custom)
     * is the value the notification code checks; the fixed offsets precede it.
     */
    private static final int BEFORE_5 = 4186, BEFORE_15 = 4187, BEFORE_30 = 4188, BEFORE_HOUR = 4189,
            BEFORE_DAY = 4190, BEFORE_WEEK = 4191, BEFORE_CUSTOM = 4192;

    /** Request code of the single pending alarm that wakes NotificationBroadcast. */
    private static final int NEXT_REMINDER_REQUEST = 264;
    private static final int FOREGROUND_UPDATE_REQUEST = 266;
    private static final int ARCHIVE_REQUEST = 267;
    private static final String ACTION_REMINDER_ALARM = "com.minedor.alarm.ACTION_REMINDER_ALARM";

    /** Upper bound for the repeat-rule search loops (steps or days). */
    private static final int MAX_RULE_STEPS = 100000;
    private static final int RATE_AFTER_LAUNCHES = 10;

    private static Handler mainHandler;

    private static Context context() {
        return MainApplication.getAppContext();
    }

    /**
     * Created on first use, so loading this class does not need a main looper.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // ---------------------------------------------------------------- units / screen

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reads a dimension resource and returns it in dp.
     */
    public static float getDimetionInDp(int resId) {
        return context().getResources().getDimension(resId) / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The laid-out size of the view, or its unconstrained measured size when it has not been laid
     * out yet.
     */
    public static Point getViewSize(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new Point(view.getWidth(), view.getHeight());
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static boolean isPortraitOrientation() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscapeOrientation() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True on sw600dp and larger screens, where the tablet layout can be offered.
     */
    public static boolean isTabletConfiguration() {
        return context().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Anchored adaptive banner size for the width of the holder, or of the screen while the holder
     * is not laid out yet.
     */
    public static AdSize getAdSize(Context context, FrameLayout holder) {
        int widthPx = holder != null ? holder.getWidth() : 0;
        if (widthPx <= 0) {
            widthPx = context.getResources().getDisplayMetrics().widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, pxToDp(widthPx));
    }

    public static AdSize getAdSize(Dialog dialog, FrameLayout holder) {
        return getAdSize(dialog.getContext(), holder);
    }

    // ---------------------------------------------------------------- window / keyboard

    /**
     * Status and navigation bar colours for Android versions before edge-to-edge became mandatory
     * (API 35 ignores them).
     */
    public static void applyLegacySystemBarColors(Window window, int statusBarColor, int navigationBarColor) {
        if (window == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * Lets the content draw behind transparent system bars and the display cutout.
     */
    public static void edgeToEdge(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        applyLegacySystemBarColors(window, Color.TRANSPARENT, Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * Fades the dimming view that covers the content and the status bar area in or out.
     */
    public static void fadeShadowStatusBar(Window window, final View shadow, final boolean show) {
        if (shadow == null) {
            return;
        }
        shadow.animate().cancel();
        if (show) {
            shadow.setAlpha(0f);
            shadow.setVisibility(View.VISIBLE);
            shadow.animate().alpha(1f).setDuration(300).setListener(null).start();
        } else {
            shadow.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shadow.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- view animation

    /**
     * Animates the height down to 0, then hides the view, restores wrap_content and runs onEnd.
     */
    public static void collapseNew(final View view, int duration, final Runnable onEnd) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        };
        if (duration <= 0 || view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            finish.run();
            return;
        }
        animateSize(view, false, view.getHeight(), 0, duration, finish);
    }

    /**
     * Shows the view and animates its height from 0 to its wrap_content height.
     */
    public static void expandNew(final View view, int duration, final Runnable onEnd) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        View parent = (View) view.getParent();
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getScreenWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        };
        view.setVisibility(View.VISIBLE);
        if (duration <= 0) {
            finish.run();
            return;
        }
        lp.height = 1;
        view.setLayoutParams(lp);
        animateSize(view, false, 1, target, duration, finish);
    }

    /**
     * Expands a list row the same way as expandNew.
     */
    public static void expandLayout(View view, int duration, Runnable onEnd) {
        expandNew(view, duration, onEnd);
    }

    /**
     * Animates the width down to targetWidth; at 0 the view is hidden.
     */
    public static void colapseH(final View view, final int targetWidth, int duration) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (targetWidth <= 0) {
                    view.setVisibility(View.GONE);
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.width = targetWidth;
                }
                view.setLayoutParams(lp);
            }
        };
        if (duration <= 0 || view.getWidth() == 0) {
            finish.run();
            return;
        }
        animateSize(view, true, view.getWidth(), Math.max(targetWidth, 0), duration, finish);
    }

    /**
     * Shows the view and animates its width from 0 to its wrap_content width.
     */
    public static void uncolapseH(final View view, int duration) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredWidth();
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
            }
        };
        view.setVisibility(View.VISIBLE);
        if (duration <= 0) {
            finish.run();
            return;
        }
        lp.width = 0;
        view.setLayoutParams(lp);
        animateSize(view, true, 0, target, duration, finish);
    }

    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300).start();
    }

    private static void animateSize(final View view, final boolean width, int from, int to, int duration,
                                    final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (width) {
                    lp.width = (Integer) animation.getAnimatedValue();
                } else {
                    lp.height = (Integer) animation.getAnimatedValue();
                }
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    // ---------------------------------------------------------------- threading

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Always posts, so the runnable runs after the current main-thread work.
     */
    public static void runOnUIThead(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void runOnUIThead(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void showToast(final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(context().getString(resId));
    }

    // ---------------------------------------------------------------- intents / bundles

    /**
     * A broadcast for one of the app's own actions. It is limited to this package, so the
     * receivers registered by the activities (not exported) get it.
     */
    public static Intent getActionIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context().getPackageName());
        return intent;
    }

    public static PendingIntent getActivityPIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getBroadcastPIntent(Context context, int requestCode, Intent intent) {
        // Every broadcast sent to a named component (alarms, notification actions, widget list
        // templates) is mutable: Android 12 and later fill a widget list's template in with the
        // row's extras only when it is mutable. getBroadcastPIntentNoCreate looks them up alike.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (intent.getComponent() != null ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The existing PendingIntent, or null when none matches; used to cancel alarms.
     */
    public static PendingIntent getBroadcastPIntentNoCreate(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE
                | (intent.getComponent() != null ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Copies every public N_ field (the columns) into a Bundle under the field's name. Null
     * strings are left out. A null object (no reminder to show) gives null.
     */
    public static Bundle classToBungle(Tables.A_OBJECT object) {
        if (object == null) return null;
        Bundle bundle = new Bundle();
        for (Field field : object.getClass().getFields()) {
            if (!isColumn(field)) {
                continue;
            }
            try {
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == String.class) {
                    bundle.putString(name, (String) field.get(object));
                } else if (type == boolean.class) {
                    bundle.putBoolean(name, field.getBoolean(object));
                } else if (type == int.class) {
                    bundle.putInt(name, field.getInt(object));
                } else if (type == long.class) {
                    bundle.putLong(name, field.getLong(object));
                } else if (type == double.class) {
                    bundle.putDouble(name, field.getDouble(object));
                } else if (type == float.class) {
                    bundle.putFloat(name, field.getFloat(object));
                } else if (type == byte[].class) {
                    bundle.putByteArray(name, (byte[]) field.get(object));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Builds a row object from a Bundle made by classToBungle. Fields missing from the bundle keep
     * their defaults. Returns null for a null bundle or a class that cannot be instantiated.
     */
    public static <T extends Tables.A_OBJECT> T bungleToClass(Class<T> cls, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            T object = cls.newInstance();
            for (Field field : cls.getFields()) {
                if (!isColumn(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(object, bundle.getString(name));
                } else if (type == boolean.class) {
                    field.setBoolean(object, bundle.getBoolean(name));
                } else if (type == int.class) {
                    field.setInt(object, bundle.getInt(name));
                } else if (type == long.class) {
                    field.setLong(object, bundle.getLong(name));
                } else if (type == double.class) {
                    field.setDouble(object, bundle.getDouble(name));
                } else if (type == float.class) {
                    field.setFloat(object, bundle.getFloat(name));
                } else if (type == byte[].class) {
                    field.set(object, bundle.getByteArray(name));
                }
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isColumn(Field field) {
        int modifiers = field.getModifiers();
        return field.getName().startsWith("N_") && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers);
    }

    // ---------------------------------------------------------------- date / time calculation

    public static long getBeginOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the day (23:59:59.999).
     */
    public static long getEndOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getBeginOfDay(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Begin of the day of time; 0 stands for today.
     */
    public static long getTimeStartDay(long time) {
        return getBeginOfDay(time == 0 ? System.currentTimeMillis() : time);
    }

    /**
     * End of the day of time; 0 stands for today.
     */
    public static long getTimeEndDay(long time) {
        return getEndOfDay(time == 0 ? System.currentTimeMillis() : time);
    }

    public static long beginOfHour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long beginOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getBeginOfDay(time));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Drops seconds and milliseconds, so reminder times are whole minutes.
     */
    public static long resetSecond(long time) {
        return time - time % MS_IN_MINUTE;
    }

    /**
     * The last millisecond of the second that contains time.
     */
    public static long endSecond(long time) {
        return time - time % 1000L + 999L;
    }

    public static boolean timeInToday(long time) {
        long begin = getBeginOfDay(System.currentTimeMillis());
        return time >= begin && time <= getEndOfDay(begin);
    }

    public static boolean timeInTomorrow(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long begin = getBeginOfDay(calendar.getTimeInMillis());
        return time >= begin && time <= getEndOfDay(begin);
    }

    /**
     * Cuts the calendar to the start of its day (00:00:00.000), as the day wheels and the repeat's
     * "until" date store it.
     */
    public static void setCalendarStartDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Splits seconds into {hours, minutes, seconds}.
     */
    public static int[] convertSeconds(int seconds) {
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * Whole years from start to end, counting a year only once its month and day are reached.
     */
    public static int getDiffYears(Date start, Date end) {
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (b.get(Calendar.MONTH) < a.get(Calendar.MONTH)
                || b.get(Calendar.MONTH) == a.get(Calendar.MONTH) && b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH)) {
            diff--;
        }
        return diff;
    }

    /**
     * Hour range of a by_time rule, inclusive of the end hour: 8 and 17 give "08:00 - 17:59".
     */
    public static String getHourRange(int startHour, int endHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, 0);
        String from = getStringTime(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, 59);
        return from + " - " + getStringTime(calendar.getTimeInMillis());
    }

    /**
     * Short weekday names for the digits in days (1 = Sunday ... 7 = Saturday, as
     * Calendar.DAY_OF_WEEK), ordered by the week-start setting and separated by spaces.
     */
    public static String getWeekDaysFromInt(String days) {
        if (TextUtils.isEmpty(days)) {
            return "";
        }
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        List<Integer> list = new ArrayList<>();
        for (char c : days.toCharArray()) {
            if (c >= '1' && c <= '7') {
                list.add(c - '0');
            }
        }
        Collections.sort(list);
        int firstDay = MainApplication.getAppPreferences().getInt("first_day_week", 0);
        boolean mondayFirst = firstDay == 1 || firstDay == 0 && Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY;
        if (mondayFirst && list.remove(Integer.valueOf(Calendar.SUNDAY))) {
            list.add(Calendar.SUNDAY);
        }
        StringBuilder builder = new StringBuilder();
        for (int day : list) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(names[day]);
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- date / time formatting

    /**
     * The app's hour24 setting, which defaults to the system's 24-hour setting.
     */
    private static boolean is24Hour() {
        return MainApplication.is24HourFormat();
    }

    public static String getStringTime(long time) {
        return new SimpleDateFormat(is24Hour() ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date(time));
    }

    public static String getStringTimeSecond(long time) {
        return new SimpleDateFormat(is24Hour() ? "HH:mm:ss" : "h:mm:ss a", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The locale's short date and the time, e.g. "12/31/2025 9:30 AM" or "31.12.2025 09:30".
     */
    public static String getStringDate(long time) {
        return DateFormat.getDateFormat(context()).format(new Date(time)) + " " + getStringTime(time);
    }

    /**
     * Date and time of the reminder, or "" when it has no time.
     */
    public static String getStringDate(Tables.T_REMINDER reminder) {
        return reminder.N_TIME == 0 ? "" : getStringDate(reminder.N_TIME);
    }

    /**
     * Date without year for places where the time is shown separately, e.g. "Mar 5".
     */
    public static String getStringDateShort(long time) {
        return DateUtils.formatDateTime(context(), time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Weekday and date, e.g. "Wednesday, March 5".
     */
    public static String getStringDateForPlanning(long time) {
        return DateUtils.formatDateTime(context(), time, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Group header for a day: today and tomorrow are named, other days show weekday and date; 0
     * (reminders without time) reads "not assigned".
     */
    public static String formatTime(long dayTime) {
        if (dayTime <= 0) {
            return context().getString(StringIds.not_assigned);
        }
        String date = capitalize(getStringDateForPlanning(dayTime));
        if (timeInToday(dayTime)) {
            return context().getString(StringIds.today) + ", " + date;
        }
        if (timeInTomorrow(dayTime)) {
            return context().getString(StringIds.tomorrow) + ", " + date;
        }
        return date;
    }

    public static String getStringDateForGroup(Tables.T_REMINDER reminder) {
        return formatTime(getBeginOfDay(reminder.N_TIME));
    }

    /**
     * The time for today's messages, otherwise the short date before it in a smaller size.
     */
    public static CharSequence getSpanableTime(long time) {
        String clock = getStringTime(time);
        if (timeInToday(time)) {
            return clock;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(getStringDateShort(time));
        builder.setSpan(new RelativeSizeSpan(0.8f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(' ').append(clock);
    }

    public static CharSequence getSpanableDate(Tables.T_REMINDER reminder) {
        return getSpanableDate(reminder, null, null);
    }

    /**
     * The second line of a reminder row: its date (only the time when card is given and the
     * reminder is today, as in lists grouped by day), the place for location reminders and a
     * repeat mark. With a palette the date is coloured for overdue and today.
     */
    public static CharSequence getSpanableDate(Tables.T_REMINDER reminder, ColorPalette palette, Tables.T_CARD card) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (reminder.N_TIME != 0) {
            String date = card != null && timeInToday(reminder.N_TIME) ? getStringTime(reminder.N_TIME)
                    : getStringDate(reminder.N_TIME);
            builder.append(date);
            if (palette != null && !reminder.N_DONE) {
                int color = 0;
                if (reminder.N_TIME < System.currentTimeMillis()) {
                    color = palette.lowerOverdueTextColor;
                } else if (timeInToday(reminder.N_TIME)) {
                    color = palette.lowerTextTodayColor;
                }
                if (color != 0) {
                    builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (reminder.N_GEOLOCATION && !TextUtils.isEmpty(reminder.N_ADDRESS)) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(constructGeolocation(reminder));
        }
        if (hasRuleTime(reminder)) {
            builder.append(' ').append(unicode(8635));
        }
        return builder;
    }

    public static SimpleDateFormat getBestDateFormat(String pattern) {
        String skeleton = pattern.replaceAll("[^a-zA-Z]", "");
        if (!is24Hour()) {
            skeleton = skeleton.replace('H', 'h');
        }
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton), Locale.getDefault());
    }

    public static Format getBestTimeFormat() {
        return getBestDateFormat("HH:mm");
    }

    /**
     * Parses a contact event date: "yyyy-MM-dd", "--MM-dd" (no year), "yyyyMMdd" or "dd.MM.yyyy".
     * Returns null when none fits.
     */
    public static Date parseDataFormat(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "--MM-dd", "yyyyMMdd", "dd.MM.yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Days, hours and minutes of a duration, e.g. 97500000 ms gives "1d 3h 5m".
     */
    public static String extractDayHourMin(long millis) {
        long minutes = millis / MS_IN_MINUTE;
        StringBuilder builder = new StringBuilder();
        appendUnit(builder, minutes / 1440, StringIds.day_up);
        appendUnit(builder, minutes % 1440 / 60, StringIds.hour_up);
        appendUnit(builder, minutes % 60, StringIds.minute_up);
        return builder.length() > 0 ? builder.toString() : "0" + unitLetter(StringIds.minute_up);
    }

    private static void appendUnit(StringBuilder builder, long value, int unitRes) {
        if (value <= 0) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(' ');
        }
        builder.append(value).append(unitLetter(unitRes));
    }

    /**
     * First letter of a unit word in lower case, e.g. "h" for hour.
     */
    private static String unitLetter(int unitRes) {
        return context().getString(unitRes).substring(0, 1).toLowerCase(Locale.getDefault());
    }

    public static CharSequence convertMinutesToString(int minutes) {
        return extractDayHourMin(minutes * MS_IN_MINUTE);
    }

    /**
     * Timer display: "H:MM:SS", or "MM:SS" under an hour.
     */
    public static CharSequence convertSecondToString(int seconds) {
        int[] hms = convertSeconds(Math.max(seconds, 0));
        if (hms[0] > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hms[0], hms[1], hms[2]);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", hms[1], hms[2]);
    }

    /**
     * Label of an advance-notice id stored in N_BEFORE_ID.
     */
    public static String transalteBeforeId(int beforeId) {
        switch (beforeId) {
            case BEFORE_5:
                return context().getString(StringIds.before_5_minutes);
            case BEFORE_15:
                return context().getString(StringIds.before_15_minutes);
            case BEFORE_30:
                return context().getString(StringIds.before_30_minutes);
            case BEFORE_HOUR:
                return context().getString(StringIds.before_hour);
            case BEFORE_DAY:
                return context().getString(StringIds.before_day);
            case BEFORE_WEEK:
                return context().getString(StringIds.before_week);
            default:
                return "";
        }
    }

    /**
     * Button label of a postpone option: the clock time for a fixed time of day, otherwise
     * "+amount" with the unit's initial, e.g. "+15m", "+1d", "+2w".
     */
    public static String getTransferTitle(Tables.T_TRANSFER_TIME transfer) {
        if (transfer.N_EXTRACT_TIME) {
            return getStringTime(transfer.N_TIME);
        }
        long amount;
        int unitRes;
        switch (transfer.N_TYPE) {
            case Tables.T_TRANSFER_TIME.TRANSFER_MIN:
                amount = transfer.N_TIME / MS_IN_MINUTE;
                unitRes = StringIds.minute_up;
                break;
            case Tables.T_TRANSFER_TIME.TRANSFER_HOUR:
                amount = transfer.N_TIME / MS_IN_HOUR;
                unitRes = StringIds.hour_up;
                break;
            case Tables.T_TRANSFER_TIME.TRANSFER_DAY:
                amount = transfer.N_TIME / MS_IN_DAY;
                unitRes = StringIds.day_up;
                break;
            case Tables.T_TRANSFER_TIME.TRANSFER_WEEK:
                amount = transfer.N_TIME;
                unitRes = StringIds.week_up;
                break;
            case Tables.T_TRANSFER_TIME.TRANSFER_MONTH:
                amount = transfer.N_TIME;
                unitRes = StringIds.month_up;
                break;
            default:
                amount = transfer.N_TIME;
                unitRes = StringIds.year_up;
                break;
        }
        return "+" + amount + unitLetter(unitRes);
    }

    /**
     * Display name of a repeat rule id (N_RRULE).
     */
    public static String getRepeatName(String rule) {
        int resId;
        if (TextUtils.isEmpty(rule) || MainApplication.R_NEVER.equals(rule)) {
            resId = StringIds.never;
        } else if (MainApplication.R_EVERY_DAY.equals(rule)) {
            resId = StringIds.every_day;
        } else if (MainApplication.R_EVERY_WORK_DAY.equals(rule)) {
            resId = StringIds.every_work_day;
        } else if (MainApplication.R_EVERY_WEEK.equals(rule)) {
            resId = StringIds.every_week;
        } else if (MainApplication.R_ONCE_TWO_WEEKS.equals(rule)) {
            resId = StringIds.once_two_weeks;
        } else if (MainApplication.R_EVERY_MONTH.equals(rule)) {
            resId = StringIds.every_month;
        } else if (MainApplication.R_EVERY_QUARTER.equals(rule)) {
            resId = StringIds.every_quarter;
        } else if (MainApplication.R_EVERY_YEAR.equals(rule)) {
            resId = StringIds.every_year;
        } else if ("by_every".equals(rule)) {
            return capitalize(context().getString(StringIds.every)) + "...";
        } else {
            resId = StringIds.custom;
        }
        return context().getString(resId);
    }

    /**
     * The date in the Islamic (Umm al-Qura) calendar, e.g. "5 Ramadan 1446".
     */
    public static String getHijriDateString(long time) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        android.icu.util.IslamicCalendar calendar = new android.icu.util.IslamicCalendar();
        calendar.setCalculationType(android.icu.util.IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        calendar.setTimeInMillis(time);
        android.icu.text.SimpleDateFormat format = new android.icu.text.SimpleDateFormat("d MMMM y", Locale.getDefault());
        format.setCalendar(calendar);
        return format.format(calendar.getTime());
    }

    // ---------------------------------------------------------------- reminder logic

    /**
     * True when the reminder repeats: a rule other than never, and for custom and "every" rules a
     * non-empty rule text.
     */
    public static boolean hasRuleTime(Tables.T_REMINDER reminder) {
        String rule = reminder.N_RRULE;
        if (TextUtils.isEmpty(rule) || MainApplication.R_NEVER.equals(rule)) {
            return false;
        }
        if (MainApplication.R_CUSTOM.equals(rule) || "by_every".equals(rule)) {
            return reminder.N_CUSTOM_RRULE != null && reminder.N_CUSTOM_RRULE.split("#").length > 1;
        }
        return true;
    }

    /**
     * The next occurrence of a repeating reminder after both now and its current time. Steps are
     * counted from N_ORIGIN_TIME when a postponed occurrence kept its original time there. Without
     * a usable rule N_TIME is returned unchanged.
     */
    public static long addRuleTime(Tables.T_REMINDER reminder) {
        long base = reminder.N_ORIGIN_TIME != 0 ? reminder.N_ORIGIN_TIME : reminder.N_TIME;
        if (base == 0 || !hasRuleTime(reminder)) {
            return reminder.N_TIME;
        }
        long next = nextRuleTime(reminder, base, Math.max(System.currentTimeMillis(), reminder.N_TIME));
        return next > 0 ? next : reminder.N_TIME;
    }

    private static long nextRuleTime(Tables.T_REMINDER reminder, long base, long after) {
        String rule = reminder.N_RRULE;
        String custom = reminder.N_CUSTOM_RRULE == null ? "" : reminder.N_CUSTOM_RRULE;
        if (custom.startsWith("by_time#") && MainApplication.R_CUSTOM.equals(rule)) {
            return nextByTime(custom, base, after);
        }
        Calendar calendar = Calendar.getInstance();
        for (int k = 1; k < MAX_RULE_STEPS; k++) {
            calendar.setTimeInMillis(base);
            if (MainApplication.R_EVERY_DAY.equals(rule)) {
                calendar.add(Calendar.DAY_OF_MONTH, k);
            } else if (MainApplication.R_EVERY_WEEK.equals(rule)) {
                calendar.add(Calendar.WEEK_OF_YEAR, k);
            } else if (MainApplication.R_ONCE_TWO_WEEKS.equals(rule)) {
                calendar.add(Calendar.WEEK_OF_YEAR, 2 * k);
            } else if (MainApplication.R_EVERY_MONTH.equals(rule)) {
                calendar.add(Calendar.MONTH, k);
            } else if (MainApplication.R_EVERY_QUARTER.equals(rule)) {
                calendar.add(Calendar.MONTH, 3 * k);
            } else if (MainApplication.R_EVERY_YEAR.equals(rule)) {
                calendar.add(Calendar.YEAR, k);
            } else if ("by_every".equals(rule)) {
                if (!addEvery(calendar, custom, k)) {
                    return 0;
                }
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, k);
                if (!matchesRuleDay(rule, custom, calendar, base)) {
                    continue;
                }
            }
            if (calendar.getTimeInMillis() > after) {
                return calendar.getTimeInMillis();
            }
        }
        return 0;
    }

    /**
     * Adds k times the "by_every#YEAR=n;MONTH=n;WEEK=n;DAY=n;HOUR=n;MINUTE=n;" step. False when the
     * rule adds nothing.
     */
    private static boolean addEvery(Calendar calendar, String custom, int k) {
        String[] parts = custom.split("#");
        if (parts.length < 2) {
            return false;
        }
        boolean added = false;
        for (String item : parts[1].split(";")) {
            String[] pair = item.split("=");
            int value = pair.length > 1 ? parseInt(pair[1]) : 0;
            if (value <= 0) {
                continue;
            }
            int field;
            if ("YEAR".equals(pair[0])) {
                field = Calendar.YEAR;
            } else if ("MONTH".equals(pair[0])) {
                field = Calendar.MONTH;
            } else if ("WEEK".equals(pair[0])) {
                field = Calendar.WEEK_OF_YEAR;
            } else if ("DAY".equals(pair[0])) {
                field = Calendar.DAY_OF_MONTH;
            } else if ("HOUR".equals(pair[0])) {
                field = Calendar.HOUR_OF_DAY;
            } else if ("MINUTE".equals(pair[0])) {
                field = Calendar.MINUTE;
            } else {
                continue;
            }
            calendar.add(field, value * k);
            added = true;
        }
        return added;
    }

    /**
     * Day test for work-day and custom rules (by_weeks, by_days, by_month); the time of day stays
     * that of base.
     */
    private static boolean matchesRuleDay(String rule, String custom, Calendar day, long base) {
        int weekDay = day.get(Calendar.DAY_OF_WEEK);
        if (MainApplication.R_EVERY_WORK_DAY.equals(rule)) {
            return isWorkDay(day);
        }
        String[] parts = custom.split("#");
        if (parts.length < 2) {
            return false;
        }
        List<String> values = Arrays.asList(parts[1].split(";"));
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        int monthLength = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        if ("by_weeks".equals(parts[0])) {
            if (!values.contains(WEEK_DAY_CODES[weekDay - 1])) {
                return false;
            }
            boolean first = dayOfMonth <= 7;
            boolean last = dayOfMonth + 7 > monthLength;
            if (values.contains("LAFIS")) {
                return first || last;
            }
            if (values.contains("FIRST")) {
                return first;
            }
            return !values.contains("LAST") || last;
        }
        if ("by_days".equals(parts[0])) {
            return values.contains(String.valueOf(dayOfMonth));
        }
        if ("by_month".equals(parts[0])) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(base);
            if (parts[1].startsWith("MONTH=")) {
                int every = Math.max(1, parseInt(parts[1].substring(6)));
                int months = (day.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                        + day.get(Calendar.MONTH) - start.get(Calendar.MONTH);
                if (months % every != 0) {
                    return false;
                }
            } else if (!values.contains(String.valueOf(day.get(Calendar.MONTH) + 1))) {
                return false;
            }
            String flag = parts.length > 2 ? parts[2] : "";
            boolean first = isWorkDay(day) && dayOfMonth == firstWorkDay(day);
            boolean last = isWorkDay(day) && dayOfMonth == lastWorkDay(day);
            if ("LAFIS".equals(flag)) {
                return first || last;
            }
            if ("FIRST".equals(flag)) {
                return first;
            }
            if ("LAST".equals(flag)) {
                return last;
            }
            return dayOfMonth == Math.min(start.get(Calendar.DAY_OF_MONTH), monthLength);
        }
        return false;
    }

    private static final String[] WEEK_DAY_CODES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private static boolean isWorkDay(Calendar day) {
        int weekDay = day.get(Calendar.DAY_OF_WEEK);
        return weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY;
    }

    private static int firstWorkDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        while (!isWorkDay(c)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.get(Calendar.DAY_OF_MONTH);
    }

    private static int lastWorkDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        while (!isWorkDay(c)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "by_time#H:MM[:from-to[:days]]": every H hours MM minutes, only inside the hours from..to
     * (inclusive) and on the listed weekdays (digits, 1 = Sunday). A step that leaves the window
     * moves to the next allowed start hour.
     */
    private static long nextByTime(String custom, long base, long after) {
        String[] parts = custom.split("#");
        String[] time = parts.length > 1 ? parts[1].split(":") : new String[0];
        if (time.length < 2) {
            return 0;
        }
        long step = parseInt(time[0]) * MS_IN_HOUR + parseInt(time[1]) * MS_IN_MINUTE;
        if (step <= 0) {
            return 0;
        }
        int from = 0;
        int to = 23;
        if (time.length > 2 && time[2].contains("-")) {
            String[] range = time[2].split("-");
            from = parseInt(range[0]);
            to = parseInt(range[1]);
        }
        String days = time.length > 3 ? time[3] : "1234567";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(base);
        for (int i = 0; i < MAX_RULE_STEPS; i++) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + step);
            for (int d = 0; d < 8; d++) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (!days.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK))) || hour > to) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, from);
                    calendar.set(Calendar.MINUTE, 0);
                } else if (hour < from) {
                    calendar.set(Calendar.HOUR_OF_DAY, from);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    break;
                }
            }
            if (calendar.getTimeInMillis() > after) {
                return calendar.getTimeInMillis();
            }
        }
        return 0;
    }

    /**
     * Ends the series of a reminder that was just moved to its next occurrence when that passes
     * the until date or uses up the number of events: the rule becomes never, autorepeat stops and
     * the occurrence is marked shown. Otherwise a remaining event count is decreased.
     */
    public static void testUntilTime(Tables.T_REMINDER reminder) {
        boolean ended = reminder.N_UNTIL > 0 && reminder.N_TIME > getEndOfDay(reminder.N_UNTIL)
                || reminder.N_NUMBER_EVENTS == 1;
        if (ended) {
            reminder.N_RRULE = MainApplication.R_NEVER;
            reminder.N_AUTOREPEAT = false;
            reminder.N_SHOWED = true;
            reminder.N_NUMBER_EVENTS = 0;
        } else if (reminder.N_NUMBER_EVENTS > 1) {
            reminder.N_NUMBER_EVENTS--;
        }
    }

    /**
     * Stores a reminder whose done state the user just changed. Marking a repeating reminder done
     * moves it to its next occurrence instead, unless the series is over. Subtasks follow the
     * reminder's done state.
     */
    public static void onChangeReminder(Tables.T_REMINDER reminder) {
        if (reminder.N_DONE && reminder.N_TIME != 0 && hasRuleTime(reminder)) {
            long next = addRuleTime(reminder);
            boolean over = reminder.N_UNTIL > 0 && next > getEndOfDay(reminder.N_UNTIL) || reminder.N_NUMBER_EVENTS == 1;
            if (next > reminder.N_TIME && !over) {
                reminder.N_TIME = resetSecond(next);
                reminder.N_ORIGIN_TIME = 0;
                reminder.N_DONE = false;
                reminder.N_SHOWED = false;
                if (reminder.N_NUMBER_EVENTS > 1) {
                    reminder.N_NUMBER_EVENTS--;
                }
            }
        }
        reminder.updateSubtaskDone();
        reminder.save();
    }

    /**
     * Sets N_BEFORE_TIME and N_BEFORE_ID to the earliest enabled advance notice still ahead, or to
     * 0 when none is left.
     */
    public static void setReminderBeforeTime(Tables.T_REMINDER reminder) {
        reminder.N_BEFORE_TIME = 0;
        reminder.N_BEFORE_ID = 0;
        if (reminder.N_TIME == 0 || reminder.N_DONE) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean[] enabled = {reminder.N_BEFORE_5, reminder.N_BEFORE_15, reminder.N_BEFORE_30, reminder.N_BEFORE_HOUR,
                reminder.N_BEFORE_DAY, reminder.N_BEFORE_WEEK, reminder.N_BEFORE_CUSTOM && reminder.N_BEFORE_CUSTOM_TIME > 0};
        long[] offsets = {5 * MS_IN_MINUTE, 15 * MS_IN_MINUTE, 30 * MS_IN_MINUTE, MS_IN_HOUR, MS_IN_DAY, 7 * MS_IN_DAY,
                reminder.N_BEFORE_CUSTOM_TIME};
        int[] ids = {BEFORE_5, BEFORE_15, BEFORE_30, BEFORE_HOUR, BEFORE_DAY, BEFORE_WEEK, BEFORE_CUSTOM};
        for (int i = 0; i < ids.length; i++) {
            long time = resetSecond(reminder.N_TIME - offsets[i]);
            if (enabled[i] && time > now && (reminder.N_BEFORE_TIME == 0 || time < reminder.N_BEFORE_TIME)) {
                reminder.N_BEFORE_TIME = time;
                reminder.N_BEFORE_ID = ids[i];
            }
        }
    }

    /**
     * Applies the list's defaults to a new reminder: its important flag and its advance notice
     * (a standard offset or a custom one).
     */
    public static void setDefaultsListReminder(String cardId, Tables.T_REMINDER reminder) {
        Tables.T_CARD card = Tables.T_CARD.getCard(cardId);
        if (card == null) {
            return;
        }
        reminder.N_IMPORTANT = card.N_DEFAULT_IMPORTANT;
        long before = card.N_DEFAULT_BEFORE_TIME;
        if (before <= 0) {
            return;
        }
        if (before == 5 * MS_IN_MINUTE) {
            reminder.N_BEFORE_5 = true;
        } else if (before == 15 * MS_IN_MINUTE) {
            reminder.N_BEFORE_15 = true;
        } else if (before == 30 * MS_IN_MINUTE) {
            reminder.N_BEFORE_30 = true;
        } else if (before == MS_IN_HOUR) {
            reminder.N_BEFORE_HOUR = true;
        } else if (before == MS_IN_DAY) {
            reminder.N_BEFORE_DAY = true;
        } else if (before == 7 * MS_IN_DAY) {
            reminder.N_BEFORE_WEEK = true;
        } else {
            reminder.N_BEFORE_CUSTOM = true;
            reminder.N_BEFORE_CUSTOM_TIME = before;
        }
    }

    /**
     * Schedules the single alarm that wakes NotificationBroadcast for the next due reminder or
     * advance notice. An overdue important reminder rings again every 5 minutes, unless an unshown
     * reminder or advance notice falls before that. With nothing due the alarm is cancelled.
     */
    public static void setNextAlarmTime() {
        Context context = context();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_REMINDER_ALARM);
        intent.setClass(context, NotificationBroadcast.class);
        PendingIntent pendingIntent = getBroadcastPIntent(context, NEXT_REMINDER_REQUEST, intent);
        Tables.T_REMINDER reminder = Tables.T_REMINDER.getNextNotificationAlarm();
        if (reminder == null) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        long now = resetSecond(System.currentTimeMillis());
        long time = reminder.N_BEFORE_TIME > now && reminder.N_BEFORE_TIME <= reminder.N_TIME
                ? reminder.N_BEFORE_TIME : reminder.N_TIME;
        if (reminder.N_IMPORTANT && reminder.N_TIME <= now) {
            time = reminder.N_TIME + ((now - reminder.N_TIME) / (5 * MS_IN_MINUTE) + 1) * 5 * MS_IN_MINUTE;
            for (Tables.T_REMINDER next : Tables.T_REMINDER.getRemindersForAlarm(time)) {
                long nextTime = next.N_BEFORE_TIME > now && next.N_BEFORE_TIME <= next.N_TIME ? next.N_BEFORE_TIME : next.N_TIME;
                if (!next.N_SHOWED && nextTime > now && nextTime < time) time = nextTime;
            }
        }
        time = resetSecond(time);
        MainApplication.logDebug("Next reminder alarm " + getStringDate(time) + " " + reminder);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        } catch (Exception e) {
            MainApplication.logDebug(e.getMessage());
        }
    }

    /**
     * From Android 12 on, opens the system screen that allows exact alarms when the app lacks it.
     */
    public static void checkScheduleAlarmPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager.canScheduleExactAlarms()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + context().getPackageName()));
        startFromCurrentActivity(intent);
    }

    /**
     * On first start, asks to exempt the app from battery optimisation so reminders are delivered
     * on time in the background.
     */
    public static void testBackgroundModes(Activity activity) {
        if (PermissionRequestFragment.isBatteryOptimizationIgnored()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            MainApplication.logDebug(e.toString());
        }
    }

    /**
     * Reads a spoken or typed phrase into a new reminder for the default list, or null.
     */
    public static Tables.T_REMINDER extractVoiceInput(String text) {
        Tables.T_REMINDER reminder = VoiceReminderParser.parseReminder(text);
        if (reminder == null) {
            return null;
        }
        if (TextUtils.isEmpty(reminder.N_CARD_ID)) {
            reminder.N_CARD_ID = MainApplication.getDefaultList();
        }
        if (reminder.N_NOTIFICATION_ID == 0) {
            reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        }
        setDefaultsListReminder(reminder.N_CARD_ID, reminder);
        reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
        return reminder;
    }

    /**
     * Built-in lists that are not synced: scheduled, planning, birthdays, trash, pebble, missed
     * calls, alarm clock, timers, chat and calendar lists.
     */
    public static boolean isServiceCard(String cardId) {
        if (cardId == null) {
            return false;
        }
        return Arrays.asList("sheduled", "planning", "4", "5", "pebble", "missed_call", "alarm_clock", "timers", "chat")
                .contains(cardId) || MainApplication.isCalendarId(cardId);
    }

    /**
     * True when both share lists hold the same addresses.
     */
    public static boolean compareShare(ElementArray<Tables.T_CARD_SHARE> first, ElementArray<Tables.T_CARD_SHARE> second) {
        return shareIds(first).equals(shareIds(second));
    }

    private static Set<String> shareIds(List<Tables.T_CARD_SHARE> shares) {
        Set<String> ids = new HashSet<>();
        if (shares != null) {
            for (Tables.T_CARD_SHARE share : shares) {
                ids.add(share.N_CARD_ID + "|" + share.N_EMAIL);
            }
        }
        return ids;
    }

    /**
     * Voice input is on in the settings, the microphone permission is granted and the device can
     * recognise speech.
     */
    public static boolean isSpeechEnabled() {
        Context context = context();
        return MainApplication.getAppPreferences().getBoolean("voice_input", true)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && SpeechRecognizer.isRecognitionAvailable(context);
    }

    /**
     * Placeholder notification posted at once when the foreground service starts, before its list
     * notifications are built.
     */
    public static Notification createForegroundNotification(Service service) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(service, "reminders_notification_lower")
                : new Notification.Builder(service);
        return builder.setSmallIcon(DrawableResources.ic_lamp_notification)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setPriority(Notification.PRIORITY_MIN)
                .setOngoing(true)
                .build();
    }

    /**
     * Refreshes the foreground notification at the next midnight, when "today" changes.
     */
    public static void setNextUpdateForeground() {
        Context context = context();
        Intent intent = new Intent(context, ForegroundService.class);
        intent.setAction(MainApplication.ACTION_UPDATE_FOREGROUND);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, FOREGROUND_UPDATE_REQUEST, intent, flags)
                : PendingIntent.getService(context, FOREGROUND_UPDATE_REQUEST, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, getEndOfDay(System.currentTimeMillis()) + 1, pendingIntent);
    }

    // ---------------------------------------------------------------- geofence / location

    /**
     * "Arrive"/"Leave" followed by the address, as the list shows and the search matches it.
     */
    public static String constructGeolocation(Tables.T_REMINDER reminder) {
        String address = reminder.N_ADDRESS == null ? "" : reminder.N_ADDRESS;
        int resId = reminder.N_GEOLOCATION_TYPE == 0 ? StringIds.arrive : StringIds.leave;
        return context().getString(resId) + " " + address;
    }

    public static String[] locationPermission() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean hasForegroundLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers the reminder's place with Play services so GeofenceReceiver hears the arrival
     * (type 0) or departure. Reminders that are done, removed or without a place lose their
     * geofence instead. With replace false an already registered geofence is kept.
     */
    public static void addGeofence(Tables.T_REMINDER reminder, boolean replace) {
        if (!reminder.N_GEOLOCATION || reminder.N_DONE || reminder.N_REMOVE_MARKER
                || reminder.N_LAT == 0 && reminder.N_LNG == 0) {
            if (Tables.T_GEOFENCES.present(reminder)) {
                removeGeofence(reminder);
            }
            return;
        }
        Context context = context();
        if (!replace && Tables.T_GEOFENCES.present(reminder)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean arrival = reminder.N_GEOLOCATION_TYPE == 0;
        Geofence geofence = new Geofence.Builder()
                .setRequestId(reminder.N_ID)
                .setCircularRegion(reminder.N_LAT, reminder.N_LNG, reminder.N_GEO_RADIUS > 0 ? reminder.N_GEO_RADIUS : 100)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(arrival ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(arrival ? GeofencingRequest.INITIAL_TRIGGER_ENTER : 0)
                .addGeofence(geofence)
                .build();
        Intent intent = new Intent(context, GeofenceReceiver.class);
        // Play services adds the event to the intent, so it must be mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        try {
            LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent);
            Tables.T_GEOFENCES.add(reminder);
        } catch (SecurityException e) {
            MainApplication.logDebug(e.toString());
        }
    }

    public static void removeGeofence(Tables.T_REMINDER reminder) {
        LocationServices.getGeofencingClient(context()).removeGeofences(Collections.singletonList(reminder.N_ID));
        Tables.T_GEOFENCES.remove(reminder);
    }

    // ---------------------------------------------------------------- attachments / files / bitmaps

    /**
     * Writes the reminder's attachment (from data, or else from the database) to the cache and
     * opens it in a viewer app.
     */
    public static void openAttachment(Tables.T_REMINDER reminder, String data) {
        File file = data != null ? Tables.T_ATTACHMENT_DATA.getFile(reminder, data) : Tables.T_ATTACHMENT_DATA.getFile(reminder);
        Uri uri = file == null ? null : getShareableFileUri(file);
        if (uri == null) {
            showToast(StringIds.format_not_supported);
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startFromCurrentActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(StringIds.format_not_supported);
        }
    }

    public static String getAttachmentName(Uri uri) {
        String name = queryOpenable(uri, OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * Size in bytes as reported by the provider, or 0 when unknown.
     */
    public static int getAttachmentSize(Uri uri) {
        return (int) parseLong(queryOpenable(uri, OpenableColumns.SIZE));
    }

    private static String queryOpenable(Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context().getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            MainApplication.logDebug(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isPhotoFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String extension : new String[]{".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic"}) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cache file named like the attachment, or null without a name.
     */
    public static File createAttachmentCacheFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(context().getCacheDir(), "attachments");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, new File(name).getName());
    }

    /**
     * content:// URI of an app file through the app's FileProvider, or null when the file lies
     * outside its paths.
     */
    public static Uri getShareableFileUri(File file) {
        try {
            return FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            MainApplication.logDebug(e.toString());
            return null;
        }
    }

    /**
     * Copies a picked sound into the app's files so it stays playable, and returns the copy's URI
     * (readable by the system UI for notification sounds). The picked URI is returned when the copy
     * fails.
     */
    public static Uri copyRingtone(Uri uri, String title) {
        Context context = context();
        File dir = new File(context.getFilesDir(), "sounds");
        File out = new File(dir, (TextUtils.isEmpty(title) ? "sound" : title).replaceAll("[^\\w.-]", "_"));
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return uri;
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return uri;
            }
            copyStream(in, new FileOutputStream(out));
            Uri copy = getShareableFileUri(out);
            if (copy == null) {
                return uri;
            }
            context.grantUriPermission("com.android.systemui", copy, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return copy;
        } catch (Exception e) {
            MainApplication.logDebug(e.toString());
            return uri;
        }
    }

    /** Closes the stream if there is one; a failure to close is printed and goes no further. */
    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(String from, String to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copyStream(in, out);
    }

    /**
     * Copies the content behind uri to the path. False when anything fails.
     */
    public static boolean copyFileUri(Uri uri, String to) {
        try {
            InputStream in = context().getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            copyStream(in, new FileOutputStream(to));
            return true;
        } catch (Exception e) {
            MainApplication.logDebug(e.toString());
            return false;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readTextFile(String path) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copyStream(new FileInputStream(path), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            MainApplication.logDebug(e.toString());
            return null;
        }
    }

    /**
     * Packs one file into a zip archive under its own name.
     */
    public static void zip(String file, String zipPath) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            out.putNextEntry(new ZipEntry(new File(file).getName()));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        } finally {
            out.close();
        }
    }

    /**
     * Extracts the first file of the archive next to it and returns its path, or null when the
     * archive holds no file.
     */
    public static String unzip(String zipPath) throws IOException {
        File dir = new File(zipPath).getParentFile();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File out = new File(dir, new File(entry.getName()).getName());
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } finally {
                    os.close();
                }
                return out.getPath();
            }
            return null;
        } finally {
            in.close();
        }
    }

    public static boolean canWriteInDirectory(File dir) {
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    /**
     * Scales down so the longer side is at most maxSize; smaller bitmaps are returned as they are.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Scales to the given width, keeping the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Crops to the non-transparent pixels plus padding on every side (within the bitmap).
     */
    public static Bitmap cropBitmapTransparency(Bitmap bitmap, int padding) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        left = Math.max(0, left - padding);
        top = Math.max(0, top - padding);
        right = Math.min(width - 1, right + padding);
        bottom = Math.min(height - 1, bottom + padding);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    // ---------------------------------------------------------------- icons / fonts / text

    /**
     * Drawable of a list icon: the built-in lists have fixed codes, user icons are 263..297
     * (ic_icon1..ic_icon35). Returns 0 for an unknown code.
     */
    public static int translateIconId(int imageId) {
        switch (imageId) {
            case 256:
                return DrawableResources.ic_today;
            case 258:
                return DrawableResources.ic_birthday;
            case 259:
                return DrawableResources.ic_trash;
            case 260:
                return DrawableResources.ic_pebble_red;
            case 261:
                return DrawableResources.ic_missed_call_gray;
            case 262:
                return DrawableResources.ic_calendar;
            case 271:
                return DrawableResources.ic_clock;
            case 513:
                return DrawableResources.ic_chatgpt_color;
            case 514:
                return DrawableResources.ic_timers;
            case 4097:
                return DrawableResources.ic_schedulled;
            case 4098:
                return DrawableResources.ic_planning;
            default:
                return userIcon(imageId, "");
        }
    }

    /**
     * Small notification icon of a list icon, falling back to the clock when the icon has no
     * notification variant.
     */
    public static int translateIconNotification(int imageId) {
        int resId;
        if (imageId == 258) {
            resId = DrawableResources.ic_birthday_notification;
        } else if (imageId == 514) {
            resId = DrawableResources.ic_timers_notification;
        } else {
            resId = userIcon(imageId, "_notification");
        }
        return resId != 0 ? resId : DrawableResources.ic_clock_gray_notification;
    }

    private static int userIcon(int imageId, String suffix) {
        if (imageId < 263 || imageId > 297) {
            return 0;
        }
        Context context = context();
        return context.getResources().getIdentifier("ic_icon" + (imageId - 262) + suffix, "drawable", context.getPackageName());
    }

    public static String unicode(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Font size change in sp: the list's own value when it overrides the size, otherwise the
     * global_font_size setting.
     */
    public static int getGlobalFontDiff(Tables.T_CARD card) {
        if (card != null && card.N_FONT_CHANGE) {
            return card.N_FONT_SIZE;
        }
        return MainApplication.getAppPreferences().getInt("global_font_size", 0);
    }

    public static int getGlobalUpperFontSize() {
        return getGlobalUpperFontSize(null);
    }

    /**
     * Title text size in sp for the list (or the global setting when card is null).
     */
    public static int getGlobalUpperFontSize(Tables.T_CARD card) {
        return Math.round(dimenSp(DimenIds.upper_text, 16f)) + getGlobalFontDiff(card);
    }

    public static int getGlobalLowerFontSize() {
        return getGlobalLowerFontSize(null);
    }

    public static int getGlobalLowerFontSize(Tables.T_CARD card) {
        return Math.round(dimenSp(DimenIds.lower_text, 14f)) + getGlobalFontDiff(card);
    }

    public static int getGlobalHeaderFontSize(Tables.T_CARD card) {
        return Math.round(dimenSp(DimenIds.header_text, 20f)) + getGlobalFontDiff(card);
    }

    /**
     * Group header size: the view's current size (or the group_title_text dimension when view is
     * null) plus the global font change.
     */
    public static int getGlobalGroupFontSize(TextView view) {
        float base = view != null ? view.getTextSize() / Resources.getSystem().getDisplayMetrics().scaledDensity
                : dimenSp(DimenIds.group_title_text, 14f);
        return Math.round(base) + getGlobalFontDiff(null);
    }

    private static float dimenSp(int resId, float fallback) {
        try {
            return context().getResources().getDimension(resId) / Resources.getSystem().getDisplayMetrics().scaledDensity;
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    // ---------------------------------------------------------------- sound / rating

    /**
     * Plays a raw sound resource once.
     */
    public static void playSound(int rawResId) {
        MediaPlayer player = MediaPlayer.create(context(), rawResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * When the last open reminder of a list is done, plays the sound of the "complete"
     * notification channel (the default notification sound before Android 8).
     */
    public static void playCardComplete(String cardId) {
        if (cardId == null || Tables.T_REMINDER.getAllCount(cardId) == 0
                || Tables.T_REMINDER.getAllCount(cardId) != Tables.T_REMINDER.getAllDoneRemindersCount(cardId)) {
            return;
        }
        Context context = context();
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.NotificationChannel channel = manager.getNotificationChannel("reminders_notification_complete");
            if (channel != null) {
                sound = channel.getSound();
            }
        }
        Ringtone ringtone = sound == null ? null : RingtoneManager.getRingtone(context, sound);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Counts starts and, once after enough of them, offers to rate the app in the store.
     */
    public static void showRateIfNeed() {
        final Activity activity = MainApplication.getCurrentActivity();
        SharedPreferences preferences = MainApplication.getAppPreferences();
        int launches = preferences.getInt("rate_launch_count", 0) + 1;
        preferences.edit().putInt("rate_launch_count", launches).apply();
        if (activity == null || launches < RATE_AFTER_LAUNCHES || preferences.getBoolean("rate_shown", false)) {
            return;
        }
        preferences.edit().putBoolean("rate_shown", true).apply();
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        FrameLayout holder = new FrameLayout(activity);
        holder.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setView(holder)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---------------------------------------------------------------- restart / services / network

    /**
     * Restarts the app's task from its launcher activity, e.g. after the database was replaced.
     */
    public static void restart(Activity activity) {
        Context context = activity != null ? activity : context();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        context.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        if (activity != null) {
            activity.finish();
        }
    }

    public static void restart() {
        restart(MainApplication.getCurrentActivity());
    }

    /**
     * Starts ArchiveService now and once a day; the service itself archives at most daily.
     */
    public static void startArchiveService() {
        Context context = context();
        try {
            context.startService(new Intent(context, ArchiveService.class));
        } catch (IllegalStateException e) {
            MainApplication.logDebug(e.toString());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, archivePendingIntent(context));
    }

    public static void stopArchiveService() {
        Context context = context();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(archivePendingIntent(context));
        context.stopService(new Intent(context, ArchiveService.class));
    }

    private static PendingIntent archivePendingIntent(Context context) {
        return PendingIntent.getService(context, ARCHIVE_REQUEST, new Intent(context, ArchiveService.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The response body (the error body for failure codes) as text.
     */
    public static String getResponseSting(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    /**
     * Starts an activity from the current activity, or as a new task from the app context.
     */
    private static void startFromCurrentActivity(Intent intent) {
        Activity activity = MainApplication.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }
}
