/*
 * Dialog for creating or editing a timer: it takes an existing T_TIMER or builds a new one with a
 * random id and default title, and onCreate fills the title field, sound label and three wheels
 * (hours 0–23, minutes and seconds 00–59) from it. The sound is changed through an activity result
 * with request code 817, which writes the picked ringtone into timer.N_SOUND and updates the
 * label, storing null for the default sound. The save and cancel buttons share one
 * TimerSaveClickListener, and the three wheels share itemListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public final class TimerEditDialog extends AdDialog implements ActivityResultBack.ActivityResultListener {

    // constructor params
    public final Tables.T_TIMER timer;
    public final StateSnapshot callback;

    public TextView soundNameView;
    public EditTextBackEvent titleView;
    public WheelPicker hourWheel, minuteWheel, secondWheel;
    public final ArrayList hours, minutes, seconds;

    /**
     * Set as soon as any data comes back for request 817, even when that data holds no ringtone
     * URI; nothing here resets it.
     */
    public boolean ringtonePicked;

    /**
     * One instance serves all three wheels; the title view gets its own EditorCallbacks instances.
     */
    public final EditorCallbacks itemListener = new EditorCallbacks(this);

    public TimerEditDialog(Activity activity, Tables.T_TIMER timer, StateSnapshot callback) {
        super(activity);

        // A null timer means creating a new one: it gets a random UUID as its id and the localized
        // timer string as its title, and other fields keep their T_TIMER defaults.
        if (timer == null) {
            timer = new Tables.T_TIMER();
            timer.N_ID = UUID.randomUUID().toString();
            timer.N_TITLE = activity.getResources().getString(StringIds.timer);
        }

        this.timer = timer;
        this.callback = callback;

        hours = new ArrayList();
        minutes = new ArrayList();
        seconds = new ArrayList();
    }

    /**
     * While the title field has focus, a back press only hides the keyboard and posts a task 300
     * ms later instead of closing; otherwise the dialog is dismissed.
     */
    public void handleBackPress() {
        if (titleView != null && titleView.hasFocus()) {
            Utils.hideSoftInput(titleView);
            titleView.postDelayed(new RunnableTask2(this,12), 300L);
        } else {
            dismiss();
        }
    }

    @Override
    public final int getMinWidthDp() {
        return 420;
    }

    @Override
    public final int getFixedHeightDp() {
        return 370;
    }

    @Override
    public final boolean isPanelDialog() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ringtone picker result is handled; a cancelled pick or missing data leaves
        // timer.N_SOUND and the label unchanged.
        if (requestCode == 817) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (data != null) {

                    ringtonePicked = true;

                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {

                        // Every branch below overwrites this, so the raw picked URI never remains
                        // as the final value.
                        timer.N_SOUND = uri.toString();

                        // if the picked ringtone is the default, then use the default sound
                        if (SoundTypeDialog.isDefaultSound(uri)) {

                            timer.N_SOUND = null;
                            soundNameView.setText(StringIds.default_);

                        } else {
                            Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                            if (ringtone != null) {

                                String name = ringtone.getTitle(MainApplication.getAppContext());

                                // store the uri of the copied ringtone
                                Uri updated = Utils.copyRingtone(uri, name);
                                timer.N_SOUND = updated.toString();
                                soundNameView.setText(name);
                            } else {
                                timer.N_SOUND = null;
                                soundNameView.setText(StringIds.default_);
                            }
                        }
                    } else {
                        timer.N_SOUND = null;
                        soundNameView.setText(StringIds.default_);
                    }

                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before any content view is set, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so only the layout itself draws a background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window pans rather than resizes when the keyboard opens, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (MainApplication.isDarkThemeActive()) {
            setContentView(LayoutResources.timers_dialog_dark);
        } else {
            setContentView(LayoutResources.timers_dialog);
        }

        getWindow().setGravity(Gravity.TOP);

        // -1 is MATCH_PARENT for both width and height.
        getWindow().setLayout(-1, -1);

        titleView = (EditTextBackEvent) findViewById(ViewIds.title_view);
        titleView.setCursorVisible(false);
        titleView.setOnTouchListener(new EditTextShowKeyboard());
        titleView.setTypeface(MainApplication.getFontBold());
        titleView.setText(timer.N_TITLE);
        titleView.setOnEditTextImeDoneListener(new EditorCallbacks(this));
        titleView.setOnEditTextImeBackListener(new EditorCallbacks(this));
        titleView.addTextChangedListener(new SwitchingTextWatcher(this, 8));

        TextView soundTitle = (TextView) findViewById(ViewIds.sound_title);
        soundNameView = (TextView) findViewById(ViewIds.sound_name);
        soundTitle.setTypeface(MainApplication.getFont());
        soundNameView.setTypeface(MainApplication.getFont());

        // A stored sound whose Ringtone cannot be found keeps the label text from the layout; a
        // found one has N_SOUND rewritten from the parsed URI and its title shown.
        if (!TextUtils.isEmpty(timer.N_SOUND)) {
            Uri uri = Uri.parse(timer.N_SOUND);
            if (uri != null) {
                Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                if (ringtone != null) {
                    timer.N_SOUND = uri.toString();
                    String name = ringtone.getTitle(MainApplication.getAppContext());
                    soundNameView.setText(name);
                }
            }
        }

        hourWheel = (WheelPicker) findViewById(ViewIds.hour_wheel);
        minuteWheel = (WheelPicker) findViewById(ViewIds.minute_wheel);
        secondWheel = (WheelPicker) findViewById(ViewIds.second_wheel);

        // 50 dp converted to pixels once and used as the text size for all three wheels.
        int size = Utils.dpToPx(50.0f);

        hourWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
        secondWheel.setSelectedItemTypeface(MainApplication.getFontRegular());

        hourWheel.setPadding(20);
        hourWheel.setVisibleItemCount(3);
        hourWheel.setTypeface(MainApplication.getFont());
        hourWheel.setItemTextSize(size);
        hourWheel.setOnItemSelectedListener(itemListener);

        minuteWheel.setPadding(20);
        minuteWheel.setVisibleItemCount(3);
        minuteWheel.setTypeface(MainApplication.getFont());
        minuteWheel.setItemTextSize(size);
        minuteWheel.setOnItemSelectedListener(itemListener);

        secondWheel.setPadding(20);
        secondWheel.setTypeface(MainApplication.getFont());
        secondWheel.setItemTextSize(size);
        secondWheel.setVisibleItemCount(3);
        secondWheel.setOnItemSelectedListener(itemListener);

        TimerSaveClickListener listener = new TimerSaveClickListener(this);
        findViewById(ViewIds.positive_button).setOnClickListener(listener);
        findViewById(ViewIds.negative_button).setOnClickListener(listener);
        findViewById(ViewIds.sound_holder).setOnClickListener(new SoundHolderClickListener(this));

        // Clearing first keeps a repeated onCreate from doubling the wheel entries.
        hours.clear();
        minutes.clear();
        seconds.clear();

        // Hours are unpadded ("7") while minutes and seconds are padded ("07"); each list starts
        // at 0, so an item's position equals its value.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", Integer.valueOf(i)));
        }
        for (int i = 0; i < 60; i++) {
            seconds.add(String.format(Locale.getDefault(), "%02d", Integer.valueOf(i)));
        }

        hourWheel.setData(hours);
        minuteWheel.setData(minutes);
        secondWheel.setData(seconds);

        // The result is read as hour, minute and second positions in that order.
        int[] hms = Utils.convertSeconds(timer.N_SECOND);

        // A zero component skips the call and leaves that wheel at its starting position.
        if (hms[0] != 0) {
            hourWheel.setSelectedItemPosition(hms[0]);
        }
        if (hms[1] != 0) {
            minuteWheel.setSelectedItemPosition(hms[1]);
        }
        if (hms[2] != 0) {
            secondWheel.setSelectedItemPosition(hms[2]);
        }
    }
}
