/*
 * Shows a boolean setting as a title, an optional info or icon button and a toggle button, and
 * stores the state under the preference key. Each bind reloads checked from storage, using
 * defaultChecked when nothing is stored. It applies the theme, any custom title colour and the
 * disabled styling, then reattaches a CheckedChangeHandler. setChecked, setSummary and setEnabled
 * each end in notifyChanged, so state changes become visible through the next bind rather than by
 * touching views directly.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;

import unnamed.CheckedChangeHandler;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.SummaryInfoClickListener;
import unnamed.ViewIds;

public class TogglePreferenceCompat extends Preference {

    public boolean checked;
    /**
     * False for the one-argument constructor. Otherwise android:defaultValue is read as a boolean,
     * and it is false when absent.
     */
    public final boolean defaultChecked;
    /**
     * When set, the button shows this image with no click action, taking priority over the summary
     * info button.
     */
    public Integer iconResource;
    /**
     * When set, replaces the theme colour of the title on enabled rows. Disabled rows ignore it.
     */
    public Integer textColor;
    public CharSequence summaryText;

    public boolean autoToggle = true;



    public TogglePreferenceCompat(Context context) {
        super( context );

        defaultChecked = false;

        setLayoutResource( LayoutResources.toggle_preference_layout );
    }

    public TogglePreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        final TypedArray a = context.obtainStyledAttributes( attrs, new int[]{ android.R.attr.defaultValue } );
        defaultChecked = a.getBoolean( 0, false );
        a.recycle();

        setLayoutResource( LayoutResources.toggle_preference_layout );
    }

    @Override
    public final void setSummary(CharSequence summary) {
        super.setSummary( summary );

        summaryText = summary;

        notifyChanged();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled( enabled );

        notifyChanged();
    }

    /**
     * The value is stored first, then mirrored in checked and the row rebound. Since the bind
     * reads storage again, storage decides the shown state.
     */
    public final void setChecked(boolean value) {
        persistBoolean( value );

        checked = value;

        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        final TextView title = (TextView) holder.findViewById( ViewIds.title );
        final ImageView info_button = (ImageView) holder.findViewById( ViewIds.info_button );
        final ToggleButton toggle = (ToggleButton) holder.findViewById( ViewIds.toggle );


        // Any value other code has put in checked is overwritten here by the stored one.
        checked      = getPersistedBoolean( defaultChecked );


        if ( title != null ){
            title.setText( getTitle() );
            title.setTypeface( MainApplication.getFont() );

            if ( !isEnabled() ){
                title.setTextColor( MainApplication.isDarkThemeActive() ? 0xff98989d : Color.LTGRAY );
            }
            else {
                if ( textColor != null ) title.setTextColor( textColor.intValue() );
                else title.setTextColor( MainApplication.isDarkThemeActive() ? 0xfff5f5f7 : 0xff1c1c1e );
            }
        }

        if ( info_button != null ){

            // An icon is shown even on disabled rows, while the summary button below needs a
            // non-empty summary and an enabled row.
            if ( iconResource != null ){ // icon

                info_button.setImageResource( iconResource.intValue() );
                info_button.setVisibility( View.VISIBLE );
                info_button.setOnClickListener( null );
            }
            else if ( !TextUtils.isEmpty( summaryText ) && isEnabled() ){

                info_button.setVisibility( View.VISIBLE );
                info_button.setOnClickListener( new SummaryInfoClickListener(8, this, summaryText ));
            }
            else{
                info_button.setVisibility( View.GONE );
                info_button.setOnClickListener( null );
            }
        }

        if ( toggle != null ){
            if ( MainApplication.isDarkThemeActive() ) toggle.setBackgroundResource( DrawableResources.toggle_selector_dark );
            else toggle.setBackgroundResource( DrawableResources.toggle_selector );

            // The handler is removed before setChecked, so restoring the stored state during
            // binding does not reach it. A fresh handler is attached afterwards.
            toggle.setOnCheckedChangeListener( null );

            toggle.setVisibility( View.VISIBLE );
            toggle.setEnabled( isEnabled() );
            // Disabled toggles are drawn at 45% opacity in addition to being disabled.
            toggle.setAlpha( isEnabled() ? 1f : 0.45f );

            toggle.setChecked( checked );
            toggle.setOnCheckedChangeListener( new CheckedChangeHandler( this, 0 ) );

        }

    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public boolean persistBoolean(boolean value) {
        return super.persistBoolean(value);
    }
}
