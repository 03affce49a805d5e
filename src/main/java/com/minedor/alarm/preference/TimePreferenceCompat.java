/*
 * Shows a time value stored as a long under the preference key, formatted by Utils.getStringTime.
 * When nothing is stored it falls back to MainApplication.getBirthdaysTime(). Each bind sets theme
 * or disabled colours, and only on an enabled row it attaches a TimePickerClickListener. That
 * listener is given this preference, the time read at that bind and the time view. Because
 * notifyChanged rebinds, a newly stored value reaches both the label and the next listener.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import unnamed.LayoutResources;
import unnamed.TimePickerClickListener;
import unnamed.ViewIds;

/**
 * Class implements custom time preference.
 */
public class TimePreferenceCompat extends Preference {



    public TimePreferenceCompat(Context context) {
        super( context );

        setLayoutResource( LayoutResources.time_preference_layout );
    }

    public TimePreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        setLayoutResource( LayoutResources.time_preference_layout );
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled( enabled );
        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        final TextView title_view = (TextView) holder.findViewById( ViewIds.title );
        final TextView time_view = (TextView) holder.findViewById( ViewIds.description );

        // Storage is read on every bind, so the label always shows the current stored value.
        final long time = getPersistedLong( MainApplication.getBirthdaysTime() );

        if ( title_view != null ){
            title_view.setText( getTitle() );
            title_view.setTypeface( MainApplication.getFont() );
        }

        if ( time_view != null ){
            time_view.setTypeface( MainApplication.getFont() );
            time_view.setText( Utils.getStringTime( time ) );
        }


        // Disabled rows grey both texts, disable the item view and get no click listener below.
        // The enabled branch restores all three, because the same views may be bound again.
        if ( !isEnabled() ) {
            if ( title_view != null ) title_view.setTextColor( Color.LTGRAY );
            if ( time_view != null ) time_view.setTextColor( Color.LTGRAY );
            holder.itemView.setEnabled( false );
        }
        else {
            if ( MainApplication.isDarkThemeActive() ){
                if ( title_view != null ) title_view.setTextColor( 0xfff5f5f7 );
                if ( time_view != null ) time_view.setTextColor( 0xfff0b36f );
            }
            else {
                if ( title_view != null ) title_view.setTextColor( 0xff000000 );
                if ( time_view != null ) time_view.setTextColor( 0xff2563eb );
            }
            holder.itemView.setEnabled(true);
        }


        // Passing null on disabled rows matters, because an item view from an earlier enabled bind
        // would otherwise still carry the previous listener.
        holder.itemView.setOnClickListener( isEnabled() ? new TimePickerClickListener( this, time, time_view ) : null );

    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public boolean persistLong(long value) {
        return super.persistLong(value);
    }
}
