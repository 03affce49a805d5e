/*
 * A Spinner that calls onItemSelected even when the already selected position is selected again,
 * which the base Spinner does not report.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NDSpinner extends Spinner {

    public NDSpinner(Context context) {
            super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
            // Compared before the super call, because that call changes the selection. Without a
            // listener, reselecting the same position reports nothing.
            boolean sameSelected = position == getSelectedItemPosition();
            super.setSelection(position);
            // For a new position the base class delivers the callback itself, so this manual call
            // is made only for a repeated selection.
            if (sameSelected && getOnItemSelectedListener() != null)
                    getOnItemSelectedListener()
                                    .onItemSelected(this, getSelectedView(),
                                                    position, getSelectedItemId());
    }

    @Override
    public void setSelection(int position, boolean animate) {
            // Same check as the single-argument overload, for the animated variant.
            boolean sameSelected = position == getSelectedItemPosition();
            super.setSelection(position, animate);
            if (sameSelected && getOnItemSelectedListener() != null)
                    getOnItemSelectedListener()
                                    .onItemSelected(this, getSelectedView(),
                                                    position, getSelectedItemId());
    }
}
