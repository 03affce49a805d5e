/*
 * Shows a row of colour choices for a widget colour setting, plus a preview circle painted in the
 * persisted colour. On bind, all children of the circle container share one click dispatcher that
 * also holds the preview view. persistInt is widened to public so that outside code can store the
 * chosen value, and setCircleColor repaints the preview. Transparent is the fallback when nothing
 * is stored.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;

import unnamed.ClickDispatcher2;
import unnamed.ColorIds;
import unnamed.LayoutResources;
import unnamed.ViewIds;

public class WidgetColorPreferenceCompat extends Preference {

    public WidgetColorPreferenceCompat(Context context) {
        super(context);
        setLayoutResource(LayoutResources.preference_widget_color);
    }

    public WidgetColorPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutResources.preference_widget_color);
    }

    /**
     * The holder's background must be a GradientDrawable or the cast fails. Transparent is painted
     * white and the semi_white resource colour light grey instead of their literal values; every
     * other colour is painted as is.
     */
    public final void setCircleColor(final ViewGroup valueHolder, int color) {
        if( valueHolder == null ) return;

        final GradientDrawable gd = (GradientDrawable) valueHolder.getBackground();

        if( color == Color.TRANSPARENT ) {
            gd.setColor(Color.WHITE);
        } else if( color == getContext().getResources().getColor(ColorIds.semi_white) ) {
            gd.setColor(Color.LTGRAY);
        } else {
            gd.setColor(color);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final TextView titleView = (TextView) holder.findViewById(ViewIds.title_view);
        final ViewGroup valueHolder = (ViewGroup) holder.findViewById(ViewIds.value_holder);
        final ViewGroup circleContainer = (ViewGroup) holder.findViewById(ViewIds.circle_container);

        if( titleView != null ) {
            titleView.setText(getTitle());
            titleView.setTypeface(MainApplication.getFont());

            if( MainApplication.isDarkThemeActive() ) {
                titleView.setTextColor(0xfff5f5f7);
            } else {
                titleView.setTextColor(isEnabled() ? Color.BLACK : Color.LTGRAY);
            }
        }

        if( circleContainer != null ) {
            // One listener instance serves every colour choice; the preview holder it receives may
            // be null if the layout lacks that view.
            final View.OnClickListener clickListener = new ClickDispatcher2(10, this, valueHolder);

            for( int i = 0; i < circleContainer.getChildCount(); ++i ) {
                // A disabled row gets null listeners, so taps on the choices do nothing and stale
                // listeners from an earlier bind are cleared.
                circleContainer.getChildAt(i).setOnClickListener(isEnabled() ? clickListener : null);
            }
        }

        // With nothing persisted the value is Color.TRANSPARENT, which setCircleColor previews as
        // white.
        setCircleColor(valueHolder, getPersistedInt(Color.TRANSPARENT));
    }

    @Override
    public final void setEnabled( boolean enabled ) {
        super.setEnabled(enabled);
        notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}
