/*
 * A dialog that lets the user pick a duration from three wheels for days, hours and minutes, and
 * returns the chosen total in milliseconds through a TimeCallback. The constructor keeps the
 * starting value. onCreate builds the window, fills the wheels and splits the start value into
 * wheel positions. Each wheel change runs onItemSelected, which stores the new position in the
 * shared days, hours and minutes fields and rebuilds the title. The positive button adds those
 * fields back into milliseconds.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Locale;

public final class CustomTimeDialog extends Dialog implements OnWheelItemSelectedListener {

    public final boolean showDays;
    /**
     * Starting duration in milliseconds, never negative.
     */
    public final long timeMillis;
    public final TimeCallback listener;
    public WheelPicker hourWheel, minuteWheel, dayWheel;
    /**
     * Each wheel's items start at zero, so a wheel position is also the count of that unit.
     */
    public int hours, minutes, days;
    public TextView titleView;


    public CustomTimeDialog(Context context, long timeMillis, boolean showDays, TimeCallback listener) {
        super(context, StyleIds.SlideDialogTopDown);
        this.listener = listener;
        // Negative input becomes zero, so the split in onCreate never gives a negative wheel
        // position.
        this.timeMillis = Math.max(timeMillis, 0);
        this.showDays = showDays;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (MainApplication.isDarkThemeActive())
            setContentView(LayoutResources.before_dialog_custom_time_dark);
        else
            setContentView(LayoutResources.before_dialog_custom_time);
        // The dialog is 360 dp wide and as tall as its content.
        getWindow().setLayout(Utils.dpToPx(360), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.2f);

        hourWheel = findViewById(ViewIds.hour_wheel);
        hourWheel.setTypeface(MainApplication.getFont());
        hourWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        minuteWheel = findViewById(ViewIds.minute_wheel);
        minuteWheel.setTypeface(MainApplication.getFont());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        dayWheel = findViewById(ViewIds.day_wheel);
        dayWheel.setTypeface(MainApplication.getFont());
        dayWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        ((TextView) findViewById(ViewIds.day_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.hour_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.minute_up)).setTypeface(MainApplication.getFont());

        // All three wheels share one listener, and onItemSelected tells them apart by object
        // identity.
        hourWheel.setOnItemSelectedListener(this);
        minuteWheel.setOnItemSelectedListener(this);
        dayWheel.setOnItemSelectedListener(this);

        ArrayList<String> hourData = new ArrayList<>();
        ArrayList<String> minuteData = new ArrayList<>();
        ArrayList<String> dayData = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hourData.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            // Minutes are zero-padded to two digits, for example 5 shows as "05".
            minuteData.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // Days run from 0 to 364, which is why the split below caps days at 364.
        for (int i = 0; i < 365; i++) {
            dayData.add(i + "");
        }

        hourWheel.setData(hourData);
        minuteWheel.setData(minuteData);
        dayWheel.setData(dayData);

        titleView = findViewById(ViewIds.title_view);
        titleView.setTypeface(MainApplication.getFont());

        // Split the duration into days, hours and minutes, capped to the wheel ranges
        this.days = (int) Math.min(this.timeMillis / 86400_000L, 364);
        // For example, 90,061,000 ms gives 1 day; the remaining 3,661,000 gives 1 hour; the
        // remaining 61,000 gives 1 minute; the leftover second is dropped. Durations of 365 days
        // or more cap at 364 days, leaving a remainder too large for the wheels, so hours cap at
        // 23 and minutes cap at 59.
        this.hours = (int) Math.min((this.timeMillis - this.days * 86400_000L) / 3600_000L, 23);
        this.minutes = (int) Math.min(((this.timeMillis - this.days * 86400_000L) - this.hours * 3600_000L) / 60_000L, 59);

        // Positions can be set directly because the index equals the value.
        dayWheel.setSelectedItemPosition(days);
        hourWheel.setSelectedItemPosition(hours);
        minuteWheel.setSelectedItemPosition(minutes);

        updateDurationText();

        findViewById(ViewIds.positive_button).setOnClickListener(v -> {
            if (CustomTimeDialog.this.listener != null) {
                // Seconds are not kept, so the total is rebuilt from the fields. For example, 2
                // days, 3 hours and 15 minutes give 172,800,000 + 10,800,000 + 900,000 =
                // 184,500,000 ms. The dialog closes whether or not a listener is set.
                CustomTimeDialog.this.listener.onTimeSelected(CustomTimeDialog.this,
                        days * 86400_000L + hours * 3600_000L + minutes * 60_000L);
            }
            CustomTimeDialog.this.dismiss();
        });
        findViewById(ViewIds.negative_button).setOnClickListener(v -> CustomTimeDialog.this.dismiss());
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The position is the new value, because each wheel's data starts at zero.
        if (picker == dayWheel) {
            this.days = position;
        } else if (picker == hourWheel) {
            this.hours = position;
        } else if (picker == minuteWheel) {
            this.minutes = position;
        }
        updateDurationText();
    }

    /**
     * Builds the title from the current fields. Each nonzero unit adds a space, the number, a
     * space and the first letter of its localized label in lower case. Zero units are left out, so
     * a zero duration gives an empty title.
     */
    public final void updateDurationText() {
        String minStr = "";

        if (this.days > 0) {
            // substring(0, 1) needs a non-empty label string, or it throws
            // StringIndexOutOfBoundsException.
            String dayUf = getContext().getString(StringIds.day_up).substring(0, 1).toLowerCase();
            minStr += " " + days + " " + dayUf;
        }
        if (this.hours > 0) {
            String hourUf = getContext().getString(StringIds.hour_up).substring(0, 1).toLowerCase();
            minStr += " " + this.hours + " " + hourUf;
        }
        if (this.minutes > 0) {
            String minUf = getContext().getString(StringIds.minute_up).substring(0, 1).toLowerCase();
            minStr += " " + this.minutes + " " + minUf;
        }
        titleView.setText(minStr);
    }
}
