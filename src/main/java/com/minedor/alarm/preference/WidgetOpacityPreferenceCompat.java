/*
 * Presents a widget opacity setting as a row of choices plus a label that shows the current level
 * as a percentage. Each constructor resolves the reference colours from resources once.
 * setOpacityLabel compares the persisted colour with them to pick the text "0", "25", "75" or
 * "100" and tints the label background with that colour. Binding styles the title, gives all
 * choices one shared click dispatcher while enabled, and reads the stored value with white as the
 * fallback.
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

public class WidgetOpacityPreferenceCompat extends Preference {
    /**
     * Resolved at construction, so each bind compares against fixed ints instead of reading
     * resources again.
     */
    public final int transparentColor;
    public final int semi25Color;
    public final int semi75Color;
    public final int semi100Color;

    public WidgetOpacityPreferenceCompat(Context context) {
        super(context);
        transparentColor = context.getResources().getColor(ColorIds.transparent);
        semi25Color  = context.getResources().getColor(ColorIds.white_semi_25);
        semi75Color  = context.getResources().getColor(ColorIds.white_semi_75);
        semi100Color = context.getResources().getColor(ColorIds.white_semi_100);
        setLayoutResource(LayoutResources.preference_widget_opacity);
    }

    public WidgetOpacityPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        transparentColor = context.getResources().getColor(ColorIds.transparent);
        semi25Color  = context.getResources().getColor(ColorIds.white_semi_25);
        semi75Color  = context.getResources().getColor(ColorIds.white_semi_75);
        semi100Color = context.getResources().getColor(ColorIds.white_semi_100);
        setLayoutResource(LayoutResources.preference_widget_opacity);
    }

    public final void setOpacityLabel(TextView label, int color) {
        if( label == null ) return;

        // Matching uses exact int equality, and any colour other than the three checked ones falls
        // to the else branch and reads "100". Example: with nothing stored, getPersistedInt
        // returns Color.WHITE, which shows "100" unless it equals one of those three resource
        // colours.
        if( color == transparentColor )
            label.setText("0");
        else if( color == semi25Color )
            label.setText("25");
        else if( color == semi75Color )
            label.setText("75");
        else
            label.setText("100");

        // The label background must be a GradientDrawable. It is tinted with the raw stored
        // colour, without the substitutions that WidgetColorPreferenceCompat makes.
        GradientDrawable gd = (GradientDrawable) label.getBackground();
        gd.setColor(color);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final TextView titleView = (TextView) holder.findViewById(ViewIds.title_view);
        final TextView valueHolder = (TextView) holder.findViewById(ViewIds.value_holder);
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
            // Unlike the colour preference, the dispatcher here receives the percentage label as
            // its target view.
            final View.OnClickListener clickListener = new ClickDispatcher2(11, this, valueHolder);

            for( int i = 0; i < circleContainer.getChildCount(); ++i ) {
                // Disabled rows get null listeners, which also clears listeners from an earlier
                // bind.
                circleContainer.getChildAt(i).setOnClickListener(isEnabled() ? clickListener : null);
            }
        }

        // White is the fallback when nothing is persisted, and it reaches the "100" branch unless
        // it equals a checked colour.
        setOpacityLabel(valueHolder, getPersistedInt(Color.WHITE));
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
