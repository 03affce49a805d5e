/*
 * Shows the currently chosen sound for one of several notification keys and stores a newly picked
 * sound as a URI string. The constructors derive a request code from the key and register the
 * preference with the hosting SettingsActivity. Clicks on the row go to a ClickRouter, and results
 * come back through onActivityResult, which stores the pick and rebinds. On API 26 and later the
 * shown title is read from the notification channel that matches the key, while older versions
 * read the stored string, so on newer systems the text follows the channel rather than what this
 * class stores.
 */
package com.minedor.alarm.preference;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;

import unnamed.SettingsEventListener;
import unnamed.NotificationHelper2;
import unnamed.LayoutResources;
import unnamed.ClickRouter;
import unnamed.ViewIds;

//-- Preference which shows and stores the chosen sound --------------
public class SoundChoicePreferenceCompat extends Preference implements SettingsEventListener {

    /**
     * Holds the text of android:defaultValue, or null from the one-argument constructor. It serves
     * as the fallback label and is also the value stored when None or a system default is picked.
     */
    public final String defaultSound;
    public final int requestCode;

    /**
     * Overwritten on each bind, so these fields hold the views of the most recently bound row.
     */
    public TextView titleView;
    public TextView descriptionView;

    public SoundChoicePreferenceCompat(Context context) {
        super( context );


        defaultSound = null;

        // Takes the low 12 bits of the key's hash and adds 0x400, giving a code from 1024 to 5119.
        // The mask keeps the result non-negative even when Math.abs returns Integer.MIN_VALUE. For
        // example, a hash of 0x12345 gives 0x345, which is 837, plus 1024 for 1861. The range
        // never includes 512, the other code onActivityResult reacts to.
        requestCode = ( Math.abs( String.valueOf( getKey() ).hashCode() ) & 0xFFF ) + 0x400;

        // Registration happens only when the context is a SettingsActivity. With any other
        // context, this object is not registered there.
        if ( context instanceof SettingsActivity ) ((SettingsActivity) context).registerCallback( this );


        setLayoutResource( LayoutResources.sound_preference_layout );
    }

    public SoundChoicePreferenceCompat(Context context, AttributeSet attrs) {
        super( context, attrs );

        TypedArray a = context.obtainStyledAttributes( attrs, new int[]{ android.R.attr.defaultValue } );
        defaultSound = a.getString( 0 );
        a.recycle();

        requestCode = ( Math.abs( String.valueOf( getKey() ).hashCode() ) & 0xFFF ) + 0x400;

        if ( context instanceof SettingsActivity ) ((SettingsActivity) context).registerCallback( this );


        setLayoutResource( LayoutResources.sound_preference_layout );
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled( enabled );
        notifyChanged();
    }

    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder( holder );

        titleView = (TextView) holder.findViewById( ViewIds.title );
        descriptionView = (TextView) holder.findViewById( ViewIds.description );
        final ImageView lock = (ImageView) holder.findViewById( ViewIds.lock );


        if ( titleView != null ){
            titleView.setText( getTitle() );
            titleView.setTypeface( MainApplication.getFont() );

            if ( MainApplication.isDarkThemeActive() ) titleView.setTextColor( 0xfff5f5f7 );
            else titleView.setTextColor( 0xff000000 );
        }

        if ( descriptionView != null ){
            descriptionView.setTypeface( MainApplication.getFont() );

            if ( MainApplication.isDarkThemeActive() ) descriptionView.setTextColor( 0xfff0b36f );

            String text = defaultSound;

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                final NotificationManager notificationManager = (NotificationManager)  getContext().getSystemService( Context.NOTIFICATION_SERVICE );
                final NotificationChannel channel;

                if ( "notification_sound"      .equals( getKey() ) ) channel = NotificationHelper2.getNotificationSoundChannel( notificationManager );
                else if ( "important_sound"        .equals( getKey() ) ) channel = NotificationHelper2.getImportantSoundChannel( notificationManager );
                else if ( "sound_before_the_event" .equals( getKey() ) ) channel = NotificationHelper2.getBeforeEventSoundChannel( notificationManager );
                else if ( "location_sound"         .equals( getKey() ) ) channel = NotificationHelper2.getLocationSoundChannel( notificationManager );
                else channel = NotificationHelper2.getDefaultSoundChannel( notificationManager );

                final Uri sound = channel == null ? null : channel.getSound();

                // With no channel, or a channel without a sound, the default label stays. Sounds
                // whose path ends in /raw/rington or /raw/alert also keep it; other sounds show
                // their ringtone title when RingtoneManager resolves one.
                if ( sound != null ){
                    if ( !sound.getPath().endsWith( "/raw/rington" ) && !sound.getPath().endsWith( "/raw/alert" ) ) {
                        final Ringtone ringtone = RingtoneManager.getRingtone( getContext(), sound );
                        if ( ringtone != null ) text = ringtone.getTitle( getContext() );
                    }
                }
            }
            else{
                // Before API 26 the stored URI string is used. It is skipped when empty or equal
                // to the default label, so the default text stays in those cases.
                final String selected_sound_path = getPersistedString( null );
                if ( !TextUtils.isEmpty( selected_sound_path ) && !TextUtils.equals( selected_sound_path, text ) ){
                    final Uri uri = Uri.parse( selected_sound_path );

                    final Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone( getContext(), uri );

                    if ( ringtone != null ) text = ringtone.getTitle( getContext() );
                }
            }

            descriptionView.setText( text );
        }

        if ( lock != null ) lock.setVisibility( View.GONE );

        holder.itemView.setOnClickListener( new ClickRouter( this, 25 ) );
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Code 512 only rebinds the row, and the key-derived code processes a pick. Every other
        // code is ignored, and so are results that are not RESULT_OK.
        if      ( requestCode == 512 ) notifyChanged();
        else if ( requestCode == this.requestCode ){

            if ( resultCode == Activity.RESULT_OK ){

                final Uri uri = data == null ? null : data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI );

                final String defSound = defaultSound;

                if ( uri == null ){      // null value = None
                    persistString( defSound );
                }
                else{
                    final Uri default_notification = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
                    final Uri default_alarm = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_ALARM );
                    final Uri default_ringtone = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE );

                    // A pick equal to any of the three system default URIs is stored as the
                    // default sound, so a default pick and a None pick store the same value.
                    if ( uri.equals( default_notification ) || uri.equals( default_alarm ) || uri.equals( default_ringtone ) ){
                        persistString( defSound );
                    }
                    else {
                        persistString( uri.toString() );
                    }
                }

                notifyChanged();
            }

        }
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public String getPersistedString(String defaultValue) {
        return super.getPersistedString(defaultValue);
    }
}
