/*
 * A popup with two wheel pickers, hours 0 to 23 and minutes 00 to 59, that reports the chosen time
 * as minutes since midnight. Both wheels share one selection listener. It clamps the combined
 * value to optional minimum and maximum bounds by moving the wheels back, then passes the result
 * to the listener given in the constructor. A bound is enforced only when it is positive, and it
 * takes effect on the next wheel selection rather than when it is set.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.OnWheelItemSelectedListener;
import unnamed.ViewIds;

public class PopupEnterTime extends PopupWindow {
    /**
     * Upper bound in minutes since midnight; 0 or less means there is no upper bound.
     */
    private int mMaxMinutes;
    private int mMinMinutes;
    private final OnTimeChangedListener mOnTimeChangedListener;
    private final WheelPicker mHourWheel;
    private final WheelPicker mMinuteWheel;

    public PopupEnterTime(Context context, OnTimeChangedListener onTimeChangedListener) {
        super(context);

        setOutsideTouchable(true);
        mOnTimeChangedListener = onTimeChangedListener;

        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> minutes = new ArrayList<>();
        ViewGroup view = (ViewGroup) View.inflate(context, LayoutResources.dialog_enter_time, null);

        mHourWheel = view.findViewById(ViewIds.hour_wheel);
        mHourWheel.setTypeface(MainApplication.getFont());
        mHourWheel.setSelectedItemTypeface(MainApplication.getFontRegular());

        mMinuteWheel = view.findViewById(ViewIds.minute_wheel);
        mMinuteWheel.setTypeface(MainApplication.getFont());
        mMinuteWheel.setSelectedItemTypeface(MainApplication.getFontRegular());

        TextView hourText = view.findViewById(ViewIds.hour_text);
        TextView minuteText = view.findViewById(ViewIds.minute_text);
        hourText.setTypeface(MainApplication.getFont());
        minuteText.setTypeface(MainApplication.getFont());

        // Under the dark theme, the selected-item and label text colours and the dialog background
        // are replaced; otherwise the inflated layout's styling is kept.
        if (MainApplication.isDarkThemeActive()) {
            mHourWheel.setSelectedItemTextColor(0xfff5f5f7);
            mMinuteWheel.setSelectedItemTextColor(0xfff5f5f7);
            view.setBackgroundResource(DrawableResources.shape_dialog_black);
            hourText.setTextColor(0xfff5f5f7);
            minuteText.setTextColor(0xfff5f5f7);
        }

        setContentView(view);
        setHeight(Utils.dpToPx(250));
        setWidth(Utils.dpToPx(200));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView positiveButton = view.findViewById(ViewIds.positive_button);
        positiveButton.setTypeface(MainApplication.getFont());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values were already reported as the wheels moved, so the positive button only
                // closes the popup.
                dismiss();
            }
        });

        // Each wheel position equals its value (hour position i is hour i, minute position i is
        // minute i), which lets the listener compute the time from positions alone.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
        mHourWheel.setData(hours);
        mMinuteWheel.setData(minutes);

        OnWheelItemSelectedListener listener = new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // For example, hour position 7 and minute position 30 give 7 * 60 + 30 = 450
                // minutes.
                int currentTime = mHourWheel.getCurrentItemPosition() * 60 + mMinuteWheel.getCurrentItemPosition();

                // With mMaxMinutes 450 and the wheels at 8:15 (495), convertSeconds(27000) is
                // called and the first two entries of its result move the wheels back; the report
                // below then reads the moved positions.
                if (mMaxMinutes > 0 && mMaxMinutes < currentTime) {
                    int[] hourMinute = Utils.convertSeconds(mMaxMinutes * 60);
                    mHourWheel.setSelectedItemPosition(hourMinute[0]);
                    mMinuteWheel.setSelectedItemPosition(hourMinute[1]);

                } else if (mMinMinutes > 0 && mMinMinutes > currentTime) {
                    int[] hourMinute = Utils.convertSeconds(mMinMinutes * 60);
                    mHourWheel.setSelectedItemPosition(hourMinute[0]);
                    mMinuteWheel.setSelectedItemPosition(hourMinute[1]);
                }

                // Reported whenever either wheel selects an item, after any clamping.
                mOnTimeChangedListener.onTimeChange(mHourWheel.getCurrentItemPosition() * 60 + mMinuteWheel.getCurrentItemPosition());

            }
        };

        mHourWheel.setOnItemSelectedListener(listener);
        mMinuteWheel.setOnItemSelectedListener(listener);
    }

    public void setMaxMinutes(int maxMinutes) {
        mMaxMinutes = maxMinutes;
    }

    public void setMinMinutes(int minMinutes) {
        mMinMinutes = minMinutes;
    }

    /**
     * Only the hour and minute in the default time zone are used; the date part of the timestamp
     * has no effect.
     */
    public void setTimeInMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        mHourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
    }

    /**
     * Set time with minute value.
     *
     * @param min Preset time in minutes.
     */
    public void setTimeInMinutes(int min) {
        // The minutes are converted to seconds first, so 125 becomes 7500; entries 0 and 1 of the
        // result set the hour and minute wheels.
        int[] hm = Utils.convertSeconds(min * 60);
        mHourWheel.setSelectedItemPosition(hm[0]);
        mMinuteWheel.setSelectedItemPosition(hm[1]);
    }

    /**
     * Receives minutes since midnight; with these wheels the value ranges from 0 to 1439.
     */
    public interface OnTimeChangedListener {
        void onTimeChange(int minute);
    }
}
