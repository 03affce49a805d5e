/*
 * Builds and posts the Android notification for a reminder. showReminder assembles the text, the
 * open, done, dismiss and postpone pending intents, and a channel chosen from do-not-disturb
 * state, timing and sound settings; it may also schedule the app's own alert playback. Action
 * icons are made by drawing throwaway views into bitmaps. At event time, each unfinished subtask
 * gets its own notification in the same group, and the method returns true if any post succeeded.
 * Before-event notices instead get a timer that runs a dismiss task after 30 seconds.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.transfer.TransferRecieverCustom;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.TextViewTag;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.Timer;

public abstract class ReminderNotification {

    /**
     * Draws a view that was never attached into a new ARGB bitmap sized by Utils.getViewSize.
     * Returns null when either dimension is zero or negative, because a bitmap cannot have that
     * size.
     */
    public static Bitmap viewToBitmap(View view)
    {
        Point viewport = Utils.getViewSize(view);

        // A view without a size cannot be drawn
        if (viewport.x <= 0 || viewport.y <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(viewport.x, viewport.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // An unattached view has no bounds, so it is laid out at the origin to match the bitmap
        // before drawing.
        view.layout(0, 0, viewport.x, viewport.y);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        return bitmap;
    }

    /**
     * Renders the important drawable into a 30dp square bitmap with 5dp padding on every side,
     * leaving a 20dp area for the centred image. It is used as the large icon and, for photo
     * attachments, as the big picture's large icon.
     */
    public static Icon createImportantIcon(Context context) {
        ImageView imageView = new ImageView(context);
        int size = Utils.dpToPx(30);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        int padding = Utils.dpToPx(5);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(DrawableResources.ic_important);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.layout(0, 0, size, size);
        imageView.draw(canvas);
        return Icon.createWithBitmap(bitmap) ;
    }

    /**
     * beforeTime 0 means the event-time notification; any other value is an advance notice whose
     * id picks the wording. onlyShow skips the sound lookup branches. Returns whether the
     * notification was posted.
     */
    public static boolean showReminder(Context context, Tables.T_REMINDER reminder, boolean onlyShow, int beforeTime) {
        Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
        // Falls back to the gray clock icon both when the card is missing and when
        // translateIconNotification yields 0 for its image.
        int icon = DrawableResources.ic_clock_gray_notification;
        if(card !=null) {
            icon = Utils.translateIconNotification(card.N_IMAGE_ID);
            if(icon == 0) icon = DrawableResources.ic_clock_gray_notification;
        }

        ColorPalette palette = card!=null?new ColorPalette(card) : new ColorPalette(null);


        // CLEAR_TOP together with SINGLE_TOP brings an existing activity forward with the new
        // intent instead of stacking another copy.
        Intent intent = new Intent( context, MainApplication.isTabletMode()?TabletActivity.class:MainActivity.class);
        intent.putExtra("reminder", Utils.classToBungle(reminder));
        intent.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = Utils.getActivityPIntent( context, reminder.N_NOTIFICATION_ID, intent);

        PendingIntent NotifAlarmCanceledit = null;
        // Only event-time notifications send a cancel broadcast when swiped away; for advance
        // notices the delete intent stays null.
        if(beforeTime == 0) {
            final Intent canceledit = new Intent(MainApplication.ACTION_CANCEL );
            canceledit.putExtra("reminder", Utils.classToBungle(reminder));
            canceledit.setClass(context, TransferReciever.class);
            NotifAlarmCanceledit = Utils.getBroadcastPIntent( context, reminder.N_NOTIFICATION_ID, canceledit);
        }


        // This one bundle is reused by the done, full-screen and postpone intents.
        Bundle bs = Utils.classToBungle(reminder);

        final Intent transferdone = new Intent(MainApplication.ACTION_TRANSFER_DONE);
        transferdone.setClass(context, TransferReciever.class);
        transferdone.putExtra("reminder", bs);
        PendingIntent NotifAlarmDone  = Utils.getBroadcastPIntent( context, reminder.N_NOTIFICATION_ID, transferdone);


        // The span covers indices 0 to 3, so it colours only the three exclamation marks, provided
        // getTagText keeps the prefix at the start.
        SpannableString titleString = TextViewTag.getTagText((reminder.N_IMPORTANT? "!!! " : "") + reminder.N_TITLE);
        if(reminder.N_IMPORTANT)
            titleString.setSpan(new ForegroundColorSpan(0xffdc2626), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String timeString = Utils.getStringTime(reminder.N_TIME);

        SpannableString contentText;
        // At event time the text is the time, plus the note when there is one. For advance notices
        // it is the time plus how far ahead the event is.
        if(beforeTime == 0){
            if(TextUtils.isEmpty(reminder.N_NOTE))
                contentText = new SpannableString(timeString);
            else
                contentText = new SpannableString( TextJoiner.join(timeString, " ").append(reminder.N_NOTE).toString());
        } else {
            // 4192 is the custom "before" time
            String bt = beforeTime == 4192 ? (MainApplication.getAppContext().getString(StringIds.in_less) + " " + Utils.extractDayHourMin(reminder.N_BEFORE_CUSTOM_TIME)) : Utils.transalteBeforeId(beforeTime);
            contentText = new SpannableString( timeString  + " "+ bt);
        }
        // Both branches start the text with the time, so styling the first timeString.length()
        // characters makes exactly the time blue and bold.
        contentText.setSpan(new ForegroundColorSpan(0xff2563eb), 0,timeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setSpan(new StyleSpan(Typeface.BOLD), 0, timeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Notification.Builder notifyBuilder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setCategory(reminder.N_IMPORTANT ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle( titleString)
                .setContentText( contentText)
                .setContentIntent(pIntent);

        // The main notification shares the reminder's group with its subtask notifications, and
        // its sort key "A" orders it before their "B".
        notifyBuilder = ChannelBuilderHelper.applyDefaults(notifyBuilder)
                .setGroup(reminder.N_ID)
                .setSortKey("A")
                .setDeleteIntent(NotifAlarmCanceledit);


        // The accent colour is the card's background colour in the light theme and its title text
        // colour in the dark theme.
        if(!MainApplication.isDarkThemeActive()) {
            notifyBuilder.setColor(palette.backgroundColor);
        }else {
            notifyBuilder.setColor(palette.titleTextColor);
        }

        // Important reminders, or a transfer_cancel preference of 5 (default 4), make the
        // notification ongoing so the user cannot swipe it away.
        if(reminder.N_IMPORTANT || MainApplication.getAppPreferences().getInt("transfer_cancel", 4) == 5){
            notifyBuilder.setOngoing(true);
        }



        // A photo attachment always gets a BigPictureStyle, even when the file is missing or does
        // not decode; in that case the style is set without a picture.
        if(Utils.isPhotoFile(reminder.N_ATTACHMENT_NAME)) {
            File file = Tables.T_ATTACHMENT_DATA.getFile(reminder);
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();


            if(file != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath() );

                if(bitmap != null) {
                    bigPictureStyle.bigPicture(bitmap);

                    if(reminder.N_IMPORTANT) {
                        bigPictureStyle.bigLargeIcon(createImportantIcon(context));
                    }else
                        ApiCompat.enableBigPictureWhenCollapsed(bigPictureStyle);
                }
            }
            notifyBuilder.setStyle(bigPictureStyle);
        } else {
            // Compact view index 1 is the second action added: the done action is index 0, so this
            // is the first postpone action or the empty placeholder.
            notifyBuilder.setStyle(new Notification.MediaStyle().setShowActionsInCompactView(1));
        }


        boolean canPlaySound = AlarmPolicy.canPlaySound(context);
        boolean dnd = MainApplication.isDoNotDisturbActive();
        // The silent channel is the default, and under do-not-disturb it stays in place with no
        // own sound.
        String channel = "reminders_notification_silent";
        // set when the notification channel stays silent and the app plays the alert itself
        boolean playOwnSound = false;

        if(!dnd) {
            // The event-time branch runs when the reminder is already due or has no before-time.
            // The before-event channel is used only when N_TIME is still ahead and N_BEFORE_TIME
            // is non-zero, whatever beforeTime says.
            if(!(System.currentTimeMillis() < reminder.N_TIME) || reminder.N_BEFORE_TIME == 0) {
                // Order of precedence: alert duration, then speech, then, unless onlyShow, the
                // reminder's sound, the card's ringtone, and the default sounds. In each branch
                // where the app sounds the alert itself, the channel stays silent, or becomes
                // important_silent for important reminders.
                if (MainApplication.getReminderAlertDuration() > 0) {
                    if (reminder.N_IMPORTANT) {
                        channel = "reminders_notification_important_silent";
                    }
                    playOwnSound = true;
                } else if ((MainApplication.isSpeechReminderEnabled() && reminder.N_SPEAK_IN_VOICE == 0) || reminder.N_SPEAK_IN_VOICE == 1) {
                    if (reminder.N_IMPORTANT) {
                        channel = "reminders_notification_important_silent";
                    }
                    playOwnSound = true;
                } else if (!onlyShow) {
                    if (!TextUtils.isEmpty(reminder.N_SOUND_URL)) {
                        Uri.parse(reminder.N_SOUND_URL);
                        if (reminder.N_IMPORTANT) {
                            channel = "reminders_notification_important_silent";
                        }
                        playOwnSound = true;
                    } else {
                        // Example: due, alert duration 0, speech not selected, not onlyShow, no
                        // own sound URL, no card ringtone, and important gives the audible
                        // "reminders_notification_important" channel with playOwnSound false.
                        String defaultSoundCardId = Tables.T_CARD.getRingtone(reminder.N_CARD_ID);
                        if (defaultSoundCardId == null || TextUtils.isEmpty(defaultSoundCardId)) {
                            if (reminder.N_IMPORTANT) {
                                String defaultSoundId = MainApplication.getAppPreferences().getString("important_sound", null);
                                if (defaultSoundId == null || defaultSoundId.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                                    defaultSoundId = "android.resource://com.minedor.alarm/raw/alert";
                                }
                                Uri.parse(defaultSoundId);

                                channel = "reminders_notification_important";
                            } else if (reminder.N_GEOLOCATION) {
                                String defaultSoundId = MainApplication.getAppPreferences().getString("location_sound", null);
                                if (defaultSoundId == null || defaultSoundId.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                                    defaultSoundId = "android.resource://com.minedor.alarm/raw/rington";
                                }
                                Uri.parse(defaultSoundId);

                                channel = "reminders_notification_location";
                            } else {
                                String defaultSoundId = MainApplication.getAppPreferences().getString("notification_sound", null);
                                if (defaultSoundId == null || defaultSoundId.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                                    defaultSoundId = "android.resource://com.minedor.alarm/raw/rington";
                                }
                                Uri.parse(defaultSoundId);

                                channel = "reminders_notification_default";
                            }
                        } else {
                            Uri.parse(defaultSoundCardId);

                            if (reminder.N_IMPORTANT) {
                                channel = "reminders_notification_important_silent";
                            }
                            playOwnSound = true;
                        }
                    }
                }
            } else {
                String defaultSoundId = MainApplication.getAppPreferences().getString("sound_before_the_event", null);
                if (defaultSoundId == null || defaultSoundId.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                    defaultSoundId = "android.resource://com.minedor.alarm/raw/rington";
                }
                Uri.parse(defaultSoundId);
                channel = "reminders_notification_before_event";
            }

        }
        MainApplication.getAppPreferences().getInt("led_frequency", 0);

        MainApplication.getAppPreferences().getInt("led_color", 1);


        // Own playback is scheduled only when AlarmPolicy allows sound and a branch set
        // playOwnSound, which never happens under do-not-disturb.
        if (canPlaySound && playOwnSound)
            AlarmScheduler.getInstance().schedule(reminder);



        ChannelBuilderHelper.setChannel(notifyBuilder, channel);


        // The full-screen intent is on by default for important reminders and can be turned off
        // with the full_screen_notification preference.
        if (reminder.N_IMPORTANT && MainApplication.getAppPreferences().getBoolean("full_screen_notification", true)) {

            Intent fullScreenIntent = new Intent(context, ImportantFullScreen.class);
            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fullScreenIntent.putExtra("reminder", bs);
            PendingIntent fullScreenPendingIntent = Utils.getActivityPIntent(context, reminder.N_NOTIFICATION_ID, fullScreenIntent);
            notifyBuilder.setFullScreenIntent(fullScreenPendingIntent, true);
        }

        if (reminder.N_IMPORTANT) {
            notifyBuilder.setLargeIcon(createImportantIcon(context));
        }


        // The done icon is a 25dp image view rendered to a bitmap, and its label is upper-cased.
        ImageView doneView = new ImageView(context);
        int doneSize = Utils.dpToPx(25);
        doneView.setLayoutParams(new ViewGroup.LayoutParams(doneSize, doneSize));

        doneView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        doneView.setImageResource(DrawableResources.ic_done);
        Icon doneIcon = Icon.createWithBitmap(viewToBitmap(doneView));
        notifyBuilder.addAction(new Notification.Action.Builder(doneIcon, MainApplication.getResourceString( StringIds.done).toUpperCase(), NotifAlarmDone).build());


        Notification.WearableExtender wearableExtender = new Notification.WearableExtender();
        wearableExtender.addAction(new Notification.Action.Builder(0, MainApplication.getResourceString( StringIds.done), NotifAlarmDone).build());


        // Each postpone action's intent action ends in that transfer's N_TIME. Pending intents
        // that share a request code are told apart by their action, so each button keeps its own
        // extras.
        if(MainApplication.getAppPreferences().getBoolean("postpone_actions", true)) {
            ElementArray<Tables.T_TRANSFER_TIME> times = Tables.T_TRANSFER_TIME.getAllTransferTime();
            for (Tables.T_TRANSFER_TIME t :
                    times) {
                Bundle transferBundle = Utils.classToBungle(t);
                Intent transferCustom = new Intent(MainApplication.ACTION_TRANSFER_CUSTOM + "_" + t.N_TIME);
                transferCustom.setClass(context, TransferRecieverCustom.class);
                transferCustom.putExtra("reminder", bs);
                transferCustom.putExtra("transfer", transferBundle);

                PendingIntent NotifAlarmDefer = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, transferCustom);

                String title = Utils.getTransferTitle(t);

                wearableExtender.addAction(new Notification.Action.Builder(0, title, NotifAlarmDefer).build());

                // The postpone label is drawn as a 47dp, two-line bold text bitmap and used as the
                // action icon.
                TextView imageView = new TextView(context);
                int size = Utils.dpToPx(47);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));

                imageView.setGravity(Gravity.CENTER);
                imageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.7f);
                imageView.setIncludeFontPadding(false);
                imageView.setLineSpacing(0, 0.89f);

                imageView.setTextColor(0xff000000);

                imageView.setBackgroundColor(0);
                imageView.setTypeface(null, Typeface.BOLD);
                imageView.setLetterSpacing(-0.02f);

                imageView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                imageView.setLines(2);

                String[] split = title.split(" ");

                // Only the first two words are kept, the second cut to four characters: "15
                // minutes" becomes "15" over "minu".
                if(split.length > 1) {

                    StringBuilder sb = new StringBuilder().append(split[0]).append( "\n");
                    split[1] = split[1].length() > 4? split[1].substring(0, 4) : split[1];
                    sb.append(split[1]);
                    imageView.setText(sb.toString());
                }else{
                    imageView.setText(title.replace(" ", "\n"));
                }

                Icon iconv = Icon.createWithBitmap(viewToBitmap(imageView));
                notifyBuilder.addAction(new Notification.Action.Builder(iconv, title, NotifAlarmDefer).build());

            }
            // With fewer than two transfer times, an empty action with no intent is added. This
            // keeps an action at index 1 for the compact view: with no times it is the
            // placeholder, with one time it is that time.
            if(times.size() < 2){
                Icon iconv = Icon.createWithResource( context, DrawableResources.ic_empty);
                notifyBuilder.addAction(new Notification.Action.Builder(iconv, "", null).build());
            }
        }else if(notifyBuilder.getStyle() instanceof Notification.MediaStyle){
            ((Notification.MediaStyle) notifyBuilder.getStyle()).setShowActionsInCompactView();
        }


        Notification builtnotify = notifyBuilder.build();
        if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            MainApplication.logDebug("Xiaomi badger");
            // On Xiaomi devices the badge is set from the count of expired reminders.
            BadgeUpdater.apply(Tables.T_REMINDER.getExpiredCount(null), builtnotify);
        }
        // Advance notices post only the main notification and skip subtasks. The timer runs a
        // DismissTask for this notification id after 30000 ms.
        if(beforeTime != 0) {

            Timer mTimer = new Timer();
            mTimer.schedule(new DismissTask(mTimer, reminder.N_NOTIFICATION_ID, 1), 30000);
            return AlarmPolicy.notify(reminder.N_NOTIFICATION_ID, builtnotify);
        }

        ElementArray<Tables.T_SUBTASK> subtaskList = Tables.T_SUBTASK.getSubtaskNotDoneDESC(reminder.N_ID);

        if (subtaskList.size() > 0) {
            Intent subtaskIntent = new Intent(MainApplication.getAppContext(), MainApplication.isTabletMode()?TabletActivity.class:MainActivity.class);
            subtaskIntent.putExtra("reminder", Utils.classToBungle(reminder));
            subtaskIntent.setAction(reminder.N_TITLE);
            subtaskIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent subtaskPIntent = Utils.getActivityPIntent( MainApplication.getAppContext(), reminder.N_NOTIFICATION_ID, subtaskIntent);

            ImageView subtaskDoneView = new ImageView(context);
            int subtaskDoneSize = Utils.dpToPx(30);
            subtaskDoneView.setLayoutParams(new ViewGroup.LayoutParams(subtaskDoneSize, subtaskDoneSize));
            subtaskDoneView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            subtaskDoneView.setImageResource(DrawableResources.ic_done);
            Icon subtaskDoneIcon = Icon.createWithBitmap(viewToBitmap(subtaskDoneView));

            boolean back = AlarmPolicy.notify(reminder.N_NOTIFICATION_ID, builtnotify);

            for (Tables.T_SUBTASK subtask: subtaskList) {
                // Each subtask gets its own id, used both to post it and as the request code of
                // its done broadcast. Example: id 7 and order 2 give 7 + 10000 + 2000 = 12007.
                int idi = reminder.N_NOTIFICATION_ID + 10000 + subtask.N_ORDER * 1000;


                final Intent subtaskDoneIntent = new Intent(MainApplication.ACTION_TRANSFER_SUBTASK_DONE);
                subtaskDoneIntent.setClass(MainApplication.getAppContext(), TransferReciever.class);
                subtaskDoneIntent.putExtra("subtask", Utils.classToBungle(subtask));
                PendingIntent NotifAlarmDoneSubtask  = Utils.getBroadcastPIntent( MainApplication.getAppContext(), idi, subtaskDoneIntent);

                boolean back2;
                 // Subtask notifications cancel themselves when tapped, sort after the main one
                 // under key "B", and show their done action (index 0) in the compact view.
                 notifyBuilder = ChannelBuilderHelper.applyDefaults(new Notification.Builder(MainApplication.getAppContext())
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setCategory(reminder.N_IMPORTANT?Notification.CATEGORY_ALARM: Notification.CATEGORY_REMINDER)
                        .setSmallIcon(icon)
                        .setAutoCancel(true)
                        .setSortKey("B"))
                         .setContentIntent(subtaskPIntent)
                         .setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0))
                         .addAction(new Notification.Action.Builder(subtaskDoneIcon, MainApplication.getResourceString(StringIds.done).toUpperCase(), NotifAlarmDoneSubtask).build())
                        .setGroup(reminder.N_ID)
                        .setContentTitle( TextViewTag.getTagText(subtask.N_TITLE) );


                if(!MainApplication.isDarkThemeActive()) {
                    notifyBuilder.setColor(palette.backgroundColor);
                }else {
                    notifyBuilder.setColor(palette.titleTextColor);
                }

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelBuilderHelper.applyOreoDefaults(notifyBuilder);
                }

                Notification notif = notifyBuilder.build();
                back2 = AlarmPolicy.notify(idi, notif);


                // back becomes true as soon as the main post or any subtask post has returned
                // true.
                if(!back2 && !back)
                    back = false;
                else back=true;
            }
            return back;
        }
        // With no pending subtasks, only the main notification is posted.
        return AlarmPolicy.notify(reminder.N_NOTIFICATION_ID, builtnotify);
    }

}
