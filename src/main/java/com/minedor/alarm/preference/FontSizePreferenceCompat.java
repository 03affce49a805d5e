/*
 * Shows a font-size row with a title, a value label and a seek bar limited to positions 0 through
 * 9, and keeps its colours in step with the enabled state and the app's dark theme. Each bind
 * reads the stored position as an int. It shows the size returned by Utils.getGlobalUpperFontSize
 * in the label, both as its text and as the label's own text size, and hands the preference and
 * label to a FontSizeSeekListener2. Changes to enablement go through notifyChanged, which makes
 * the list bind the row again, so onBindViewHolder is where every visible state is rebuilt.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import unnamed.DrawableResources;
import unnamed.FontSizeSeekListener2;
import unnamed.LayoutResources;
import unnamed.ViewIds;

/**
 * Class implements custom preference which provides a "slider"-like font size selector.
 */

public class FontSizePreferenceCompat extends Preference {

    public boolean size_changed;

    public FontSizePreferenceCompat(Context context) {
        super( context );

        setLayoutResource( LayoutResources.font_size_preference_layout );
    }

    public FontSizePreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        setLayoutResource( LayoutResources.font_size_preference_layout );
    }

    /**
     * Requests a rebind so that the colours and the row's enabled flag follow the new state, since
     * both are set only during binding.
     */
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


        // Disabled rows get a grey title and a disabled item view. The enabled branch sets both
        // the colour and the enabled flag back, because the same views can be bound again after
        // being disabled.
        if ( !isEnabled() ) {
            if ( title_view != null ) title_view.setTextColor( Color.LTGRAY );
            holder.itemView.setEnabled( false );
        }
        else {
            if ( MainApplication.isDarkThemeActive() ){
                if ( title_view != null ) title_view.setTextColor( 0xfff5f5f7 );
                if ( value_holder != null ){
                    value_holder.setBackgroundResource( DrawableResources.frame_mojave );
                    value_holder.setTextColor( 0xfff5f5f7 );
                }
            }
            else {
                if ( title_view != null ) title_view.setTextColor( 0xff000000 );
            }
            holder.itemView.setEnabled(true);
        }


        if ( seek_bar != null && value_holder != null ){
            // The stored int is a seek position, not a size, and it is 0 when nothing is stored.
            // The label text comes from the global size instead, so the bar and the label are read
            // from two different sources.
            final int value = getPersistedInt( 0 ); // index

            final int txt_size = Utils.getGlobalUpperFontSize( null );

            value_holder.setText( String.valueOf( txt_size ) );
            value_holder.setTextSize( txt_size );

            // setMin exists only from API 26. Older seek bars already start at 0, so both paths
            // give the range 0 to 9.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                seek_bar.setMin( 0 );
            }

            seek_bar.setMax( 9 );

            // The old listener is detached before the progress is set, so moving the bar to the
            // stored position during binding is not reported as a user change. A fresh listener is
            // attached afterwards.
            seek_bar.setOnSeekBarChangeListener( null );

            if ( seek_bar.getProgress() != value ) seek_bar.setProgress( value );

            seek_bar.setOnSeekBarChangeListener( new FontSizeSeekListener2( this, value_holder ) );
        }

    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}
