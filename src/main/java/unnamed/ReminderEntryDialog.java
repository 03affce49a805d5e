/*
 * Shows a full-screen dialog where the user edits a reminder's title and, on four wheel pickers
 * for date, hour, minute and AM/PM, its time. onCreate picks the layout, wires views and
 * listeners, settles the starting time in targetTime and calls setupWheelData. setupWheelData
 * fills the paired dateLabels/dateMillis lists and selects the wheel items for that time, and
 * getSelectedTimeMillis turns the wheel positions back into milliseconds. saveReminder writes the
 * chosen time, or 0 when the toggle is off, and the trimmed title into the reminder. Closing goes
 * through closeDialog, which hides the keyboard and runs a DeferredAction that sets
 * onDismissCallback and calls dismiss, where the content first slides out. When Nklib.func3
 * returns true, an ad banner is inflated from a stub and raised above the content.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.MinedorAd;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.minedor.wheelpicker.WheelPicker;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every field is public, so other classes such as DeferredAction, which writes onDismissCallback,
 * work on the dialog's state directly.
 */
public final class ReminderEntryDialog extends Dialog implements Dismissable, WheelPicker.OnWheelChangeListener {
    public static final int INITIAL_VALUE = 0;
    /**
     * Dim level for the window, applied in onCreate only when dimBackground is true.
     */
    public final float dimAmount = 0.2F;
    public Tables.T_REMINDER reminder;
    public ToggleButton wheelToggle;
    public EditTextBackEvent titleView;
    public WheelPicker dateWheel;
    public WheelPicker hourWheel;
    public WheelPicker minuteWheel;
    public WheelPicker ampmWheel;
    /**
     * Formats the labels for days other than today and tomorrow, and for days added when
     * targetTime lies outside the prepared range.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Time the wheels start on: set in the constructor, possibly replaced in onCreate, then read
     * by setupWheelData.
     */
    public long targetTime;
    /**
     * Start-of-day milliseconds that match dateLabels and the date wheel's items index for index;
     * getSelectedTimeMillis depends on this pairing.
     */
    public final ArrayList dateMillis;
    public final ArrayList dateLabels;
    public final ArrayList hourLabels;
    public final ArrayList minuteLabels;
    public final ArrayList ampmLabels;
    /**
     * Minutes between minute-wheel items, taken from the step_scroll_time preference: 1, 5 or 10.
     */
    public int stepMinutes;
    public ReminderToggleListener resultCallback;
    public MinedorAd minedorAd;
    public boolean pending;
    public boolean adLoaded;
    public AdView adView;
    public RelativeLayout adBannerLayout;
    public ReminderEditor keyboardHelper;
    /**
     * Runs after the real Dialog dismiss and is then cleared; DeferredAction kind 1 sets it just
     * before calling dismiss.
     */
    public ActionTask onDismissCallback;
    public MultiCallbackHandler sessionState;
    public DialogComponent component;
    public FrameLayout bannerContainer;
    /**
     * Read in onCreate; when true the window is dimmed by dimAmount, otherwise the dim flag is
     * cleared.
     */
    public boolean dimBackground;
    /**
     * Becomes true on the first closeDialog call, so any later call returns at once.
     */
    public boolean dismissStarted;
    public View dialogRoot;
    public View contentHolder;
    public View topBannerHost;
    /**
     * Top inset in pixels, used as the banner host's top padding and as the base value of
     * getBannerOffset.
     */
    public int topInset;
    /**
     * Posted on titleView in onCreate and removed in closeDialog and onStop, so it cannot fire
     * once closing has begun or the dialog has stopped.
     */
    public final ViewActionRunnable hideRunnable = new ViewActionRunnable(this, 2);
    public final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.55f);
    public final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public ViewStub adViewStub;

    /**
     * onCreate may overwrite targetTime from reminder.N_TIME, so the value set here only matters
     * when the reminder has no time.
     */
    public ReminderEntryDialog(Activity context, Tables.T_REMINDER reminder, SwipeReminderBinder resultCallback) {
        super(context, StyleIds.FastEnterDialogWidgetTheme);
        dateFormat = new SimpleDateFormat("EE d MMM yy", Locale.getDefault());
        // Preference values 0, 1 and 2 map to 1, 5 and 10 minutes; the default of 1 gives 5-minute
        // steps.
        final int stepValue = MainApplication.getAppPreferences().getInt("step_scroll_time", 1);
        switch (stepValue) {
            case 0:
                stepMinutes = 1;
                break;
            case 1:
                stepMinutes = 5;
                break;
            case 2:
                stepMinutes = 10;
                break;
        }
        this.reminder = reminder;
        // An N_TIME of 0 means no time, so the wheels aim one step ahead: with 5-minute steps at
        // 14:02 the target is 14:07, which setupWheelData shows as 14:05.
        if (reminder.N_TIME == 0L) {
            targetTime = System.currentTimeMillis();
            targetTime += stepMinutes * 60 * 1000;
        } else {
            targetTime = reminder.N_TIME;
        }
        this.resultCallback = resultCallback;
        dateLabels = new ArrayList<String>();
        dateMillis = new ArrayList<Long>();
        hourLabels = new ArrayList<String>();
        minuteLabels = new ArrayList<String>();
        ampmLabels = new ArrayList<String>();
    }

    // Dismisses right away, without the slide-out animation or the dismiss callback
    public static void dismissWithoutAnimation(ReminderEntryDialog dialog) {
        dialog.superDismiss();
    }

    public static void dismissFromCallback(ReminderEntryDialog dialog) {
        dismissWithoutAnimation(dialog);
    }

    /**
     * Needs the wheels found in onCreate and a settled targetTime; it fills the labels first and
     * then selects the positions for that time.
     */
    public final void setupWheelData() {
        hourLabels.clear();
        minuteLabels.clear();
        ampmLabels.clear();
        // In 24-hour mode the list is 0 to 23, so position equals hour of day; in 12-hour mode it
        // is 1 to 12, so position is the hour minus one.
        if (MainApplication.is24HourFormat()) {
            for (int i = 0; i < 24; i++) {
                hourLabels.add(String.valueOf(i));
            }
        } else {
            for (int i = 1; i < 13; i++) {
                hourLabels.add(String.valueOf(i));
            }
        }
        // A 5-minute step gives 12 labels, 00 to 55; position times stepMinutes is the minute.
        for (int i = 0; i < 60; i += stepMinutes) {
            minuteLabels.add(String.format(Locale.getDefault(), "%02d", i));
        }
        ampmLabels.add("AM");
        ampmLabels.add("PM");
        Calendar loopCal = Calendar.getInstance();
        Utils.setCalendarStartDay(loopCal);
        final boolean altCal = MainApplication.usesAlternativeCalendar();
        // Covers today plus the next 366 days from loopCal; each label and its day value are added
        // in the same pass so both lists stay aligned.
        for (int i = 0; i < 367; i++) {
            long time = loopCal.getTimeInMillis();
            // Today and tomorrow get word labels and other days the dateFormat text; with the
            // alternative calendar, a Hijri date is appended after a space.
            if (Utils.timeInToday(time)) {
                String todayLabel = getContext().getResources().getString(StringIds.today);
                if (altCal) {
                    todayLabel = TextJoiner.join(todayLabel, " ").append(Utils.getHijriDateString(loopCal.getTimeInMillis())).toString();
                }
                dateLabels.add(todayLabel);
            } else if (Utils.timeInTomorrow(time)) {
                String tomorrowLabel = getContext().getResources().getString(StringIds.tomorrow);
                if (altCal) {
                    tomorrowLabel = TextJoiner.join(tomorrowLabel, " ").append(Utils.getHijriDateString(loopCal.getTimeInMillis())).toString();
                }
                dateLabels.add(tomorrowLabel);
            } else {
                String dateStr = Utils.capitalize(dateFormat.format(loopCal.getTime()));
                if (altCal) {
                    dateStr = TextJoiner.join(dateStr, " ").append(Utils.getHijriDateString(loopCal.getTimeInMillis())).toString();
                }
                dateLabels.add(dateStr);
            }
            // The label is built first, but the value stored in dateMillis has its time fields
            // zeroed; getSelectedTimeMillis later sets hour and minute on it.
            loopCal.set(Calendar.HOUR_OF_DAY, 0);
            loopCal.set(Calendar.MINUTE, 0);
            loopCal.set(Calendar.SECOND, 0);
            loopCal.set(Calendar.MILLISECOND, 0);
            dateMillis.add(loopCal.getTimeInMillis());
            loopCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        hourWheel.setData(hourLabels);
        minuteWheel.setData(minuteLabels);
        ampmWheel.setData(ampmLabels);
        dateWheel.setData(dateLabels);
        // Reuses loopCal, now past the last day, as a scratch calendar; setTimeInMillis replaces
        // that position.
        Calendar tmpCal = loopCal;
        tmpCal.setTimeInMillis(targetTime);
        if (MainApplication.is24HourFormat()) {
            hourWheel.setSelectedItemPosition(tmpCal.get(Calendar.HOUR_OF_DAY));
        } else {
            // Calendar.HOUR runs 0 to 11 and 0 is shown as 12, so 00:30 gives position 11 with AM
            // and 15:10 gives position 2 with PM.
            int hr = tmpCal.get(Calendar.HOUR);
            if (hr == 0) {
                hr = 12;
            }
            hourWheel.setSelectedItemPosition(hr - 1);
            if (tmpCal.get(Calendar.AM_PM) == Calendar.PM) {
                ampmWheel.setSelectedItemPosition(1);
            } else {
                ampmWheel.setSelectedItemPosition(0);
            }
        }
        // Integer division rounds down to the step below: minute 47 with a 5-minute step selects
        // position 9, label 45.
        minuteWheel.setSelectedItemPosition(tmpCal.get(Calendar.MINUTE) / stepMinutes);
        Utils.setCalendarStartDay(tmpCal);
        long dayStart = Utils.getBeginOfDay(tmpCal.getTimeInMillis());
        // indexOf compares Long values, so a match needs dayStart to equal a stored value exactly.
        int pos = dateMillis.indexOf(dayStart);
        // A target outside the prepared days extends the list one plain-formatted day at a time
        // toward it; a target two days before the first day adds two entries at the front.
        if (pos == -1) {
            long lastDay = (Long) dateMillis.get(dateMillis.size() - 1);
            long firstDay = (Long) dateMillis.get(0);
            if (dayStart < firstDay) {
                Calendar cal = Calendar.getInstance();
                long rollingMin = firstDay;
                while (dayStart < rollingMin) {
                    cal.setTimeInMillis(rollingMin);
                    cal.add(Calendar.DAY_OF_YEAR, -1);
                    Utils.setCalendarStartDay(cal);
                    rollingMin = cal.getTimeInMillis();
                    dateMillis.add(0, rollingMin);
                    dateLabels.add(0, Utils.capitalize(dateFormat.format(rollingMin)));
                }
            } else if (dayStart > lastDay) {
                Calendar cal = Calendar.getInstance();
                long rollingMax = lastDay;
                while (rollingMax < dayStart) {
                    cal.setTimeInMillis(rollingMax);
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                    Utils.setCalendarStartDay(cal);
                    rollingMax = cal.getTimeInMillis();
                    dateMillis.add(rollingMax);
                    dateLabels.add(Utils.capitalize(dateFormat.format(rollingMax)));
                }
            }
            // Looks up the day again after the extension; if there is still no exact match, no
            // date item is selected here.
            pos = dateMillis.indexOf(dayStart);
        }
        if (pos != -1) {
            dateWheel.setSelectedItemPosition(pos);
        }
        // The colors depend on the selection just made, so this call comes last.
        updateTextColors();
    }

    public final void close(boolean keep) {
        closeDialog(keep);
    }

    /**
     * keep goes to DeferredAction, which stores it in the ActionTask that runs after the dialog is
     * dismissed.
     */
    public final void closeDialog(boolean keep) {
        if (dismissStarted) {
            return;
        }
        dismissStarted = true;
        if (titleView != null) {
            titleView.removeCallbacks(hideRunnable);
        }
        DeferredAction dismissAction = new DeferredAction(this, keep, 1);
        // Keyboard visibility is read before the keyboard is hidden, so it reflects the state at
        // the moment of closing.
        WindowInsetsCompat rootInsets = dialogRoot != null ? ViewCompat.getRootWindowInsets(dialogRoot) : null;
        boolean shouldDelay = rootInsets != null && rootInsets.isVisible(WindowInsetsCompat.Type.ime());
        if (titleView != null) {
            titleView.clearFocus();
            InputMethodManager imm = (InputMethodManager) titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
            }
        }
        // When the keyboard was up, the dismiss waits 120 ms on dialogRoot so the keyboard starts
        // hiding first; otherwise it runs at once on this thread.
        if (shouldDelay && dialogRoot != null) {
            dialogRoot.postDelayed(dismissAction, 120L);
        } else {
            dismissAction.run();
        }
    }

    /**
     * Reverses the selection done in setupWheelData: it takes the date item's day value, then sets
     * the hour and minute and zeroes seconds and milliseconds.
     */
    public final long getSelectedTimeMillis() {
        Calendar selected = Calendar.getInstance();
        int dateIndex = dateWheel.getCurrentItemPosition();
        selected.setTimeInMillis((Long) dateMillis.get(dateIndex));
        if (MainApplication.is24HourFormat()) {
            int hour = hourWheel.getCurrentItemPosition();
            selected.set(Calendar.HOUR_OF_DAY, hour);
        } else {
            // Undoes the 12-hour mapping: position 11 is label 12 and is stored as HOUR 0, so 12
            // PM gives noon and 12 AM gives midnight.
            int hour = hourWheel.getCurrentItemPosition() + 1;
            if (hour == 12) {
                hour = 0;
            }
            int ampm = ampmWheel.getCurrentItemPosition();
            if (ampm == 0) {
                selected.set(Calendar.AM_PM, Calendar.AM);
            } else {
                selected.set(Calendar.AM_PM, Calendar.PM);
            }
            selected.set(Calendar.HOUR, hour);
        }
        int minute = minuteWheel.getCurrentItemPosition();
        // Position 9 with a 5-minute step gives minute 45.
        selected.set(Calendar.MINUTE, minute * stepMinutes);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        return selected.getTimeInMillis();
    }

    @Override
	public final void dismiss() {
        if (isShowing() && contentHolder != null) {
            contentHolder.animate().translationY(-contentHolder.getHeight()).setDuration(300).setInterpolator(accelerateInterpolator).withEndAction(new ViewActionRunnable(this, 0)).start();
            return;
        }
        super.dismiss();
        // The callback is cleared before it runs, so each one set fires at most once.
        final ActionTask r = onDismissCallback;
        onDismissCallback = null;
        if (r != null) {
            r.run();
        }
    }

    /**
     * Adds the banner height to topInset when an ad is loaded, but a measured host height replaces
     * the sum: topInset 60 plus banner 150 gives 210, unless the host already measures 240, which
     * is used before the final dpToPx term.
     */
    public final float getBannerOffset() {
        int offset = topInset;
        if (adLoaded) {
            offset += getContext().getResources().getDimensionPixelSize(DimenIds.banner_size);
        }
        if (topBannerHost != null) {
            int hostH = topBannerHost.getHeight();
            if (hostH > 0) {
                offset = hostH;
            }
        }
        return offset + Utils.dpToPx(0f);
    }

    /**
     * Called on back press and when a wheel is dragged; it also hides the cursor of the title
     * field.
     */
    public final void hideKeyboard() {
        if (titleView != null) {
            titleView.clearFocus();
            InputMethodManager imm = (InputMethodManager) titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
            }
            titleView.setCursorVisible(false);
        }
    }

    public final void updateTextColors() {
        // Returns early until onCreate has found all four wheels.
        if (dateWheel == null || hourWheel == null || minuteWheel == null || ampmWheel == null) {
            return;
        }
        int textColor;
        // A selection earlier than now gets the first color and any other selection the second, so
        // a past time stands out while the user scrolls; this reads dateMillis through
        // getSelectedTimeMillis.
        if (getSelectedTimeMillis() < System.currentTimeMillis()) {
            textColor = 0xFFDC2626;
        } else {
            textColor = 0xFF1C1C1E;
        }
        dateWheel.setSelectedItemTextColor(textColor);
        hourWheel.setSelectedItemTextColor(textColor);
        minuteWheel.setSelectedItemTextColor(textColor);
        ampmWheel.setSelectedItemTextColor(textColor);
    }

    /** A wheel settled on a new item (listener set by ViewActionRunnable kind 3). */
    @Override
    public final void onWheelSelected(int position) {
        updateTextColors();
    }

    /** Dragging a wheel puts the keyboard away so the wheels stay in view. */
    @Override
    public final void onWheelScrollStateChanged(int state) {
        if (state == WheelPicker.SCROLL_STATE_DRAGGING) {
            hideKeyboard();
        }
    }

    public final void saveInput() {
        saveReminder();
    }

    /**
     * Needs onCreate to have run, since wheelToggle and titleView are found there; a cleared
     * toggle stores 0, the same no-time value the constructor and onCreate check.
     */
    public final void saveReminder() {
        if (wheelToggle.isChecked()) {
            reminder.N_TIME = getSelectedTimeMillis();
        } else {
            reminder.N_TIME = 0L;
		}
        reminder.N_TITLE = titleView.getText().toString().trim();
    }

    /**
     * Sets the host's top padding to topInset only when it differs, which avoids an extra layout
     * request, then raises the host over the content with 12 dp translationZ and posts
     * ViewActionRunnable kind 4 on it.
     */
    public final void placeBannerOnTop() {
        if (topBannerHost == null) {
            return;
        }
        if (topBannerHost.getPaddingTop() != topInset) {
            topBannerHost.setPadding(0, topInset, 0, 0);
            topBannerHost.requestLayout();
        }
        topBannerHost.bringToFront();
        topBannerHost.setTranslationZ(Utils.dpToPx(12f));
        topBannerHost.post(new ViewActionRunnable(this, 4));
    }

    @Override
    public final void onBackPressed() {
        // With the keyboard up, the first back press only hides it; a later one closes with keep
        // set to false.
        if (dialogRoot != null) {
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(dialogRoot);
            if (rootInsets != null && rootInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                hideKeyboard();
                return;
            }
        }
        closeDialog(false);
    }

    @Override
	public final void onCreate(Bundle Bundle) {
		// Must come before super.onCreate and setContentView, since a window feature can only be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(Bundle);
        if (getWindow() != null) {
            // Content draws under the system bars and the InsetsApplier set below handles the
            // insets; on API 28 and later, WindowUtils also sets the cutout mode.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                WindowUtils.setCutoutMode(attributes);
                getWindow().setAttributes(attributes);
            }
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.FILL);
        if (dimBackground) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setDimAmount(dimAmount);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The keyboard is asked to show and the window neither resizes nor pans for it, so fitting
        // around the keyboard is left to the insets listener.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (MainApplication.isDarkThemeActive()) {
            this.setContentView(LayoutResources.fast_enter_dialog_widget_dark);
        } else {
            this.setContentView(LayoutResources.fast_enter_dialog_widget);
        }
        // dialogRoot, topBannerHost and adViewStub are checked for null before use, while
        // titleView and the wheels are used without checks.
        dialogRoot = findViewById(ViewIds.dialog_root);
        contentHolder = findViewById(ViewIds.content_holder);
        topBannerHost = findViewById(ViewIds.top_banner_host);
        adViewStub = (ViewStub) findViewById(ViewIds.adview_stub);
        if (dialogRoot != null) {
            ViewCompat.setOnApplyWindowInsetsListener(dialogRoot, new InsetsApplier(this));
            ViewCompat.requestApplyInsets(dialogRoot);
        }
        titleView = (EditTextBackEvent) findViewById(ViewIds.title_view);
        titleView.setOnTouchListener(new EditTextShowKeyboard());
        titleView.setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.reminder_text)).setTypeface(MainApplication.getFont());
        dateWheel = (WheelPicker) findViewById(ViewIds.date_wheel);
        hourWheel = (WheelPicker) findViewById(ViewIds.hour_wheel);
        minuteWheel = (WheelPicker) findViewById(ViewIds.minute_wheel);
        ampmWheel = (WheelPicker) findViewById(ViewIds.ampm_wheel);
        // Posting makes kind 3 run after onCreate returns, by which time setupWheelData has set
        // the first positions.
        dateWheel.post(new ViewActionRunnable(this, 3));
        dateWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        hourWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        ampmWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        dateWheel.setVisibleItemCount(4);
        hourWheel.setVisibleItemCount(4);
        minuteWheel.setVisibleItemCount(4);
        ampmWheel.setVisibleItemCount(4);
        dateWheel.setCyclic(false);
        dateWheel.setTypeface(MainApplication.getFont());
        dateWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        hourWheel.setPadding(20);
        hourWheel.setTypeface(MainApplication.getFont());
        hourWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        minuteWheel.setPadding(20);
        minuteWheel.setTypeface(MainApplication.getFont());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        ampmWheel.setPadding(20);
        ampmWheel.setTypeface(MainApplication.getFont());
        ampmWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        ampmWheel.setCyclic(false);
        // In 24-hour mode the AM/PM wheel is hidden, and getSelectedTimeMillis does not read it
        // then.
        if (MainApplication.is24HourFormat()) {
            ampmWheel.setVisibility(View.GONE);
        }
        ButtonClickListener clickListener = new ButtonClickListener(this);
        TextView positive = (TextView) findViewById(ViewIds.positive_button);
        TextView negative = (TextView) findViewById(ViewIds.negative_button);
        View enter = findViewById(ViewIds.enter_button);
        positive.setTypeface(MainApplication.getFontRegular());
        negative.setTypeface(MainApplication.getFont());
        positive.setOnClickListener(clickListener);
        negative.setOnClickListener(clickListener);
        if (enter != null) {
            enter.setOnClickListener(new ClickRouter(this, 6));
        }
        // With an empty title, hideRunnable is scheduled 251 ms ahead; removing it first keeps a
        // single copy pending.
        if (reminder.N_TITLE == null || reminder.N_TITLE.isEmpty()) {
            titleView.removeCallbacks(hideRunnable);
            titleView.postDelayed(hideRunnable, 250 + 1);
        } else {
            titleView.setText(reminder.N_TITLE);
        }
		wheelToggle = (ToggleButton) findViewById(ViewIds.wheel_toggle);
        // Only a reminder with no title and the card id "sheduled" gets a default time, taken from
        // the group expanded in the current screen's list.
        if (!TextUtils.isEmpty(reminder.N_TITLE) || !TextUtils.equals(reminder.N_CARD_ID, "sheduled")) {
			/* Title present or created elsewhere — keep default */
        } else if (MainApplication.getCurrentActivity() instanceof MainActivity) {
            BaseCardFragment baseCard = ((MainActivity) MainApplication.getCurrentActivity()).currentCard;
            if (baseCard != null && baseCard instanceof CardFragment) {
                ReminderExpandableAdapter adpt = ((CardFragment) baseCard).adapter;
                // Today's group gives now plus one hour (3,600,000 ms); tomorrow's group gives
                // tomorrow at the hour and minute from getBirthdayHourMinute, so {9, 30} gives
                // 09:30:00.000.
                if (reminder.O_EXPANDED_GROUP == adpt.todayStart) {
                    reminder.N_TIME = System.currentTimeMillis() + 60 * 60 * 1000;
                } else if (reminder.O_EXPANDED_GROUP == adpt.tomorrowStart.longValue()) {
                    Calendar tmrw = Calendar.getInstance();
                    int[] time = MainApplication.getBirthdayHourMinute();
                    tmrw.set(Calendar.HOUR_OF_DAY, time[0]);
                    tmrw.set(Calendar.MINUTE, time[1]);
                    tmrw.set(Calendar.SECOND, 0);
                    tmrw.set(Calendar.MILLISECOND, 0);
                    tmrw.add(Calendar.DAY_OF_MONTH, 1);
                    reminder.N_TIME = tmrw.getTimeInMillis();
                }
            }
        } else if (MainApplication.getCurrentActivity() instanceof ToolbarCategoryActivity) {
            ReminderListAdapter2 adpt = ((ToolbarCategoryActivity) MainApplication.getCurrentActivity()).adapter;
            if (adpt != null) {
                if (reminder.O_EXPANDED_GROUP == adpt.todayStart) {
                    reminder.N_TIME = System.currentTimeMillis() + 60 * 60 * 1000;
                } else if (reminder.O_EXPANDED_GROUP == adpt.tomorrowStart) {
                    Calendar tmrw = Calendar.getInstance();
                    int[] time = MainApplication.getBirthdayHourMinute();
                    tmrw.set(Calendar.HOUR_OF_DAY, time[0]);
                    tmrw.set(Calendar.MINUTE, time[1]);
                    tmrw.set(Calendar.SECOND, 0);
                    tmrw.set(Calendar.MILLISECOND, 0);
                    tmrw.add(Calendar.DAY_OF_MONTH, 1);
                    reminder.N_TIME = tmrw.getTimeInMillis();
                }
            }
        }
        // The constructor set targetTime before this default was chosen, so any nonzero time found
        // here replaces it.
        if (reminder.N_TIME != 0L) {
            targetTime = reminder.N_TIME;
        }
        wheelToggle.setChecked(reminder.N_TIME != 0L);
        // Calendar card ids force the toggle on and lock it, so saveReminder always stores a wheel
        // time for them.
        if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
            wheelToggle.setChecked(true);
            wheelToggle.setEnabled(false);
        }
        // Runs after targetTime and the toggle are settled and after the wheels are configured.
        setupWheelData();
        titleView.setOnEditTextImeDoneListener(new ImeDoneListener(this));
        titleView.setOnEditTextImeBackListener(new KeyboardAdCallback(this));
        new ReminderHelper(this);
        keyboardHelper = new ReminderEditor(this);
        // The label lets a failed ad check dismiss the dialog and skip the rest of the ad setup,
        // while the post below still runs.
        adSetup:
        if (adViewStub != null) {
            try {
                // The result of Nklib.func3 sets adLoaded, which getBannerOffset also reads.
                adLoaded = Nklib.func3(MainApplication.getAppContext());
            } catch (Exception ex) {
                dismiss();
                break adSetup;
            }
            if (adLoaded) {
                // The stub is inflated only while adBannerLayout is still null, because a ViewStub
                // can be inflated only once.
                if (adBannerLayout == null && adViewStub != null) {
                    adViewStub.inflate();
                    minedorAd = (MinedorAd) findViewById(ViewIds.minedorAd);
                    adBannerLayout = (RelativeLayout) findViewById(ViewIds.admob_banner);
                }
                if (adBannerLayout != null) {
                    adBannerLayout.setVisibility(View.VISIBLE);
                    // The banner height is fixed to banner_size, the same value that
                    // getBannerOffset adds.
                    adBannerLayout.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(DimenIds.banner_size);
                    placeBannerOnTop();
                    if (getWindow() != null) {
                        // ViewActionRunnable kind 1 is posted on the decor view to run 150 ms
                        // later.
                        getWindow().getDecorView().postDelayed(new ViewActionRunnable(this, 1), 150);
                    }
                }
            } else {
                adViewStub.setVisibility(View.GONE);
            }
        }
        // Kind 5 is posted on contentHolder, so it runs after onCreate returns.
        contentHolder.post(new ViewActionRunnable(this, 5));
        new CardDialog(this).listener = new KeyboardAdCallback(this);
	}

    @Override
    public final void onStop() {
        // Removing hideRunnable and cancelling the slide-out keep both from acting on a stopped
        // dialog; a cancelled animation does not run its withEndAction step.
        if (titleView != null) {
            titleView.removeCallbacks(hideRunnable);
        }
        if (contentHolder != null) {
            contentHolder.animate().cancel();
        }
        super.onStop();
    }

    /**
     * Calls Dialog.dismiss and skips this class's override; the static helpers use it.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
