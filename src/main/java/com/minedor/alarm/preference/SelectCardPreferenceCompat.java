/*
 * Offers a drop-down for choosing one card from the card work table and stores the chosen card id
 * as a string. The list starts with a "not chosen" entry whose id is null. The item list is filled
 * from the constructors and reused on every bind. Each bind builds a new SpinnerAdapter over it,
 * matches the stored id to an entry, selects that position and attaches a
 * SpinnerItemSelectedListener carrying the id read at that bind. An info button beside the title
 * is offered only when a summary is set and the row is enabled.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;

import java.util.ArrayList;

import unnamed.DrawableResources;
import unnamed.SummaryInfoClickListener;
import unnamed.LayoutResources;
import unnamed.SpinnerItemSelectedListener;
import unnamed.StringIds;
import unnamed.ViewIds;

public class SelectCardPreferenceCompat extends Preference {

    public final ArrayList<SpinnerItem> items = new ArrayList<>();

    public SelectCardPreferenceCompat(Context context) {
        super( context );

        loadItems();
    }

    public SelectCardPreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        loadItems();
    }

    /**
     * Reads every T_CARD row into a SpinnerItem of id and title, then inserts the empty choice at
     * index 0, so cards occupy positions 1 onward. The list is not cleared first, so each further
     * call appends another full set. The method also sets the layout, which the constructors rely
     * on because they do not set it themselves.
     */
    public final void  loadItems(){
        setLayoutResource( LayoutResources.spiner_preference_layout );

        ElementArray<Tables.T_CARD> elements = new ElementArray<>( );
        Tables.T_CARD.getWorkTable( elements );

        for( Tables.T_CARD e : elements ) items.add( new SpinnerItem( e.N_ID, e.N_TITLE ) );
        //-- first Element - not chosen --------
        items.add( 0, new SpinnerItem( null, getContext().getString( StringIds.not_chosen ) ) );
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        final Spinner spinner = (Spinner) holder.findViewById( ViewIds.spinner );

        final TextView title = (TextView) holder.findViewById( ViewIds.title );
        final ImageView info_button = (ImageView) holder.findViewById( ViewIds.info_button );
        final CharSequence summary = getSummary();

        if ( title != null ){
            title.setTypeface( MainApplication.getFont() );
            title.setText( getTitle() );
            if ( MainApplication.isDarkThemeActive() ) title.setTextColor( 0xfff5f5f7 );
        }

        if ( info_button != null ){
            // Without a summary, or on a disabled row, the button is hidden and its click listener
            // removed. This keeps a rebound view from holding an old handler.
            if ( !TextUtils.isEmpty( summary ) && isEnabled() ){

                info_button.setVisibility( View.VISIBLE );
                info_button.setOnClickListener( new SummaryInfoClickListener( 1, this, summary ) );
            }
            else{
                info_button.setVisibility( View.GONE );
                info_button.setOnClickListener( null );
            }
        }



        if ( spinner != null ){
            SpinnerAdapter adapter = new SpinnerAdapter( getContext(), items );
            spinner.setAdapter( adapter );

            if ( MainApplication.isDarkThemeActive() ){
                spinner.setPopupBackgroundDrawable( getContext().getResources().getDrawable( DrawableResources.shape_dialog_black ) );
            }
            else{
                spinner.setPopupBackgroundDrawable( getContext().getResources().getDrawable( DrawableResources.shape_dialog_gray ) );
            }

            spinner.setEnabled( isEnabled() );

            // When the lookup yields no item, position 0, the empty choice, is selected. An item
            // that indexOf cannot find gives -1, and the spinner is then left at its current
            // position.
            String selected_id = getPersistedString( null );

            SpinnerItem sel_item = adapter.getItemForId( selected_id );

            int sel_pos = sel_item == null ? 0 : items.indexOf( sel_item );

            if ( sel_pos >= 0 ){
                // Selecting with animation off, and only when the position differs, leaves a
                // spinner that already shows the stored choice untouched.
                if ( spinner.getSelectedItemPosition() != sel_pos ) spinner.setSelection( sel_pos, false );
            }

            spinner.setOnItemSelectedListener( new SpinnerItemSelectedListener( this, selected_id ) );
        }


    }

    /** Public so the row's spinner listener can store the chosen id. */
    @Override
    public boolean persistString(String value) {
        return super.persistString(value);
    }
}
