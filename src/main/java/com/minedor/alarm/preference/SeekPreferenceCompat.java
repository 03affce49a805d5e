/*
 * Shows a numeric preference as a title, a value label and a seek bar, and stores the number as an
 * int under the preference key. Each bind reads the stored number into the public value field,
 * using 0 when nothing is stored, and writes it into the label. It then sizes the bar according to
 * the key and attaches a SeekBarListener holding this preference and the label. setEnabled
 * triggers a rebind so that the colours and the bar's enabled flag follow the new state.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;

import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.SeekBarListener;
import unnamed.ViewIds;

public class SeekPreferenceCompat extends Preference {

    public int value;

    public SeekPreferenceCompat(Context context) {
        super( context );

        setLayoutResource( LayoutResources.seek_preference_layout );
    }

    public SeekPreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        setLayoutResource( LayoutResources.seek_preference_layout );
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled( enabled );
        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        final TextView title_view = (TextView) holder.findViewById( ViewIds.title_view );
        final TextView value_holder = (TextView) holder.findViewById( ViewIds.value_holder );
        final SeekBar  seek_bar   = (SeekBar)  holder.findViewById( ViewIds.seek_bar );


        if ( title_view != null ){
            title_view.setText( getTitle() );
            title_view.setTypeface( MainApplication.getFont() );
        }

        if ( value_holder != null ){
            value_holder.setTypeface( MainApplication.getFont() );
        }

        // Only the title reflects the disabled state here. The item view's enabled flag is left
        // untouched, and the bar itself is disabled further down instead.
        if ( !isEnabled() ) {
            if ( title_view != null ) title_view.setTextColor( Color.LTGRAY );
        }
        else {
            if ( MainApplication.isDarkThemeActive() ){
                if ( value_holder != null ){
                    value_holder.setBackgroundResource( DrawableResources.frame_mojave );
                    value_holder.setTextColor( 0xfff5f5f7 );
                }
                if ( title_view != null ) title_view.setTextColor( 0xfff5f5f7 );
            }
            else{
                if ( title_view != null ) title_view.setTextColor( 0xff000000 );
            }
        }

        if (seek_bar != null && value_holder != null) {
            value = getPersistedInt( 0 );
            value_holder.setText( String.valueOf( value ) );

            // Two keys get fixed maxima: 59 for reminder_alert_duration and 120 for
            // reminder_alarm_repetition. Any other key keeps the bar's current maximum.
            if ("reminder_alert_duration".equals( getKey() )) seek_bar.setMax( 59 );
            else if ("reminder_alarm_repetition".equals( getKey() )) seek_bar.setMax( 120 );

            seek_bar.setEnabled( isEnabled() );
            seek_bar.setProgress( value );
            seek_bar.setOnSeekBarChangeListener( new SeekBarListener( this, value_holder ) );
        }
    }

    /** Public so the row's seek bar listener can store the value. */
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}
