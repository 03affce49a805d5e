/*
 * Turns geofence transition broadcasts from Google Play location services into reminder
 * notifications. On enter or dwell it loads reminders of geolocation type 0, and on exit reminders
 * of type 1, each found by the geofence request id. It then calls showNotification for each
 * reminder that is not done, not marked removed and still inside its time window. showNotification
 * builds the notification: it picks the icon, sound and channel from preferences and reminder
 * flags, adds open, dismiss and done actions and, for important reminders, a full-screen activity.
 * It may also hand the reminder to the alarm scheduler. The context field is stored by onReceive
 * and read by showNotification, so showNotification only works after onReceive has run on the same
 * instance.
 */
package com.minedor.alarm.geolocation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.notification.RepetitionBroadcast;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Locale;

import unnamed.AlarmPolicy;
import unnamed.AlarmScheduler;
import unnamed.ChannelBuilderHelper;
import unnamed.DrawableResources;
import unnamed.StringIds;
import unnamed.TextJoiner;

public class GeofenceReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive and read by showNotification; it stays null until the
     * first broadcast arrives.
     */
    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainApplication.logDebug( "******************* Receive GEOFANCE *******************");
        this.context = context;
        // Sets the application context when it is still null, because showNotification and
        // RepetitionBroadcast read preferences and resources through MainApplication.
        if ( MainApplication.getAppContext() == null ) MainApplication.initContext(context.getApplicationContext());
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Stops when the intent yields no geofencing event, so nothing below has to check for
        // null.
        if ( geofencingEvent == null ) {
            MainApplication.logDebug( "GEOFENCE invalid event");
            return;
        }
        // On a location services error the event is only logged and no reminder is shown.
        if (geofencingEvent.hasError()) {
            final int errorCode = geofencingEvent.getErrorCode();
            MainApplication.logDebug( "GEOFENCE Location Services error: " + errorCode);
        }
        else {
            final int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Enter and dwell are handled the same way, and both only match reminders whose
            // geolocation type is 0.
            if (Geofence.GEOFENCE_TRANSITION_ENTER == geofenceTransition || Geofence.GEOFENCE_TRANSITION_DWELL == geofenceTransition) {
                MainApplication.logDebug( "GEOFENCE ENTER");
                // False for the first reminder that passes the filter and true for every later
                // one, even when that first one was not shown. With reminders A, B and C triggered
                // together, A may play a sound, while B and C are forced onto the silent channel
                // in showNotification.
                boolean star = false;
                for (final Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
                    // The geofence request id doubles as the reminder's database id.
                    final Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, geofence.getRequestId());
                    if ( reminder != null
                            && !reminder.N_DONE
                            && !reminder.N_REMOVE_MARKER
                            && reminder.N_GEOLOCATION_TYPE == 0 ) {
                        // Shown when no time is set (N_TIME 0), when place-and-time is 1, or when
                        // the time is still ahead. A reminder whose time has passed and whose
                        // place-and-time is 0 is skipped, but it still sets star.
                        if ( reminder.N_TIME == 0 || reminder.N_PLACE_AND_TIME == 1 || System.currentTimeMillis() < reminder.N_TIME ) {
                            showNotification(reminder, star);
                        }
                        star = true;
                    }
                }
            }

            // A separate if rather than an else, but a transition has a single value, so at most
            // one of the two blocks runs per broadcast.
            if (Geofence.GEOFENCE_TRANSITION_EXIT == geofenceTransition) {
                MainApplication.logDebug( "GEOFENCE EXIT");
                boolean star = false;
                for (final Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
                    final Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, geofence.getRequestId());
                    if ( reminder != null
                            && !reminder.N_DONE
                            && !reminder.N_REMOVE_MARKER
                            && reminder.N_GEOLOCATION_TYPE == 1 ) {
                        if ( reminder.N_TIME == 0 || reminder.N_PLACE_AND_TIME == 1 || System.currentTimeMillis() < reminder.N_TIME ) {
                            showNotification(reminder, star);
                            // Only exit reminders without a time get repeat alarms, and
                            // scheduleRepetition itself does nothing when the repetition
                            // preference is 0.
                            if ( reminder.N_TIME == 0 ) {
                                RepetitionBroadcast.scheduleRepetition( reminder );
                            }
                        }
                        star = true;
                    }
                }
            }
        }
    }

    /**
     * Builds and posts one notification for the reminder under its N_NOTIFICATION_ID. When star is
     * true, the silent channel is used unless Do Not Disturb or silent mode already decided the
     * channel.
     */
    public final void showNotification( final Tables.T_REMINDER reminder, final boolean star ){
        final Context context = this.context;

        final Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);

        // Falls back to the grey clock icon when there is no card or when the card's image has no
        // notification icon (translation returns 0).
        int iconresId = DrawableResources.ic_clock_gray_notification;

        if ( card != null ) {
            final int resId = Utils.translateIconNotification(card.N_IMAGE_ID);
            if( resId != 0 ) iconresId = resId;
        }

        // Opens the tablet or phone activity with the reminder packed as a bundle; SINGLE_TOP with
        // CLEAR_TOP brings an existing instance forward instead of stacking a new one.
        final Intent mainActivity = new Intent( context, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class );
        mainActivity.putExtra("reminder", Utils.classToBungle(reminder));
        mainActivity.setAction( "com.minedor.alarm.ACTION_SHOW_REMINDER" );
        mainActivity.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // The content, delete and done pending intents all use N_NOTIFICATION_ID as the request
        // code. They still stay distinct because one is an activity and the broadcasts carry
        // different actions.
        final PendingIntent contentIntent = Utils.getActivityPIntent( context, reminder.N_NOTIFICATION_ID, mainActivity );

        // Fired as the delete intent when the user dismisses the notification.
        final Intent cancelIntent = new Intent( MainApplication.ACTION_CANCEL );
        cancelIntent.putExtra("reminder", Utils.classToBungle(reminder));
        cancelIntent.setClass( context, TransferReciever.class );
        final PendingIntent cancelPIntent = Utils.getBroadcastPIntent( context, reminder.N_NOTIFICATION_ID, cancelIntent);

        // The same done intent backs both the phone action button and the wearable action further
        // down.
        final Intent transferDoneIntent = new Intent( MainApplication.ACTION_TRANSFER_DONE );
        transferDoneIntent.setClass( context, TransferReciever.class );
        transferDoneIntent.putExtra("reminder",  Utils.classToBungle(reminder));
        final PendingIntent transferPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, transferDoneIntent);

        final String dickr = Utils.constructGeolocation(reminder);

        // The collapsed text shows the note when there is one, otherwise the geolocation
        // description; the expanded text combines both.
        final String text = TextUtils.isEmpty(reminder.N_NOTE) ? dickr : reminder.N_NOTE;

        // Read up front; together with silence it decides whether AlarmScheduler gets the reminder
        // at the end.
        final boolean alarmsPermitted = AlarmPolicy.areAlarmsPermitted(context);

        // Defaults used when Do Not Disturb is active: silent channel, no sound and no scheduled
        // alarm.
        boolean silence = false;
        String channelId = "reminders_notification_silent";
        Uri alarmSound = null;

        if ( MainApplication.isDoNotDisturbActive() == false ) {

            // Before-event case: the event is still ahead and a lead time is set. The
            // "sound_before_the_event" preference is used, or the bundled ringtone when it is
            // unset or equals the localized default label.
            if ( System.currentTimeMillis() < reminder.N_TIME && reminder.N_BEFORE_TIME != 0 ){
                final String alarm = MainApplication.getPreferences().getString( "sound_before_the_event", null);
                alarmSound = alarm == null || alarm.equals( MainApplication.getAppContext().getString( StringIds.default_ ) ) ? Uri.parse("android.resource://com.minedor.alarm/raw/rington") : Uri.parse(alarm);
                channelId = "reminders_notification_before_event";
            }else{

                // Silent mode, or speaking in voice, picks the silent channel matching importance
                // and sets silence. The voice test groups as (global voice on and reminder value
                // 0) or reminder value 1, because && binds tighter than ||.
                if ( MainApplication.getSilentMode() > 0 ) {
                    channelId = reminder.N_IMPORTANT == false ? "reminders_notification_silent" : "reminders_notification_important_silent";
                    silence = true;
                }else if ( MainApplication.isSpeakInVoice() && reminder.N_SPEAK_IN_VOICE == 0
                        || reminder.N_SPEAK_IN_VOICE == 1 ){
                    channelId = reminder.N_IMPORTANT == false ? "reminders_notification_silent" : "reminders_notification_important_silent";
                    silence = true;
                }else{

                    // A reminder after the first in one geofence batch goes to the plain silent
                    // channel with silence left false, so it never reaches the scheduler.
                    if ( star ) {
                        channelId = "reminders_notification_silent";
                    }else if ( !TextUtils.isEmpty(reminder.N_SOUND_URL) ){
                        // The custom URI is kept only for the pre-O setSound call. The channel is
                        // silent and silence is true, which lets the AlarmScheduler branch below
                        // run.
                        alarmSound = Uri.parse(reminder.N_SOUND_URL);
                        channelId = reminder.N_IMPORTANT == false ? "reminders_notification_silent" : "reminders_notification_important_silent";
                        silence = true;

                    }else{
                        // With no card ringtone, the sound preference is chosen by importance
                        // first, then the geolocation flag, then the default. Each falls back to a
                        // bundled raw sound when unset or equal to the default label.
                        final String ringtoneUri = Tables.T_CARD.getRingtone(reminder.N_CARD_ID);
                        if ( ringtoneUri == null || TextUtils.isEmpty(ringtoneUri) ){
                            if (reminder.N_IMPORTANT) {
                                String uri = MainApplication.getPreferences().getString("important_sound", null);
                                alarmSound = Uri.parse(uri == null || uri.equals(MainApplication.getAppContext().getString(StringIds.default_)) ? "android.resource://com.minedor.alarm/raw/alert" : uri);
                                channelId = "reminders_notification_important";
                            } else if (reminder.N_GEOLOCATION) {
                                String uri = MainApplication.getPreferences().getString("location_sound", null);
                                alarmSound = Uri.parse(uri == null || uri.equals(MainApplication.getAppContext().getString(StringIds.default_)) ? "android.resource://com.minedor.alarm/raw/rington" : uri);
                                channelId = "reminders_notification_location";

                            } else {
                                String uri = MainApplication.getPreferences().getString("notification_sound", null);
                                alarmSound = Uri.parse(uri == null || uri.equals(MainApplication.getAppContext().getString(StringIds.default_)) ? "android.resource://com.minedor.alarm/raw/rington" : uri);
                                channelId = "reminders_notification_default";
                            }
                        }else{
                            // A card ringtone is treated like a custom sound URL: silent channel,
                            // silence true.
                            alarmSound = Uri.parse(ringtoneUri);
                            channelId = reminder.N_IMPORTANT == false ? "reminders_notification_silent" : "reminders_notification_important_silent";
                            silence = true;
                        }
                    }
                }
            }
        }


        // led_frequency maps to on/off milliseconds: 0 gives 100/100, 1 gives 1000/1000, 2 gives
        // 3000/2000, and any other value gives 1000/300.
        final int val = MainApplication.getPreferences().getInt("led_frequency", 0);
        int offTime = 100;
        int onTime = 100;

        switch (val) {
            case 0:
                onTime = offTime = 100;
                break;
            case 1:
                onTime = offTime = 1000;
                break;
            case 2:
                onTime = 3000;
                offTime = 2000;
                break;
            default:
                onTime = 1000;
                offTime = 300;
                break;
        }
        // led_color 0 to 4 picks white, blue, red, yellow or green; any other value keeps blue
        // from the initializer.
        final int led = MainApplication.getPreferences().getInt("led_color", 1);
        int ledLigth = Color.BLUE;
        switch (led) {
            case 0:
                ledLigth = Color.WHITE;
                break;
            case 1:
                ledLigth = Color.BLUE;
                break;
            case 2:
                ledLigth = Color.RED;
                break;
            case 3:
                ledLigth = Color.YELLOW;
                break;
            case 4:
                ledLigth = Color.GREEN;
                break;
        }

        // Important reminders get maximum priority and the alarm category. setDefaults(0) clears
        // default sound, vibration and lights unless the pre-O branch sets them.
        final Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setPriority(reminder.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                .setCategory(reminder.N_IMPORTANT ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(iconresId)
                .setDefaults(0)
                .setDeleteIntent(cancelPIntent)
                .setContentIntent(contentIntent)
                .setContentTitle(reminder.N_TITLE)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(
                        !TextUtils.isEmpty(reminder.N_NOTE) ? TextJoiner.newBuilder(dickr, "\n").append(reminder.N_NOTE).toString() : dickr));

        // From Android O on, sound, vibration and lights come from the channel, so alarmSound and
        // the LED values only reach the builder on older versions.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            ChannelBuilderHelper.setChannel(notificationBuilder, channelId );
        }else{
            notificationBuilder.setSound( alarmSound );
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            notificationBuilder.setLights(ledLigth, onTime, offTime);
        }

        // The full-screen activity is attached only for important reminders while
        // "full_screen_notification" is on, which is its default.
        if (reminder.N_IMPORTANT && MainApplication.getPreferences().getBoolean("full_screen_notification", true)) {
            final Intent fullScreen = new Intent( context, ImportantFullScreen.class );
            fullScreen.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            fullScreen.putExtra("reminder", Utils.classToBungle(reminder));
            final PendingIntent fullScreenIntent = Utils.getActivityPIntent( context, reminder.N_NOTIFICATION_ID, fullScreen );
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true);
        }

        // The group key is the notification id as text, so each reminder forms its own group.
        notificationBuilder.setGroup("" + reminder.N_NOTIFICATION_ID);
        // The done label is upper-cased with the device's default locale.
        notificationBuilder.addAction( DrawableResources.ic_done, context.getResources().getString( StringIds.done ).toUpperCase( Locale.getDefault()), transferPIntent );

        // Wearables get a separate action labelled transfer_done that fires the same done
        // broadcast.
        final Notification.WearableExtender wearableExtender =  new Notification.WearableExtender();
        final Notification.Action.Builder builder = new Notification.Action.Builder(
                        DrawableResources.ic_clock_gray_notification,
                        context.getResources().getString( StringIds.transfer_done ), transferPIntent);
        wearableExtender.addAction( builder.build() );
        notificationBuilder.extend(wearableExtender);

        // silence is only set in the silent-mode, voice, custom-sound and card-ringtone branches,
        // so before-event, star and Do Not Disturb cases never schedule an alarm here.
        if ( alarmsPermitted && silence ) {
            AlarmScheduler.getInstance().schedule( reminder );
        }

        /* Notify */
        final Notification notification = notificationBuilder.build();
        // These fields are written after build and replace what the builder set. flags become
        // show-lights only, and defaults lose only the default lights, so the custom LED stays.
        notification.ledARGB = ledLigth;
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        // Important reminders are also flagged ongoing, so swiping does not clear them.
        if ( reminder.N_IMPORTANT ) notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
        notification.ledOnMS = onTime;
        notification.ledOffMS = offTime;
        notification.defaults &= ~Notification.DEFAULT_LIGHTS;
        // Posting under N_NOTIFICATION_ID replaces any earlier notification for the same reminder.
        AlarmPolicy.postNotification(reminder.N_NOTIFICATION_ID, notification);
    }
}
