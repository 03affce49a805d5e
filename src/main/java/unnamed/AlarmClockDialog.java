/*
 * Edits one alarm in a full-screen dialog, or builds a new one when none is given. The constructor
 * normalizes the alarm and reads preferences into fields, and onCreate then fills the hour, minute
 * and AM/PM wheels and a row of weekday toggles from that alarm. Every listener created here
 * receives this dialog. The changed flag records whether anything was edited: a back press with
 * changes goes to the save button's listener instead of dismissing. onActivityResult stores the
 * sound chosen in the ringtone picker and updates its label.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public final class AlarmClockDialog extends AdDialog implements ActivityResultBack.ActivityResultListener {

    /**
     * One listener instance is registered on the hour, minute and AM/PM wheels alike.
     */
    public final MultiCallbackHandler wheelSelectListener = new MultiCallbackHandler(this, 7);
    public final AlarmResultCallback callback;
    public Tables.T_ALARM_CLOCK alarmClock;


    public TextView soundNameView;
    public EditTextBackEvent titleView;
    public WheelPicker hourWheel, minuteWheel, ampmWheel;
    public SaveAlarmClickListener buttonListener;
    public LinearLayout weekdaysHolder;
    /**
     * Raw lists of String; the three item lists are refilled in onCreate and handed to the wheels.
     */
    public final ArrayList weekdayNames, hourItems, minuteItems, amPmItems;

    /**
     * Drawable resource ids passed to setBackgroundResource, not color values; selectedColor
     * follows the theme active at construction time.
     */
    public final int selectedColor, unselectedColor;
    /**
     * Set for a new alarm and after a sound pick; onBackPressed uses it to choose between saving
     * and plain dismissal.
     */
    public boolean changed;
    /**
     * Minute wheel step, mapped from the step_scroll_time preference in the constructor.
     */
    public int stepMinutes;
    /**
     * When true, the weekday row starts at the second name and the first name is appended at the
     * end.
     */
    public final boolean mondayFirst;


    public AlarmClockDialog(Activity activity, Tables.T_ALARM_CLOCK alarmClock, AlarmResultCallback callback) {
        super(activity);
        this.alarmClock = alarmClock;
        this.callback = callback;

        // New alarm: it counts as changed at once so a back press saves it. It gets a random UUID
        // id, a time one hour (3,600,000 ms) after Utils.beginOfHour of the current time, the
        // default title, the enabled state and all seven days in N_REPEAT.
        if (alarmClock == null) {
            changed = true;
            final Tables.T_ALARM_CLOCK alarmClock1 = new Tables.T_ALARM_CLOCK();
            this.alarmClock = alarmClock1;

            alarmClock1.N_ID = UUID.randomUUID().toString();
            long beginHour = Utils.beginOfHour(System.currentTimeMillis());
            alarmClock1.N_ALARM_TIME = beginHour + 60 * 60 * 1000;
            alarmClock1.N_TITLE = activity.getResources().getString(StringIds.alarm_clock);
            alarmClock1.N_ENABLED = true;
            // Digits 1 to 7 match the tags given to the weekday buttons in onCreate.
            alarmClock1.N_REPEAT = "1234567";
        } else {
            // Existing alarm: a missing repeat or title gets the same default as a new alarm.
            if (alarmClock.N_REPEAT == null) {
                alarmClock.N_REPEAT = "1234567";
            }
            if (alarmClock.N_TITLE == null) {
                alarmClock.N_TITLE = activity.getResources().getString(StringIds.alarm_clock);
            }
            // unsnooze runs while N_SNOOZE is still true; after this block the flag is false
            // either way.
            if (alarmClock.N_SNOOZE) {
                alarmClock.unsnooze();
            }
            alarmClock.N_SNOOZE = false;
        }

        // Preference values 0, 1 (the default) and 2 give steps of 1, 5 and 10 minutes.
        int scrollTimeInt = MainApplication.getAppPreferences().getInt("step_scroll_time", 1);
        switch (scrollTimeInt) {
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

        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        amPmItems = new ArrayList<>();

        if (MainApplication.isDarkThemeActive()) {
            selectedColor = DrawableResources.circle_m_orange;
        } else {
            selectedColor = DrawableResources.circle_m_blue;
        }
        unselectedColor = DrawableResources.circle_m_gray;

        // getShortWeekdays has an empty entry at index 0 and names at Calendar.SUNDAY (1) to
        // SATURDAY (7). Removing the one empty entry leaves seven names where index i is Calendar
        // day i + 1, the same digit used in N_REPEAT.
        final DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        weekdayNames = new ArrayList<>(Arrays.asList(dfs.getShortWeekdays()));
        weekdayNames.remove("");
        mondayFirst = MainApplication.isAccessGranted();

    }

    @Override
    public final int getMinWidthDp() {
        return 420;
    }

    @Override
    public final int getFixedHeightDp() {
        return MainApplication.isTabletMode() ? 392 : 370;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request code 817 that carries data is handled; anything
        // else leaves the alarm and changed as they were.
        if (requestCode == 817 && resultCode == Activity.RESULT_OK && intent != null) {
            changed = true;
            // A null URI, the default sound, or a URI with no matching Ringtone each store null in
            // N_SOUND and show the default label. Any other pick is copied with
            // Utils.copyRingtone, and the copy's URI is stored while the ringtone title is shown.
            final Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                // Provisional value; each branch below overwrites it.
                alarmClock.N_SOUND = uri.toString();
                if (SoundTypeDialog.isDefaultSound(uri)) {
                    alarmClock.N_SOUND = null;
                    soundNameView.setText(StringIds.default_);
                } else {
                    final Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                    if (ringtone != null) {
                        final String title = ringtone.getTitle(MainApplication.getAppContext());
                        final Uri destinationUri = Utils.copyRingtone(uri, title);
                        alarmClock.N_SOUND = destinationUri.toString();
                        soundNameView.setText(title);
                    } else {
                        alarmClock.N_SOUND = null;
                        soundNameView.setText(StringIds.default_);
                    }
                }
            } else {
                alarmClock.N_SOUND = null;
                soundNameView.setText(StringIds.default_);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back acts as a click on the positive button through the shared
        // listener.
        if (changed) buttonListener.onClick(findViewById(ViewIds.positive_button));
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Transparent window background; the keyboard starts hidden and pans the window rather
        // than resizing it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (MainApplication.isDarkThemeActive()) {
            setContentView(LayoutResources.alarm_clock_dialog_dark);
        } else {
            setContentView(LayoutResources.alarm_clock_dialog);
        }
        getWindow().setGravity(Gravity.TOP);

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        titleView = (EditTextBackEvent) findViewById(ViewIds.title_view);
        // The title field starts with no cursor; touch, IME back and text changes are each handled
        // by a listener that receives this dialog.
        titleView.setCursorVisible(false);
        titleView.setOnTouchListener(new EditTextShowKeyboard());
        titleView.setTypeface(MainApplication.getFontBold());
        titleView.setText(alarmClock.N_TITLE);
        titleView.setOnEditTextImeBackListener(new TitleImeBackListener(this));
        titleView.addTextChangedListener(new SwitchingTextWatcher(this, 0));

        final TextView soundTitle = (TextView) findViewById(ViewIds.sound_title);
        soundNameView = (TextView) findViewById(ViewIds.sound_name);

        soundTitle.setTypeface(MainApplication.getFont());
        soundNameView.setTypeface(MainApplication.getFont());

        // A stored sound replaces the layout's label only when a Ringtone resolves for it;
        // otherwise the layout text stays.
        if (!TextUtils.isEmpty(alarmClock.N_SOUND)) {
            final Uri uri = Uri.parse(alarmClock.N_SOUND);
            if (uri != null) {
                final Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                if (ringtone != null) {
                    alarmClock.N_SOUND = uri.toString();
                    soundNameView.setText(ringtone.getTitle(MainApplication.getAppContext()));
                }
            }
        }

        weekdaysHolder = (LinearLayout) findViewById(ViewIds.weekdays_holder);
        hourWheel = (WheelPicker) findViewById(ViewIds.hour_wheel);
        minuteWheel = (WheelPicker) findViewById(ViewIds.minute_wheel);
        ampmWheel = (WheelPicker) findViewById(ViewIds.ampm_wheel);

        // 50 dp converted to pixels, used as the text size of every wheel.
        final int itemSize = Utils.dpToPx(50);
        hourWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        ampmWheel.setSelectedItemTypeface(MainApplication.getFontRegular());

        hourWheel.setPadding(20);
        hourWheel.setVisibleItemCount(3);
        hourWheel.setTypeface(MainApplication.getFont());
        hourWheel.setItemTextSize(itemSize);
        hourWheel.setOnItemSelectedListener(wheelSelectListener);

        minuteWheel.setPadding(20);
        minuteWheel.setVisibleItemCount(3);
        minuteWheel.setTypeface(MainApplication.getFont());
        minuteWheel.setItemTextSize(itemSize);
        minuteWheel.setOnItemSelectedListener(wheelSelectListener);

        // In 24-hour mode the AM/PM wheel is hidden and gets no listener, though it still receives
        // its data below.
        if (MainApplication.is24HourFormat()) {
            ampmWheel.setVisibility(View.GONE);
        } else {
            ampmWheel.setPadding(20);
            ampmWheel.setTypeface(MainApplication.getFont());
            ampmWheel.setCyclic(false);
            ampmWheel.setItemTextSize(itemSize);
            ampmWheel.setVisibleItemCount(3);
            ampmWheel.setOnItemSelectedListener(wheelSelectListener);
        }

        // One listener serves the positive and negative buttons and is reused by onBackPressed.
        buttonListener = new SaveAlarmClickListener(this);
        findViewById(ViewIds.positive_button).setOnClickListener(buttonListener);
        findViewById(ViewIds.negative_button).setOnClickListener(buttonListener);
        findViewById(ViewIds.sound_holder).setOnClickListener(new SoundClickListener(this));

        // Clearing first keeps the lists from growing if onCreate runs again.
        hourItems.clear();
        minuteItems.clear();
        amPmItems.clear();

        int increment = 0;

        // 24-hour mode lists 0 to 23, so position equals hour; 12-hour mode lists 1 to 12, so
        // position is hour minus one.
        if (MainApplication.is24HourFormat()) {
            for (int i = increment; i < 24; i++) {
                hourItems.add(String.valueOf(i));
            }
        } else {
            for (int i = increment + 1; i < 12 + 1; i++) {
                hourItems.add(String.valueOf(i));
            }
        }

        // Minute labels are zero-padded multiples of the step: step 5 gives 12 items 00, 05 … 55,
        // step 10 gives 6 and step 1 gives 60.
        for (int i = 0; i < 60; i += stepMinutes) {
            minuteItems.add(String.format(Locale.getDefault(), "%02d", i));
        }

        amPmItems.add("AM");
        amPmItems.add("PM");

        hourWheel.setData(hourItems);
        minuteWheel.setData(minuteItems);
        ampmWheel.setData(amPmItems);

        // Wheel positions come from the alarm time in the default time zone.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmClock.N_ALARM_TIME);
        if (MainApplication.is24HourFormat()) {
            hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            // Calendar.HOUR is 0 to 11 with noon and midnight as 0, so 0 becomes 12. For example,
            // 12:40 PM gives 0, then 12, then position 11 with the label 12, and PM selects
            // position 1.
            int current = calendar.get(Calendar.HOUR);
            if (current == 0) current = 12;
            hourWheel.setSelectedItemPosition(current - 1);

            int AmPm = calendar.get(Calendar.AM_PM);
            if (AmPm == Calendar.PM) {
                ampmWheel.setSelectedItemPosition(1);
            } else {
                ampmWheel.setSelectedItemPosition(0);
            }
        }
        // Integer division rounds down to the step: 37 minutes with step 5 gives position 7, the
        // label 35.
        minuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE) / stepMinutes);

        weekdaysHolder.removeAllViews();

        TextView textView;
        // All weekday buttons share one 42 dp square layout params object with 1 dp side margins.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(42), Utils.dpToPx(42));
        params.leftMargin = Utils.dpToPx(1);
        params.rightMargin = Utils.dpToPx(1);
        final RepeatDayClickListener repeatDayClickListener = new RepeatDayClickListener(this);
        final int startFrom = mondayFirst ? 1 : 0;
        // Each button's tag is i + 1, the Calendar day number, and it shows as selected when that
        // digit appears in N_REPEAT. With mondayFirst, i starts at 1, so the Calendar day 1 name
        // is skipped here.
        for (int i = startFrom; i < weekdayNames.size(); i++) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenIds.small_text));
            textView.setBackgroundResource(alarmClock.N_REPEAT.contains(String.valueOf(i + 1)) ? selectedColor : unselectedColor);
            textView.setLayoutParams(params);
            textView.setTag(i + 1);
            textView.setTypeface(MainApplication.getFontBold());
            textView.setText(((String) weekdayNames.get(i)).toUpperCase());

            textView.setOnClickListener(repeatDayClickListener);
            weekdaysHolder.addView(textView);
        }

        // the first weekday goes last when the list starts from the second one
        if (startFrom != 0) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenIds.small_text));
            // Repeats the loop body for index 0 with tag 1, so the moved button keeps the day
            // number it would have had in first place.
            textView.setBackgroundResource(alarmClock.N_REPEAT.contains(String.valueOf(1)) ? selectedColor : unselectedColor);
            textView.setLayoutParams(params);
            textView.setTag(1);
            textView.setTypeface(MainApplication.getFontBold());
            textView.setTextColor(Color.WHITE);
            textView.setText(((String) weekdayNames.get(0)).toUpperCase());

            textView.setOnClickListener(repeatDayClickListener);
            weekdaysHolder.addView(textView);
        }
    }
}
