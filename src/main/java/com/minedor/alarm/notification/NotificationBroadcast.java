/*
 * Builds and posts a reminder's notification on releases before S, and on each broadcast hands the
 * work of handling reminders to a background task. showReminder first loads the reminder's card,
 * which sets the icon and colors. It then builds PendingIntents that send taps to the phone or
 * tablet activity or to the transfer receivers. It lays out either a system-styled notification or
 * a custom RemoteViews one, chooses a channel or a sound and LED settings, posts any unfinished
 * subtasks as separate notifications, and finally posts the reminder itself. onReceive stores its
 * Context in the public field, then passes itself and a second-rounded current time to
 * ReminderNotificationTask, run through AsyncExecutor.
 */
package com.minedor.alarm.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.transfer.TransferRecieverCustom;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.TextViewTag;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

import unnamed.AlarmPolicy;
import unnamed.AlarmScheduler;
import unnamed.BadgeUpdater;
import unnamed.DismissTask;
import unnamed.DrawableResources;
import unnamed.EndSecondSupplier;
import unnamed.LayoutResources;
import unnamed.MessageStyleHelper;
import unnamed.ReminderNotification;
import unnamed.ReminderNotificationTask;
import unnamed.SliceCompat;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * showReminder is static and needs no receiver instance; onReceive passes the instance on to the
 * background task.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Holds the Context of the latest onReceive call and is null until the first broadcast; it is
     * assigned before ReminderNotificationTask is created because the task receives this receiver.
     */
    public Context context;

    /**
     * Returns true once the reminder notification is posted, either the full version or the plain
     * fallback. Returns false when AlarmPolicy.canNotify refuses or when both posting attempts
     * throw. silent forces the silent channel only after the earlier sound rules fail to match.
     * temp 0 means a regular reminder, which gets a delete intent and subtask notifications. Any
     * other value replaces the date line with a label and dismisses the notification after 30
     * seconds.
     */
    public static boolean showReminder(Context context, Tables.T_REMINDER reminder, boolean silent, int temp) {

        // From S on, ReminderNotification does all the work, so the rest of this method runs only
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ReminderNotification.showReminder(context, reminder, silent, temp);
        }

        // A null card leads to the gray clock icon, palette 1 and useDefaultIcon false below.
        Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
        // icon
        boolean useDefaultIcon;
        // useDefaultIcon is true only when a card exists but translateIconNotification returns 0
        // for its image. With no card the gray clock is used yet the flag stays false, which
        // decides the large-icon choices further down.
        int drawable = DrawableResources.ic_clock_gray_notification;
        if (card != null) {
            drawable = Utils.translateIconNotification(card.N_IMAGE_ID);
            if (drawable == 0) {
                drawable = DrawableResources.ic_clock_gray_notification;
                useDefaultIcon = true;
            } else useDefaultIcon = false;
        } else useDefaultIcon = false;

        // Tapping the custom layout body opens the tablet or phone activity, depending on the mode
        // when the notification is built.
        Intent intentActivity = new Intent(context, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
        intentActivity.putExtra("reminder", Utils.classToBungle(reminder));
        // Using the title as the action keeps this Intent apart from the info Intent, which has
        // the same target class and request code. PendingIntent matching ignores extras, so
        // without distinct actions the two would resolve to one PendingIntent.
        intentActivity.setAction(reminder.N_TITLE);
        intentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent activityPIntent = Utils.getActivityPIntent(context, reminder.N_NOTIFICATION_ID, intentActivity);

        // Only regular reminders (temp 0) get a delete intent. For the others the builder receives
        // null, so swiping them away sends no ACTION_CANCEL broadcast.
        PendingIntent deletePIntent = null;
        if (temp == 0) {
            Intent intentDelete = new Intent(MainApplication.ACTION_CANCEL);
            intentDelete.putExtra("reminder", Utils.classToBungle(reminder));
            intentDelete.setClass(context, TransferReciever.class);
            deletePIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, intentDelete);
        }

        // This single bundle of the reminder is attached to every action built below.
        Bundle bungle = Utils.classToBungle(reminder);

        Intent intent = new Intent(context, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(MainApplication.ACTION_INFO_REMINDER);
        intent.putExtra("reminder", bungle);
        // This info intent becomes the content intent of the system-styled notification and the
        // target of the info button.
        PendingIntent infoPIntent = Utils.getActivityPIntent(context, reminder.N_NOTIFICATION_ID, intent);

        // The done intent is reused by the layout's check view, the system action row, the
        // wearable actions and the fallback notification.
        Intent intentDone = new Intent(MainApplication.ACTION_TRANSFER_DONE);
        intentDone.setClass(context, TransferReciever.class);
        intentDone.putExtra("reminder", bungle);
        PendingIntent donePIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, intentDone);

        RemoteViews bigView = null;
        // These are the user-defined postpone presets. When the list is empty, the fixed 5 min, 15
        // min, 1 h and tomorrow choices are wired instead, here, in the action row and on
        // wearables.
        ElementArray<Tables.T_TRANSFER_TIME> elementArray = Tables.T_TRANSFER_TIME.getTranferTime();
        // postpone_actions (default true) selects the large layout with postpone controls.
        // Otherwise the compact notification_view is used, and it is not attached as
        // bigContentView later.
        if (MainApplication.getPreferences().getBoolean("postpone_actions", true)) {
            if (MainApplication.isDarkThemeActive()) {
                bigView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_big_view_dark);
            } else {
                bigView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_big_view);
            }

            if (elementArray.size() > 0) {
                // Clearing the holder removes any children the layout defines there, so only the
                // presets and the optional stop entry appear.
                bigView.removeAllViews(ViewIds.transfer_holder);
                for (Tables.T_TRANSFER_TIME at : elementArray) {

                    String name = Utils.getTransferTitle(at);

                    RemoteViews views;
                    if (MainApplication.isDarkThemeActive()) {
                        views = new RemoteViews(context.getPackageName(), LayoutResources.transfer_item_view_dark);
                    } else {
                        views = new RemoteViews(context.getPackageName(), LayoutResources.transfer_item_view);
                    }
                    views.setTextViewText(ViewIds.text1, name);

                    Bundle bu = Utils.classToBungle(at);

                    // Appending the preset's N_TIME gives each preset its own PendingIntent even
                    // though all share the notification id as request code. For example, presets
                    // with N_TIME 10 and 20 yield actions ending in _10 and _20.
                    Intent tr = new Intent(MainApplication.ACTION_TRANSFER_CUSTOM + "_" + at.N_TIME);
                    tr.setClass(context, TransferRecieverCustom.class);
                    tr.putExtra("reminder", bungle);
                    tr.putExtra("transfer", bu);
                    PendingIntent plus1dPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tr);

                    views.setOnClickPendingIntent(ViewIds.text1, plus1dPIntent);

                    bigView.addView(ViewIds.transfer_holder, views);
                }

                // A stop entry is added only when Utils.hasRuleTime is true. It is drawn in a
                // fixed color and placed after the presets.
                if (Utils.hasRuleTime(reminder)) {
                    RemoteViews views;
                    if (MainApplication.isDarkThemeActive()) {
                        views = new RemoteViews(context.getPackageName(), LayoutResources.transfer_item_view_dark);
                    } else {
                        views = new RemoteViews(context.getPackageName(), LayoutResources.transfer_item_view);
                    }
                    views.setTextViewText(ViewIds.text1, context.getString(StringIds.b_stop));
                    views.setTextColor(ViewIds.text1, 0xFFDC2626);
                    bigView.addView(ViewIds.transfer_holder, views);

                    Intent tr = new Intent(MainApplication.ACTION_TRANSFER_STOP);
                    tr.setClass(context, TransferReciever.class);
                    tr.putExtra("reminder", bungle);
                    PendingIntent plus1dPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tr);

                    views.setOnClickPendingIntent(ViewIds.text1, plus1dPIntent);
                }
            } else {

                // Without presets, the big layout's four fixed buttons are wired. They all target
                // TransferReciever and differ only by action, which keeps their PendingIntents
                // distinct.
                Intent nht = new Intent(MainApplication.ACTION_TRANSFER_HOUR);
                nht.setClass(context, TransferReciever.class);
                nht.putExtra("reminder", bungle);
                PendingIntent nhtPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, nht);

                Intent tom = new Intent(MainApplication.ACTION_TRANSFER_TOMORROW);
                tom.setClass(context, TransferReciever.class);
                tom.putExtra("reminder", bungle);
                PendingIntent tomPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tom);

                Intent fifteen = new Intent(MainApplication.ACTION_TRANSFER_FIFTEEN_MINUTES);
                fifteen.setClass(context, TransferReciever.class);
                fifteen.putExtra("reminder", bungle);
                PendingIntent fifteenPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, fifteen);

                Intent fiveMinutes = new Intent(MainApplication.ACTION_TRANSFER_FIVE_MINUTES);
                fiveMinutes.setClass(context, TransferReciever.class);
                fiveMinutes.putExtra("reminder", bungle);
                PendingIntent fiveMinutestPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, fiveMinutes);

                bigView.setOnClickPendingIntent(ViewIds.transfer5m, fiveMinutestPIntent);
                bigView.setOnClickPendingIntent(ViewIds.transfer15m, fifteenPIntent);
                bigView.setOnClickPendingIntent(ViewIds.transfer1h, nhtPIntent);
                bigView.setOnClickPendingIntent(ViewIds.transfer1d, tomPIntent);

                // The layout's own stop button is hidden unless hasRuleTime is true.
                if (!Utils.hasRuleTime(reminder)) {
                    bigView.setViewVisibility(ViewIds.transfer_stop, View.GONE);
                } else {
                    Intent tr = new Intent(MainApplication.ACTION_TRANSFER_STOP);
                    tr.setClass(context, TransferReciever.class);
                    tr.putExtra("reminder", bungle);
                    PendingIntent plus1dPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tr);
                    bigView.setOnClickPendingIntent(ViewIds.transfer_stop, plus1dPIntent);
                }
            }

        } else bigView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_view);


        // These calls apply to whichever layout was inflated above, the big one or the compact
        // one.
        bigView.setOnClickPendingIntent(ViewIds.check_view, donePIntent);
        bigView.setOnClickPendingIntent(ViewIds.notification_view, activityPIntent);
        bigView.setOnClickPendingIntent(ViewIds.info_button, infoPIntent);

        // The attachment button shows only when an attachment name is set. It opens MainActivity
        // with the OPEN_ATTACHMENT action whether or not tablet mode is on.
        if (TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME)) bigView.setViewVisibility(ViewIds.attachment_button, View.GONE);
        else {
            bigView.setViewVisibility(ViewIds.attachment_button, View.VISIBLE);
            Intent fileIntent = new Intent("com.minedor.alarm.OPEN_ATTACHMENT");
            fileIntent.setClass(context, MainActivity.class);
            fileIntent.putExtra("reminder", bungle);
            PendingIntent filePIntent = Utils.getActivityPIntent(context, reminder.N_NOTIFICATION_ID, fileIntent);
            bigView.setOnClickPendingIntent(ViewIds.attachment_button, filePIntent);
        }

        if (!reminder.N_IMPORTANT) bigView.setViewVisibility(ViewIds.important_text, View.GONE);
        else  bigView.setViewVisibility(ViewIds.important_text, View.VISIBLE);

        // Without a card, a temporary card with palette 1 supplies the colors, so the layout and
        // the accent color are always set.
        ColorPalette palette;
        if (card != null) palette = new ColorPalette(card);
        else {
            Tables.T_CARD defaultCard = new Tables.T_CARD();
            defaultCard.N_PALETTE = 1;
            palette = new ColorPalette(defaultCard);
        }

        bigView.setTextColor(ViewIds.title_view, palette.upperTextColor);
        bigView.setTextColor(ViewIds.date_view, palette.lowerTextColor);
        bigView.setInt(ViewIds.notification_view, "setBackgroundColor", palette.backgroundColor);

        bigView.setTextViewText(ViewIds.title_view, TextViewTag.getTagText(reminder.N_TITLE));
        // An empty date string hides the date line for regular reminders.
        String subText = Utils.getStringDate(reminder);

        // text starts as the generic reminders label and becomes the content title of the
        // custom-view notification; for a nonzero temp it is replaced below.
        String text = context.getString(StringIds.reminders);

        if (temp == 0) {
            if (TextUtils.isEmpty(subText)) bigView.setViewVisibility(ViewIds.date_view, View.GONE);
            else bigView.setTextViewText(ViewIds.date_view, subText);
        } else {
            // The value 4192 is handled on its own: the label becomes the in_less string plus the
            // reminder's custom lead time, split into days, hours and minutes. Any other nonzero
            // value goes through transalteBeforeId.
            if (temp != 4192) text = Utils.transalteBeforeId(temp);
            else text = MainApplication.getAppContext().getString(StringIds.in_less) + " " + Utils.extractDayHourMin(reminder.N_BEFORE_CUSTOM_TIME);

            bigView.setTextViewText(ViewIds.date_view, text);
        }

        Notification.Builder notification;
        // Only pre-S releases reach this point, so the system_notifications preference (default
        // true) decides. True gives the system-styled notification; false makes the custom
        // RemoteViews its content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? true : MainApplication.getPreferences().getBoolean("system_notifications", true)) {
            notification = new Notification.Builder(context)
                    .setPriority(reminder.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                    .setSmallIcon(drawable)
                    .setDefaults(0)
                    .setContentTitle(reminder.N_TITLE)
                    .setContentText(reminder.N_NOTE)
                    .setContentIntent(infoPIntent)
                    .setDeleteIntent(deletePIntent);

            notification.setColor(palette.titleTextColor);
            // Every system-styled reminder shares the REMINDERS group, while custom-view ones are
            // grouped by their own notification id.
            notification.setGroup("REMINDERS");

            // Done is added first to the action row, upper-cased in the default locale. The
            // presets, or +1h and +1d, follow.
            notification.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.transfer_done).toUpperCase(Locale.getDefault()), donePIntent).build());

            if (elementArray.size() > 0) {
                for (Tables.T_TRANSFER_TIME at : elementArray) {

                    Bundle bu = Utils.classToBungle(at);

                    Intent tr = new Intent(MainApplication.ACTION_TRANSFER_CUSTOM + "_" + at.N_TIME);
                    tr.setClass(context, TransferRecieverCustom.class);
                    tr.putExtra("reminder", bungle);
                    tr.putExtra("transfer", bu);
                    PendingIntent plus1dPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tr);

                    String name = Utils.getTransferTitle(at);

                    notification.addAction(new Notification.Action.Builder(0, name, plus1dPIntent).build());
                }
            } else {
                Intent nht = new Intent(MainApplication.ACTION_TRANSFER_HOUR);
                nht.setClass(context, TransferReciever.class);
                nht.putExtra("reminder", bungle);
                PendingIntent nhtPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, nht);

                Intent tom = new Intent(MainApplication.ACTION_TRANSFER_TOMORROW);
                tom.setClass(context, TransferReciever.class);
                tom.putExtra("reminder", bungle);
                PendingIntent tomPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tom);

                notification.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.b_plus1h), nhtPIntent).build());
                notification.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.b_plus1d), tomPIntent).build());
            }

            // Photo attachments get BigPictureStyle. The picture is set only if the file exists
            // and decodes; otherwise the style shows just the title and time.
            if (Utils.isPhotoFile(reminder.N_ATTACHMENT_NAME)) {

                File fileImage = Tables.T_ATTACHMENT_DATA.getFile(reminder);
                Notification.BigPictureStyle notificationBigPictureStyle = new Notification.BigPictureStyle();
                notificationBigPictureStyle.setBigContentTitle((reminder.N_IMPORTANT ? "!!! " : "") + reminder.N_TITLE);
                notificationBigPictureStyle.setSummaryText(Utils.getStringTime(reminder.N_TIME));

                if (fileImage != null) {
                    Bitmap image = BitmapFactory.decodeFile(fileImage.getAbsolutePath());
                    if (image != null) {
                        notificationBigPictureStyle.bigPicture(image);
                        // When the card has its own icon, that icon is the large icon. When
                        // useDefaultIcon is true, the photo doubles as the large icon.
                        if (!useDefaultIcon) {
                            notificationBigPictureStyle.bigLargeIcon(Icon.createWithResource(context, drawable));
                        } else {
                            notificationBigPictureStyle.bigLargeIcon(image);
                        }
                    }
                }

                notification.setStyle(notificationBigPictureStyle);
            } else {
                // From P onward, a messaging style with a Person is used only when useDefaultIcon
                // is false; otherwise BigTextStyle shows the title, note and time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (useDefaultIcon) {
                        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle()
                                .setBigContentTitle((reminder.N_IMPORTANT ? "!!! " : "") + reminder.N_TITLE)
                                .bigText(reminder.N_NOTE).setSummaryText(Utils.getStringTime(reminder.N_TIME));
                        notification.setStyle(bigTextStyle);
                    } else {

                        // card may be null here, because useDefaultIcon is false both for a custom
                        // icon and for a missing card; in that case the gray clock is used.
                        int do_r_d = card != null ? Utils.translateIconId(card.N_IMAGE_ID) : DrawableResources.ic_clock_gray;
                        Icon icon = Icon.createWithResource(context, do_r_d);

                        // The Person carries the card icon, and its name is the formatted reminder
                        // time, so the time shows as the sender.
                        Person person = SliceCompat.createPersonBuilder()
                                .setIcon(icon).setName(Utils.getStringTime(reminder.N_TIME))
                                .build();
                        MessageStyleHelper.prepare();

                        // Importance is marked by a "!!! " prefix, and the note, when present,
                        // goes on a second line of the message.
                        String title =(reminder.N_IMPORTANT ? "!!! " : "") + reminder.N_TITLE + (TextUtils.isEmpty(reminder.N_NOTE) ? "" : ("\n" + reminder.N_NOTE));
                        Notification.MessagingStyle.Message m = new Notification.MessagingStyle.Message(title, reminder.N_TIME, person);
                        Notification.MessagingStyle messagingStyle = SliceCompat.createMessagingStyle(person)
                                .addMessage(m);

                        notification.setStyle(messagingStyle);

                    }
                } else {
                    // Before P the message is added with no sender. The user display name is "!!!"
                    // for important reminders and empty otherwise, and only important ones get the
                    // time as conversation title.
                    String title = reminder.N_TITLE + (TextUtils.isEmpty(reminder.N_NOTE) ? "" : ("\n" + reminder.N_NOTE));
                    Notification.MessagingStyle.Message m = new Notification.MessagingStyle.Message(title, reminder.N_TIME, (CharSequence) null);
                    Notification.MessagingStyle style = new Notification.MessagingStyle(reminder.N_IMPORTANT ? "!!!" : "").addMessage(m);
                    if (reminder.N_IMPORTANT) {
                        style.setConversationTitle(Utils.getStringTime(reminder.N_TIME));
                    } else {
                        style.setConversationTitle(null);
                    }
                    // The large icon is set only when useDefaultIcon is false, using the card's
                    // icon or the gray clock when there is no card.
                    if (!useDefaultIcon) {

                        int do_r_d = card != null ? Utils.translateIconId(card.N_IMAGE_ID) : DrawableResources.ic_clock_gray;
                        Icon icon = Icon.createWithResource(context, do_r_d);

                        notification.setLargeIcon(icon);
                    }
                    notification.setStyle(style);
                }
            }

        } else {

            // In the custom-view notification, bigView is the collapsed content, the label text is
            // the title and the reminder title is the text. It has no content intent, so taps go
            // through the click targets inside the layout.
            notification = new Notification.Builder(context)
                    .setPriority(reminder.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                    .setSmallIcon(drawable)
                    .setDefaults(0)
                    .setDeleteIntent(deletePIntent)
                    .setContent(bigView)
                    .setContentTitle(text)
                    .setContentText(reminder.N_TITLE);

            // Grouping by notification id matches the group string given to the subtask
            // notifications posted below.
            notification.setGroup("" + reminder.N_NOTIFICATION_ID);
        }

        // Important reminders are categorized as alarms and the rest as reminders, in both
        // branches.
        notification.setCategory(reminder.N_IMPORTANT ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER);

        notification.setVisibility(Notification.VISIBILITY_PUBLIC);

        // The wearable actions repeat done and the postpone choices whichever branch built the
        // phone notification. The fixed choices here use the transfer_hour and transfer_tomorrow
        // labels instead of +1h and +1d.
        Notification.WearableExtender wearableExtender = new Notification.WearableExtender();

        wearableExtender.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.transfer_done), donePIntent).build());

        if (elementArray.size() > 0) {
            for (Tables.T_TRANSFER_TIME at : elementArray) {

                Bundle bu = Utils.classToBungle(at);

                Intent tr = new Intent(MainApplication.ACTION_TRANSFER_CUSTOM + "_" + at.N_TIME);
                tr.setClass(context, TransferRecieverCustom.class);
                tr.putExtra("reminder", bungle);
                tr.putExtra("transfer", bu);
                PendingIntent plus1dPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tr);

                String name = Utils.getTransferTitle(at);

                wearableExtender.addAction(new Notification.Action.Builder(0, name, plus1dPIntent).build());
            }
        } else {
            Intent nht = new Intent(MainApplication.ACTION_TRANSFER_HOUR);
            nht.setClass(context, TransferReciever.class);
            nht.putExtra("reminder", bungle);
            PendingIntent nhtPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, nht);

            Intent tom = new Intent(MainApplication.ACTION_TRANSFER_TOMORROW);
            tom.setClass(context, TransferReciever.class);
            tom.putExtra("reminder", bungle);
            PendingIntent tomPIntent = Utils.getBroadcastPIntent(context, reminder.N_NOTIFICATION_ID, tom);

            wearableExtender.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.transfer_hour), nhtPIntent).build());
            wearableExtender.addAction(new Notification.Action.Builder(0, context.getResources().getString(StringIds.transfer_tomorrow), tomPIntent).build());

        }
        notification.extend(wearableExtender);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // canNotify decides both whether the app plays its own tone and whether anything is posted
        // at all.
        boolean soundsWhenSilent = AlarmPolicy.canNotify(context);

        // playToneOfChannel marks the cases where the channel is a silent one and AlarmScheduler
        // plays the tone instead. uri reaches the builder only on releases before O.
        boolean playToneOfChannel = false;
        String idChannel;
        Uri uri = null;

        // In vibrate mode the silent channel is used and no tone is played.
        if (!MainApplication.isVibrateMode()) {

            // Advance notices, where the reminder time is still ahead and the lead time is
            // nonzero, take the before-event channel ahead of every other rule. A missing or
            // "default" preference maps to the bundled rington resource.
            if ((System.currentTimeMillis()) < reminder.N_TIME && reminder.N_BEFORE_TIME != 0) {
                String soundBeforEvent = MainApplication.getPreferences().getString("sound_before_the_event", null);
                if (soundBeforEvent == null || soundBeforEvent.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                    uri = Uri.parse("android.resource://com.minedor.alarm/raw/rington");
                } else {
                    uri = Uri.parse(soundBeforEvent);
                }
                idChannel = "reminders_notification_before_event";
            } else if (MainApplication.getSoundVolume() > 0) {

                // This branch runs when the app's sound volume is above zero. The notification
                // stays silent and AlarmScheduler plays the tone, with important reminders on
                // their own silent channel.
                if (!reminder.N_IMPORTANT) {
                    idChannel = "reminders_notification_silent";
                } else {
                    idChannel = "reminders_notification_important_silent";
                }
                playToneOfChannel = true;
            } else if (MainApplication.isSpeakInVoice() && reminder.N_SPEAK_IN_VOICE == 0 || reminder.N_SPEAK_IN_VOICE == 1) {

                if (!reminder.N_IMPORTANT) {
                    idChannel = "reminders_notification_silent";
                } else {
                    idChannel = "reminders_notification_important_silent";
                }
                playToneOfChannel = true;
            } else if (silent) {

                // silent is checked only after the volume and voice rules, and it leaves
                // playToneOfChannel false, so nothing sounds.
                idChannel = "reminders_notification_silent";
            } else if (!TextUtils.isEmpty(reminder.N_SOUND_URL)) {
                // A per-reminder sound URL feeds setSound before O, but it still uses a silent
                // channel with the app tone, as the volume rule does.
                uri = Uri.parse(reminder.N_SOUND_URL);

                if (!reminder.N_IMPORTANT) {
                    idChannel = "reminders_notification_silent";
                } else {
                    idChannel = "reminders_notification_important_silent";
                }
                playToneOfChannel = true;
            } else {
                // With no card ringtone, the channel depends on importance first, then
                // geolocation, then the default. Each reads its own preference, where null or the
                // "default" string selects a bundled raw resource.
                String ringtone = Tables.T_CARD.getRingtone(reminder.N_CARD_ID);
                if (ringtone == null || TextUtils.isEmpty(ringtone)) {
                    if (reminder.N_IMPORTANT) {
                        String imp_sound = MainApplication.getPreferences().getString("important_sound", null);
                        if (imp_sound == null || imp_sound.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                            uri = Uri.parse("android.resource://com.minedor.alarm/raw/alert");
                        } else {
                            uri = Uri.parse(imp_sound);
                        }
                        idChannel = "reminders_notification_important";
                    } else if (reminder.N_GEOLOCATION) {
                        String location_sound = MainApplication.getPreferences().getString("location_sound", null);
                        if (location_sound == null || location_sound.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                            uri = Uri.parse("android.resource://com.minedor.alarm/raw/rington");
                        } else {
                            uri = Uri.parse(location_sound);
                        }
                        idChannel = "reminders_notification_location";
                    } else {
                        String def_sound = MainApplication.getPreferences().getString("notification_sound", null);
                        if (def_sound == null || def_sound.equals(MainApplication.getAppContext().getString(StringIds.default_))) {
                            uri = Uri.parse("android.resource://com.minedor.alarm/raw/rington");
                        } else {
                            uri = Uri.parse(def_sound);
                        }
                        idChannel = "reminders_notification_default";
                    }
                } else {
                    // A card ringtone is treated like a per-reminder sound: silent channel plus
                    // app tone.
                    uri = Uri.parse(ringtone);
                    if (!reminder.N_IMPORTANT) {
                        idChannel = "reminders_notification_silent";
                    } else {
                        idChannel = "reminders_notification_important_silent";
                    }
                    playToneOfChannel = true;
                }
            }
        } else {
            idChannel = "reminders_notification_silent";
        }

        // led_frequency selects on/off durations in milliseconds. 0 (the default) gives 100/100, 1
        // gives 1000/1000, 2 gives 3000/2000, and any other value gives 1000/300.
        int style = MainApplication.getPreferences().getInt("led_frequency", 0);
        int on, off;
        switch (style) {
            case 0:
                on = 100; off = 100;
                break;
            case 1:
                on = 1000; off = 1000;
                break;
            case 2:
                on = 3000; off = 2000;
                break;
            default:
                on = 1000; off = 300;
                break;
        }

        // led_color values 0 to 4 map to white, blue, red, yellow and green. The default 1, and
        // any unknown value, leave blue.
        int led_color = Color.BLUE;
        int color = MainApplication.getPreferences().getInt("led_color", 1);
        switch (color) {
            case 0:
                led_color = Color.WHITE;
                break;
            case 1:
                led_color = Color.BLUE;
                break;
            case 2:
                led_color = Color.RED;
                break;
            case 3:
                led_color = Color.YELLOW;
                break;
            case 4:
                led_color = Color.GREEN;
                break;
        }

        // The app's own tone starts before the notification is posted, and only when the policy
        // allows notifying.
        if (soundsWhenSilent && playToneOfChannel) {
            AlarmScheduler.getInstance().playTone(reminder);
        }
        // Если версия API >= 26 (Oreo), то используем каналы уведомлений, иначе нет
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, sound, lights and vibration come from the channel, so uri and
            // setLights reach the builder only on older releases.
            notification.setChannelId(idChannel);
        } else {
            notification.setSound(uri);
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            notification.setLights(led_color, on, off);
        }

        // Important reminders open ImportantFullScreen as a full-screen intent unless
        // full_screen_notification is turned off.
        if (reminder.N_IMPORTANT && MainApplication.getPreferences().getBoolean("full_screen_notification", true)) {

            Intent intentImp = new Intent(context, ImportantFullScreen.class);
            intentImp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentImp.putExtra("reminder", bungle);
            PendingIntent fullPIntent = Utils.getActivityPIntent(context, reminder.N_NOTIFICATION_ID, intentImp);
            notification.setFullScreenIntent(fullPIntent, true);
        }

        Notification mNotification = notification.build();

        if (MainApplication.getPreferences().getBoolean("postpone_actions", true)) {
            // The expanded view is replaced by the custom layout only when postpone_actions is on,
            // so the compact notification_view never becomes the big view.
            mNotification.bigContentView = bigView;
        }

        mNotification.ledARGB = led_color;
        // This plain assignment replaces any flags set by build(), which is why FLAG_ONGOING_EVENT
        // has to be OR-ed in afterwards.
        mNotification.flags = Notification.FLAG_SHOW_LIGHTS;

        // Important reminders, or a transfer_cancel value of 5 (default 4), become ongoing, so a
        // swipe does not remove them.
        if (reminder.N_IMPORTANT || MainApplication.getPreferences().getInt("transfer_cancel", 4) == 5) {
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        mNotification.ledOnMS = on;
        mNotification.ledOffMS = off;
        // Assigning defaults on the built object overrides the setDefaults calls made on the
        // builder.
        mNotification.defaults = Notification.DEFAULT_VIBRATE;

        // When the manufacturer string matches, the count of expired reminders is attached to this
        // notification as the badge.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            MainApplication.logDebug("Xiaomi badger");
            int ret = Tables.T_REMINDER.getExpiredCount(null);
            BadgeUpdater.setBadge(ret, mNotification);
        }

        // When notifying is not allowed, the built notification is dropped and no subtask
        // notifications are posted.
        if (!soundsWhenSilent) return false;

        // A nonzero temp schedules a DismissTask for this notification id after 30000 ms, on a new
        // Timer passed to the task. Subtask notifications are posted only for regular reminders.
        if (temp != 0) {
            Timer task = new Timer();
            task.schedule(new DismissTask(task, reminder.N_NOTIFICATION_ID, 0), 30000L);
        } else {
            // Unfinished subtasks are fetched in descending order. Each gets its own notification,
            // posted before the parent's notify call below.
            ElementArray<Tables.T_SUBTASK> subtask = Tables.T_SUBTASK.getSubtaskNotDoneDESC(reminder.N_ID);

            if (subtask.size() != 0) {

                Intent intentActivity_1 = new Intent(MainApplication.getAppContext(), MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
                intentActivity_1.putExtra("reminder", Utils.classToBungle(reminder));
                intentActivity_1.setAction(reminder.N_TITLE);
                intentActivity_1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent activityPIntent1 = Utils.getActivityPIntent(MainApplication.getAppContext(), reminder.N_NOTIFICATION_ID, intentActivity_1);

                String title_notification = MainApplication.getAppContext().getString(StringIds.reminders);

                NotificationManager notificationManager_1 = (NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

                for (Tables.T_SUBTASK sub : subtask) {
                    // Subtask ids are offset from the parent id. For example, parent 5 with
                    // N_ORDER 2 gives 5 + 10000 + 2000 = 12005, and the same value is the request
                    // code of its done PendingIntent.
                    int idTask = reminder.N_NOTIFICATION_ID + 10000 + sub.N_ORDER * 1000;

                    Intent subtaskIntent = new Intent(MainApplication.ACTION_TRANSFER_SUBTASK_DONE);
                    subtaskIntent.setClass(MainApplication.getAppContext(), TransferReciever.class);
                    subtaskIntent.putExtra("subtask", Utils.classToBungle(sub));
                    // Every subtask intent has the same action and class and differs only in
                    // extras, so the distinct request codes are what keep their PendingIntents
                    // apart.
                    PendingIntent subtaskPIntent = Utils.getBroadcastPIntent(MainApplication.getAppContext(), idTask, subtaskIntent);

                    RemoteViews views = new RemoteViews("com.minedor.alarm", LayoutResources.notification_subtask_view);
                    views.setTextColor(ViewIds.title_view, palette.upperTextColor);
                    views.setTextColor(ViewIds.date_view, palette.lowerTextColor);
                    views.setInt(ViewIds.notification_view, "setBackgroundColor", palette.backgroundColor);

                    views.setTextViewText(ViewIds.title_view, TextViewTag.getTagText(sub.N_TITLE));
                    views.setOnClickPendingIntent(ViewIds.check_view, subtaskPIntent);
                    views.setOnClickPendingIntent(ViewIds.notification_view, activityPIntent1);

                    // Subtask notifications cancel themselves when tapped and always use the
                    // silent channel on O and later, so only the parent can make a sound.
                    Notification.Builder notificationSubtask = new Notification.Builder(MainApplication.getAppContext())
                            .setPriority(reminder.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(drawable)
                            .setAutoCancel(true)
                            .setDefaults(0)
                            .setContent(views)
                            .setContentTitle(title_notification)
                            .setContentText(reminder.N_TITLE);

                    notificationSubtask.setGroup("" + reminder.N_NOTIFICATION_ID);
                    notificationSubtask.setCategory(reminder.N_IMPORTANT ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER);

                    notificationSubtask.setVisibility(Notification.VISIBILITY_PUBLIC);

                    notificationSubtask.extend(new Notification.WearableExtender());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationSubtask.setChannelId("reminders_notification_silent");
                    }

                    notificationManager_1.notify(idTask, notificationSubtask.build());
                }
            }
        }

        // If posting the full notification throws, a plain version with title, note, info intent
        // and done action is tried on the default channel, or with all defaults before O.
        try {
            notificationManager.notify(reminder.N_NOTIFICATION_ID, mNotification);
        } catch (Exception e) {
           e.printStackTrace();

            Notification.Builder notification_1 = new Notification.Builder(context)
                    .setPriority(reminder.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                    .setSmallIcon(drawable)
                    .setContentTitle(reminder.N_TITLE)
                    .setContentText(reminder.N_NOTE)
                    .setContentIntent(infoPIntent)
                    .setDeleteIntent(deletePIntent);

            notification_1.setColor(palette.titleTextColor);

            notification_1.addAction(0, context.getResources().getString(StringIds.transfer_done).toUpperCase(Locale.getDefault()), donePIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification_1.setChannelId("reminders_notification_default");
            } else {
                notification_1.setDefaults(Notification.DEFAULT_ALL);
            }
            try {
                notificationManager.notify(reminder.N_NOTIFICATION_ID, notification_1.build());
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                // The logged message comes from the first failure, not from the fallback's
                // failure.
                MainApplication.logDebug(e.getLocalizedMessage());
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on each broadcast: it initializes MainApplication from the application context when no
     * app context exists yet, records the context and recreates channels on O and later. It then
     * starts ReminderNotificationTask through AsyncExecutor.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MainApplication.getAppContext() == null) {
            MainApplication.initialize(context.getApplicationContext());
        }

        MainApplication.logDebug("NotificationBroadcast: Set next reminder receive");
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channels here means the channel ids chosen in showReminder exist before
            // any reminder is shown.
            MainApplication.createNotificationChannels(context);
        }

        // The value returned by Utils.endSecond is given to both the supplier and the task, so
        // they share one reference time.
        long currentTime = Utils.endSecond(System.currentTimeMillis());

        MainApplication.logDebug("NotificationBroadcast: Current time " + Utils.getStringTimeSecond(currentTime));

        new AsyncExecutor<>(new EndSecondSupplier(currentTime)).execute(new ReminderNotificationTask(this, currentTime));

    }
}
