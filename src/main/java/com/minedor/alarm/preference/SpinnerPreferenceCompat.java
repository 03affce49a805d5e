/*
 * Presents a fixed list of text choices from android:entries in a drop-down and stores the chosen
 * position as an int. Construction reads the entries and an int default position from XML. Each
 * bind rebuilds the adapter over that list, selects the stored position or the default, and
 * attaches a SpinnerSelectionListener. setSummary and setEnabled trigger a rebind, and the summary
 * kept in summaryText decides whether an info button is shown.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;

import java.util.ArrayList;

import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.SummaryInfoClickListener;
import unnamed.SpinnerSelectionListener;
import unnamed.ViewIds;

public class SpinnerPreferenceCompat extends Preference {

    public final ArrayList<SpinnerItem> items = new ArrayList<>();
    public final int defaultIndex;
    public int selectedIndex;

    /**
     * Seeded from the summary given at construction, so the info button works without a later
     * setSummary call. The setSummary override keeps it current afterwards.
     */
    public CharSequence summaryText;

    public AdapterView.OnItemSelectedListener itemSelectedListener;


    public SpinnerPreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        summaryText = getSummary();

        final int[] ATTRS_ENTRIES = { android.R.attr.entries };
        final int[] ATTRS_DEFVALUE = { android.R.attr.defaultValue };

        TypedArray a = context.obtainStyledAttributes( attrs, ATTRS_ENTRIES );
        final CharSequence[] tms = a.getTextArray( 0 );

        // Without an entries attribute the list stays empty, and the spinner then has nothing to
        // select.
        if ( tms != null ) for( CharSequence tm : tms ) items.add( new SpinnerItem( tm.toString() ) );

        TypedArray defaults = context.obtainStyledAttributes( attrs, ATTRS_DEFVALUE );
        // Reads android:defaultValue as an int position, using 0 when it is absent.
        defaultIndex = defaults.getInt( 0, 0 );

        a.recycle();
        defaults.recycle();

        setLayoutResource( LayoutResources.spiner_preference_layout );
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled( enabled );
        notifyChanged();
    }

    @Override
    public final void setSummary(CharSequence summary) {
        super.setSummary( summary );

        summaryText = summary;
        notifyChanged();
    }


    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        final TextView title = (TextView) holder.findViewById( ViewIds.title );
        final ImageView info_button = (ImageView) holder.findViewById( ViewIds.info_button );
        final Spinner spinner = (Spinner) holder.findViewById( ViewIds.spinner );

        if ( title != null ){
            title.setText( getTitle() );
            title.setTypeface( MainApplication.getFont() );
            // The title colour is set in both themes, so a rebound view never keeps a colour left
            // over from the other theme.
            title.setTextColor( MainApplication.isDarkThemeActive() ? 0xfff5f5f7 : 0xff1c1c1e );
        }

        if ( info_button != null ){
            // The info button needs a non-empty summaryText and an enabled row. Otherwise it is
            // hidden and its listener removed.
            if ( !TextUtils.isEmpty( summaryText ) && isEnabled() ){

                info_button.setVisibility( View.VISIBLE );
                info_button.setOnClickListener( new SummaryInfoClickListener( 7, this, summaryText ));
            }
            else{
                info_button.setVisibility( View.GONE );
                info_button.setOnClickListener( null );
            }
        }


        if ( spinner != null ){
            spinner.setAdapter( new SpinnerAdapter( getContext(), items ) );

            if ( MainApplication.isDarkThemeActive() ){
                spinner.setPopupBackgroundDrawable( getContext().getResources().getDrawable( DrawableResources.shape_dialog_black ) );
            }
            else{
                spinner.setPopupBackgroundDrawable( getContext().getResources().getDrawable( DrawableResources.shape_dialog_gray ) );
            }

            spinner.setEnabled( isEnabled() );

            // A stored index always wins, and defaultIndex is used only when nothing is stored.
            // For example, with entries A, B and C, defaultValue 1 and nothing stored,
            // selectedIndex is 1 and B is shown.
            selectedIndex = getPersistedInt( defaultIndex );

            // Selecting without animation, and only on a difference, leaves a spinner that is
            // already at the stored position untouched.
            if ( spinner.getSelectedItemPosition() != selectedIndex ){
                spinner.setSelection( selectedIndex, false );
            }

            spinner.setOnItemSelectedListener( new SpinnerSelectionListener( this, 5 ) );
        }


    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public boolean persistInt(int value) {
        return super.persistInt(value);
    }
}
