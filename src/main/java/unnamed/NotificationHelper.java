/*
 * Builds and refreshes the app's ongoing reminder notifications, from the reminder and card tables
 * and the app preferences. refreshNotifications is the entry point: it chooses one of three modes
 * from preferences, builds each notification through constructNotification or
 * constructTodayNotification, and posts it. It then cancels every id it did not repost. The
 * preference counters "card_number" and "reminder_number" carry state between refreshes: each
 * refresh stores how many ids it posted, and getNotificationIds reads them back, resets them to 0
 * and turns them into ids to clear. Both builders have two paths: on Android 12 and later a
 * standard builder with MediaStyle actions, and on older versions a custom RemoteViews layout.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.TextViewTag;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Abstract so it is not instantiated; every member is static.
 */
public abstract class NotificationHelper {


    /**
     * Builds the ongoing notification for the soonest pending reminder of cardId, or of all cards
     * when cardId is null. id is passed as the request code to every PendingIntent created here,
     * so pending intents from different calls are told apart by it. Android 12 and later returns
     * from the first branch; older versions fall through to the RemoteViews layout below.
     */
    public static Notification constructNotification(int id, String cardId){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            Context context = MainApplication.getAppContext();
            MainApplication.logDebug("Foreground service constructNotification Api31");

            // May be null when no reminder is due; the title, text, icon, style and actions below
            // all branch on this.
            Tables.T_REMINDER nextReminder = Tables.T_REMINDER.getNextNotification(cardId);

            Intent viewIntent = new Intent(context, MainActivity.class);
            if (nextReminder != null) {
                // The show intent carries the reminder bundle only when there is one, so the
                // activity receives an action without a reminder when nothing is scheduled.
                viewIntent.putExtra("reminder", Utils.classToBungle(nextReminder));
            }
            viewIntent.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
            viewIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP );
            PendingIntent viewPendingIntent = Utils.getActivityPIntent(context, id, viewIntent);

            Intent addIntent = new Intent(context, MainActivity.class);
            addIntent.setAction(MainApplication.ACTION_ADD_REMINDER);
            addIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP );
            addIntent.putExtra("card_id", cardId);
            PendingIntent addPendingIntent = Utils.getActivityPIntent(context, id, addIntent);

            Intent infoIntent = new Intent(context, MainActivity.class);
            // This intent is only attached to an action in the branch where nextReminder is
            // non-null.
            infoIntent.putExtra("reminder", Utils.classToBungle(nextReminder));
            infoIntent.setAction( MainApplication.ACTION_INFO_REMINDER );
            infoIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP );
            PendingIntent infoPendingIntent = Utils.getActivityPIntent(context, id, infoIntent);

            // These defaults stay in place when nextReminder is null: a "no scheduled reminder"
            // title and empty text.
            SpannableString title = new SpannableString(context.getResources().getString(StringIds.no_scheduled_reminder));
            SpannableString text = new SpannableString("");

            // The card comes from the argument first, then from the reminder, then falls back to
            // "1". For example, cardId null with a reminder on card "5" gives "5", and cardId null
            // with no reminder gives "1".
            if (cardId == null && nextReminder != null){
                cardId = nextReminder.N_CARD_ID;
            }


            cardId = cardId == null? "1" : cardId;
            int smallIcon = DrawableResources.ic_clock_gray_notification;
            Tables.T_CARD card = Tables.T_CARD.getCard(cardId);
            ColorPalette colorPalette;
            if (card != null){
                colorPalette = new ColorPalette(card);
                int icon = Utils.translateIconNotification(card.N_IMAGE_ID);
                // The card's icon is used only when translateIconNotification returns a non-zero
                // resource and a reminder exists; otherwise the gray clock stays.
                smallIcon = (icon == 0||nextReminder == null) ? DrawableResources.ic_clock_gray_notification : icon;
            } else {
                colorPalette = new ColorPalette(null);
            }

            if (nextReminder != null){
                // The "!!! " prefix marks important reminders, and the span over characters 0 to 3
                // colours that marker.
                String important = (nextReminder.N_IMPORTANT?"!!! ":"");
                title = TextViewTag.getTagText(important + nextReminder.N_TITLE);
                if (nextReminder.N_IMPORTANT){
                    title.setSpan(new ForegroundColorSpan(0xFFDC2626), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                String dateTime = Utils.getStringTime(nextReminder.N_TIME);
                if (!TextUtils.isEmpty(nextReminder.N_NOTE)){
                    // The text is the time, a space and then the note. Both spans below cover only
                    // the first dateTime.length() characters, so only the time part is bolded and
                    // coloured.
                    text = new SpannableString(StringHelper.join(dateTime, " ").append(nextReminder.N_NOTE).toString());
                } else {
                    text = new SpannableString(dateTime);
                }
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A reminder whose time is already before now gets a different colour from an
                // upcoming one.
                if (nextReminder.N_TIME < System.currentTimeMillis()) {
                    text.setSpan(new ForegroundColorSpan(0xFFFEE2E2), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text.setSpan(new ForegroundColorSpan(0xFF2563EB), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // A null argument counts expired reminders across all cards; the result picks the
            // channel and sets the badge number.
            int expired = Tables.T_REMINDER.getExpiredCount(null);

            Notification.Builder builder = ChannelBuilderHelper.prepare(new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(nextReminder == null?new Notification.MediaStyle()
                            .setShowActionsInCompactView(0):new Notification.MediaStyle()
                            .setShowActionsInCompactView(0, 1))
                    .setContentIntent(viewPendingIntent)
                    .setColor(MainApplication.isDarkThemeActive()? colorPalette.titleTextColor : colorPalette.backgroundColor)
                    .setGroup("REMINDERS"));

            builder.setOngoing(true);
            builder.setAutoCancel(false);

            // Zero expired reminders routes to the "lower" channel, and any other count to the
            // "permanent" one. With 2 expired, the permanent channel is used and the number is 2.
            builder.setChannelId((expired == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
            builder.setNumber(expired);
            builder.setSortKey("A");

            if (!MainApplication.isDarkThemeActive()){
                builder.setColor(colorPalette.backgroundColor);
            } else {
                builder.setColor(colorPalette.titleTextColor);
            }

            // Action icons must be an Icon, so a 25dp ImageView is rendered to a bitmap through
            // viewToBitmap and wrapped with Icon.createWithBitmap.
            ImageView button = new ImageView(context);
            int size = Utils.dpToPx(25.0F);
            button.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // With no reminder only the add action exists; otherwise info is added first and add
            // second, matching the compact indices set above.
            if (nextReminder == null){

                button.setImageResource(DrawableResources.ic_add_button);
                Bitmap bitmap = ReminderNotification.viewToBitmap(button);
                Icon buttonIcon = Icon.createWithBitmap(bitmap);
                Notification.Action action1 = new Notification.Action.Builder(buttonIcon, MainApplication.getResourceString(StringIds.add_time_to_reminder).toUpperCase(), addPendingIntent).build();

                builder.addAction(action1);

            } else {

                button.setImageResource(DrawableResources.ic_info);
                Bitmap bitmap = ReminderNotification.viewToBitmap(button);
                Icon buttonIcon = Icon.createWithBitmap(bitmap);
                Notification.Action action1 = new Notification.Action.Builder(buttonIcon, "i", infoPendingIntent).build();

                builder.addAction(action1);

                ImageView button2 = new ImageView(context);
                button2.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                button2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                button2.setImageResource(DrawableResources.ic_add_button);
                Bitmap bitmap2 = ReminderNotification.viewToBitmap(button2);
                Icon buttonIcon2 = Icon.createWithBitmap(bitmap2);
                Notification.Action action2 = new Notification.Action.Builder(buttonIcon2, MainApplication.getResourceString(StringIds.add_time_to_reminder).toUpperCase(), addPendingIntent).build();

                builder.addAction(action2);

            }

           return builder.build();
        }

        // Pre-Android 12 path: a custom RemoteViews layout whose views are filled by id.
        Tables.T_REMINDER nextReminder = Tables.T_REMINDER.getNextNotification(cardId);

        RemoteViews contentView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_foreground_view);

        Intent viewIntent = new Intent(MainApplication.getAppContext(), MainActivity.class);
        if (nextReminder != null) {
            viewIntent.putExtra("reminder", Utils.classToBungle(nextReminder));
        }
        viewIntent.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
        viewIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        PendingIntent viewPendingIntent = Utils.getActivityPIntent(MainApplication.getAppContext(), id, viewIntent);

        // Tapping the whole layout opens the reminder, while add_button gets its own intent for
        // adding one to this card.
        contentView.setOnClickPendingIntent(ViewIds.notification_view, viewPendingIntent);

        Intent addIntent = new Intent(MainApplication.getAppContext(), MainActivity.class);
        addIntent.setAction(MainApplication.ACTION_ADD_REMINDER);
        addIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        // cardId is put into the intent here, before the fallback below resolves it, so it can
        // still be null at this point.
        addIntent.putExtra("card_id", cardId);
        PendingIntent addPendingIntent = Utils.getActivityPIntent(MainApplication.getAppContext(), id, addIntent);
        contentView.setOnClickPendingIntent(ViewIds.add_button, addPendingIntent);

        String title = MainApplication.getAppContext().getResources().getString(StringIds.no_scheduled_reminder);
        String date = MainApplication.getAppContext().getResources().getString(StringIds.not_assigned);

        // The inflated ImageView is never attached to a window, so it is sized by hand (measure
        // here, layout before drawing) and drawn into a bitmap. RemoteViews can only take the
        // image, not the view.
        ImageView imageView = (ImageView) View.inflate(MainApplication.getAppContext(), LayoutResources.foreground_icon, null);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(Utils.dpToPx(64.0F), Utils.dpToPx(64.0F));
        imageView.setLayoutParams(viewParams);
        imageView.measure(0, 0);
        imageView.setImageResource(DrawableResources.ic_clock_white);

        if (cardId == null && nextReminder != null){
            cardId = nextReminder.N_CARD_ID;
        }

        // Same fallback as the Android 12 path: argument, then the reminder's card, then "1".
        cardId = cardId == null? "1" : cardId;
        Tables.T_CARD card = Tables.T_CARD.getCard(cardId);

        // With no matching card, the layout keeps its own colours and the white clock icon.
        if (card != null) {

            ColorPalette colorPalette = new ColorPalette(card);

            contentView.setTextColor(ViewIds.title_view, colorPalette.upperTextColor);
            contentView.setTextColor(ViewIds.date_view, colorPalette.lowerTextColor);

            contentView.setInt(ViewIds.notification_view, "setBackgroundColor", colorPalette.backgroundColor);

            int icon = Utils.translateIconId(card.N_IMAGE_ID);
            // Same icon rule as above, but through translateIconId: the card icon is used only
            // when it is non-zero and a reminder exists.
            imageView.setImageResource((icon == 0||nextReminder == null) ? DrawableResources.ic_clock_white : icon);

        }

        // 64dp square ARGB bitmap; layout(0, 0, w, h) gives the view these bounds so draw paints
        // into the whole canvas.
        Bitmap bitmap = Bitmap.createBitmap(viewParams.width, viewParams.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.layout(0, 0, viewParams.width, viewParams.height);
        imageView.draw(canvas);

        contentView.setImageViewBitmap(ViewIds.icon, bitmap);

        // Replaces the "no scheduled reminder" and "not assigned" defaults only when a reminder
        // exists.
        if (nextReminder != null) {
            title = nextReminder.N_TITLE;

            date = Utils.getStringDate(nextReminder);

        }

        if (nextReminder != null && nextReminder.N_IMPORTANT){
            contentView.setViewVisibility(ViewIds.important_text, View.VISIBLE);
        } else {
            contentView.setViewVisibility(ViewIds.important_text, View.GONE);
        }

        // The add button shows a microphone image when speech input is enabled and a plain add
        // image otherwise; the intent behind it is the same either way.
        if (Utils.isSpeechEnabled()){
            contentView.setImageViewResource(ViewIds.add_button, DrawableResources.microphone_button_gray);
        } else {
            contentView.setImageViewResource(ViewIds.add_button, DrawableResources.button_add);
        }


        contentView.setTextViewText(ViewIds.title_view, title);
        contentView.setTextViewText(ViewIds.date_view, date);

        Notification.Builder builder = new Notification.Builder(MainApplication.getAppContext());

        // Minimum priority keeps this persistent entry low in the shade on versions that still
        // honour priority.
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setContentTitle(title);
        builder.setContentText(date);
        builder.setContent(contentView);
        builder.setSmallIcon(DrawableResources.ic_lamp_notification);
        builder.setAutoCancel(false);
        builder.setOngoing(true);

        // Channels exist only from Android 8, so channel and badge count are set only there, using
        // the same expired-count rule as the Android 12 path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int expired = Tables.T_REMINDER.getExpiredCount(null);
            ChannelBuilderHelper.setChannel(builder, (expired == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
            builder.setNumber(expired);
        }

        // The group is taken from the reminder's notification id; with no reminder the
        // notification is left ungrouped.
        if (nextReminder != null) {
           builder.setGroup(""+nextReminder.N_NOTIFICATION_ID);
        }

        return builder.build();
    }

    /**
     * Builds the notification for one given reminder; reminder must not be null, since its fields
     * are read without checks. Like constructNotification, id is the request code for both
     * PendingIntents, and Android 12 and later returns from the first branch.
     */
    public static Notification constructTodayNotification(int id, Tables.T_REMINDER reminder){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            Context context = MainApplication.getAppContext();
            MainApplication.logDebug("Foreground service constructTodayNotification31Api");

            Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
            int smallIcon = DrawableResources.ic_clock_gray_notification;
            if (card != null) {
                // translateIconNotification returns 0 when there is no matching notification icon,
                // so the gray clock is restored in that case.
                smallIcon = Utils.translateIconNotification(card.N_IMAGE_ID);
                if (smallIcon == 0) {
                    smallIcon = DrawableResources.ic_clock_gray_notification;
                }
            }
            ColorPalette colorPalette;
            if (card != null) {
                colorPalette = new ColorPalette(card);
            } else {
                colorPalette = new ColorPalette(null);
            }

            Intent viewIntent = new Intent(context, MainActivity.class);
            viewIntent.putExtra("reminder", Utils.classToBungle(reminder));
            viewIntent.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
            viewIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP );
            PendingIntent viewPendingIntent = Utils.getActivityPIntent(context, id, viewIntent);

            Intent infoIntent = new Intent(context, MainActivity.class);
            infoIntent.putExtra("reminder", Utils.classToBungle(reminder));
            infoIntent.setAction( MainApplication.ACTION_INFO_REMINDER );
            infoIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP );
            PendingIntent infoPendingIntent = Utils.getActivityPIntent(context, id, infoIntent);

            String important = (reminder.N_IMPORTANT?"!!! ":"");
            SpannableString title = TextViewTag.getTagText(important + reminder.N_TITLE);
            if (reminder.N_IMPORTANT){
                // As in constructNotification, the span over characters 0 to 3 colours the "!!! "
                // marker.
                title.setSpan(new ForegroundColorSpan(0xFFDC2626), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String dateTime = Utils.getStringTime(reminder.N_TIME);
            SpannableString text;
            if (!TextUtils.isEmpty(reminder.N_NOTE)){
                text = new SpannableString(StringHelper.join(dateTime, " ").append(reminder.N_NOTE).toString());
            } else {
                text = new SpannableString(dateTime);
            }
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // An overdue time gets a different colour from an upcoming one; only the time part
            // carries the bold and colour spans.
            if (reminder.N_TIME < System.currentTimeMillis()) {
                text.setSpan(new ForegroundColorSpan(0xFFFEE2E2), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.setSpan(new ForegroundColorSpan(0xFF2563EB), 0, dateTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int expired = Tables.T_REMINDER.getExpiredCount(null);

            // Important reminders use the alarm category and others the reminder category. The
            // group is the reminder's own N_ID, and the single action sits at compact index 0.
            Notification.Builder builder = ChannelBuilderHelper.prepare(new Notification.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setCategory(reminder.N_IMPORTANT ? Notification.CATEGORY_ALARM : Notification.CATEGORY_REMINDER)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0))
                    .setContentIntent(viewPendingIntent)
                    .setColor(MainApplication.isDarkThemeActive()? colorPalette.titleTextColor : colorPalette.backgroundColor)
                    .setGroup(reminder.N_ID)
                    .setOngoing(true));

            builder.setChannelId((expired == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
            builder.setNumber(expired);
            builder.setSortKey("A");

            if (!MainApplication.isDarkThemeActive()){
                builder.setColor(colorPalette.backgroundColor);
            } else {
                builder.setColor(colorPalette.titleTextColor);
            }

            ImageView button = new ImageView(context);
            int size = Utils.dpToPx(25.0F);
            button.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The only action shows an attention icon once the reminder is overdue and an info
            // icon before that; both open the info intent.
            button.setImageResource(reminder.N_TIME < System.currentTimeMillis() ? DrawableResources.ic_attention : DrawableResources.ic_info);

            Bitmap bitmap = ReminderNotification.viewToBitmap(button);
            Icon buttonIcon = Icon.createWithBitmap(bitmap);
            Notification.Action action = new Notification.Action.Builder(buttonIcon, "i", infoPendingIntent).build();

            builder.addAction(action);

            return builder.build();
        }

        // Colours are resolved once up front so the overdue and upcoming branches below only pick
        // between them.
        int normalColor = MainApplication.getAppContext().getResources().getColor(ColorIds.primary_text_dark);
        int expiredColor = MainApplication.getAppContext().getResources().getColor(ColorIds.m_red_dark);
        int upcomingColor = MainApplication.getAppContext().getResources().getColor(ColorIds.m_blue_dark);

        RemoteViews contentView;
        // The dark and light layouts share the same view ids, so everything below works on either
        // one.
        if (MainApplication.isDarkThemeActive()) {
            contentView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_foreground_time_view_dark);
        } else {
            contentView = new RemoteViews("com.minedor.alarm", LayoutResources.notification_foreground_time_view);
        }

        Intent viewIntent = new Intent(MainApplication.getAppContext(), MainActivity.class);
        viewIntent.putExtra("reminder", Utils.classToBungle(reminder));
        viewIntent.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
        viewIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        PendingIntent viewPendingIntent = Utils.getActivityPIntent(MainApplication.getAppContext(), id, viewIntent);
        contentView.setOnClickPendingIntent(ViewIds.notification_view, viewPendingIntent);

        Intent infoIntent = new Intent(MainApplication.getAppContext(), MainActivity.class);
        infoIntent.putExtra("reminder", Utils.classToBungle(reminder));
        infoIntent.setAction( MainApplication.ACTION_INFO_REMINDER );
        infoIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP );
        PendingIntent infoPendingIntent = Utils.getActivityPIntent(MainApplication.getAppContext(), id, infoIntent);
        contentView.setOnClickPendingIntent(ViewIds.info_button, infoPendingIntent);

        View imageView = (ImageView) View.inflate(MainApplication.getAppContext(), LayoutResources.foreground_icon, null);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(64.0F), Utils.dpToPx(64.0F)));
        imageView.measure(0, 0);

        if (reminder.N_IMPORTANT){
            contentView.setViewVisibility(ViewIds.important_text, View.VISIBLE);
        } else {
            contentView.setViewVisibility(ViewIds.important_text, View.GONE);
        }

        // The title view shows the tag text without the "!!! " prefix; importance is shown through
        // important_text instead.
        contentView.setTextViewText(ViewIds.title_view, TextViewTag.getTagText(reminder.N_TITLE));

        // An empty or null note hides note_view entirely rather than showing blank text.
        if (TextUtils.isEmpty(reminder.N_NOTE)) {
            contentView.setViewVisibility(ViewIds.note_view, View.GONE);
        } else {
            contentView.setTextViewText(ViewIds.note_view, reminder.N_NOTE);
            contentView.setViewVisibility(ViewIds.note_view, View.VISIBLE);
        }

        String title;
        // The builder title is plain text. For 14:05 it is "14:05 Title" in 24-hour mode and "2:05
        // PM Title" otherwise; AM/PM is formatted with Locale.US so the marker is always "AM" or
        // "PM".
        if (MainApplication.is24HourFormat()) {
            contentView.setViewVisibility(ViewIds.am_view, View.GONE);
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(reminder.N_TIME));
            contentView.setTextViewText(ViewIds.time_view, time);
            title = time + " " + reminder.N_TITLE;
        } else {
            contentView.setViewVisibility(ViewIds.am_view, View.VISIBLE);
            String time = new SimpleDateFormat("h:mm", Locale.getDefault()).format(Long.valueOf(reminder.N_TIME));
            String amPm = new SimpleDateFormat("a", Locale.US).format(Long.valueOf(reminder.N_TIME));
            contentView.setTextViewText(ViewIds.time_view, time);
            contentView.setTextViewText(ViewIds.am_view, amPm);
            title = time + " " + amPm + " " + reminder.N_TITLE;
        }

        // Overdue reminders colour time, AM/PM and title alike; upcoming ones colour only time and
        // AM/PM, and the title uses the theme's normal text colour.
        if (reminder.N_TIME < System.currentTimeMillis()) {
            contentView.setTextColor(ViewIds.time_view, expiredColor);
            contentView.setTextColor(ViewIds.am_view, expiredColor);
            contentView.setTextColor(ViewIds.title_view, expiredColor);
        } else {
            contentView.setTextColor(ViewIds.time_view, upcomingColor);
            contentView.setTextColor(ViewIds.am_view, upcomingColor);
            if (MainApplication.isDarkThemeActive()) {
                contentView.setTextColor(ViewIds.title_view, 0xFFF5F5F7);
            } else {
                contentView.setTextColor(ViewIds.title_view, normalColor);
            }
        }

        // The date is shown only when the reminder falls outside today.
        if (Utils.timeInToday(reminder.N_TIME)) {
            contentView.setViewVisibility(ViewIds.date_view, View.GONE);
        } else {
            contentView.setViewVisibility(ViewIds.date_view, View.VISIBLE);
            contentView.setTextViewText(ViewIds.date_view, Utils.getStringDateShort(reminder.N_TIME));
        }

        Notification.Builder builder = new Notification.Builder(MainApplication.getAppContext());

        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setContentTitle(title);
        builder.setContent(contentView);
        builder.setSmallIcon(DrawableResources.ic_clock_gray_notification);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        // refreshNotifications sets N_NOTIFICATION_ID to 0 before calling, so on this path every
        // today notification shares group "0".
        builder.setGroup(""+reminder.N_NOTIFICATION_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int expired = Tables.T_REMINDER.getExpiredCount(null);
            ChannelBuilderHelper.setChannel(builder, (expired == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
            builder.setNumber(expired);
        }

        return builder.build();
    }

    /**
     * Returns every id a previous refresh may have posted and resets both counters to 0, so each
     * count is consumed once. With card_number 2 and reminder_number 3, the result is {39321,
     * 39322, 39323, 39324}: both ranges start at 39322, and the set drops the overlap. Callers
     * that post again must store new counts afterwards.
     */
    public static HashSet getNotificationIds(){

        HashSet array = new HashSet();

        int cardsNumber = MainApplication.getAppPreferences().getInt("card_number", 0);
        if (cardsNumber > 0) {
            for (int i = 0; i < cardsNumber; i++) {
                array.add(i + 39322);
            }
            // apply() writes asynchronously, but the in-memory value reads as 0 straight away.
            MainApplication.getAppPreferences().edit().putInt("card_number", 0).apply();
        }

        int todayNumber = MainApplication.getAppPreferences().getInt("reminder_number", 0);
        if (todayNumber > 0) {
            for (int i = 0; i < todayNumber; i++) {
                array.add(i + 39322);
            }
            MainApplication.getAppPreferences().edit().putInt("reminder_number", 0).apply();
        }

        // 39321 is always included so the single-notification id is cleared too when nothing
        // reposts it.
        array.add(39321);

        return array;
    }

    /**
     * Cancels every id from getNotificationIds; as a side effect both counters are reset, so a
     * later refresh will not cancel these ids again.
     */
    public static void cancelNotifications(){
        HashSet array = getNotificationIds();
        Iterator<Integer> iterator = array.iterator();
        while (iterator.hasNext()){
            Integer i = iterator.next();
            NotificationManagerHelper.cancel(i);
        }

    }

    /**
     * Does nothing, neither posting nor cancelling, when there is no context or "show_widget" is
     * off. Otherwise today_tasks takes precedence over split_by_lists, and the single summary
     * notification is the fallback.
     */
    public static void refreshNotifications(){

        if (MainApplication.getAppContext() == null || !MainApplication.getAppPreferences().getBoolean("show_widget", false)) return;

        boolean separateByLists = MainApplication.getAppPreferences().getBoolean("split_by_lists", false);

        boolean todayTasks = MainApplication.getAppPreferences().getBoolean( "today_tasks", false);

        // Starts from every id a previous refresh could have posted. Each id reposted below is
        // removed, and whatever remains is cancelled at the end.
        HashSet array = getNotificationIds();

        if (todayTasks) {

            ElementArray<Tables.T_REMINDER> todayReminders = Tables.T_REMINDER.getTodayReminders();

            // Records the count for the next refresh's cleanup. With 3 reminders, ids 39321 to
            // 39323 are posted here, and the next getNotificationIds yields 39321 to 39324.
            MainApplication.getAppPreferences().edit().putInt("reminder_number", todayReminders.size()).apply();

            for (int todayId = 0; todayId < todayReminders.size(); todayId++) {
                Tables.T_REMINDER reminder = todayReminders.get(todayId);
                // Zeroed so the pre-Android 12 builder groups all today notifications under "0".
                reminder.N_NOTIFICATION_ID = 0;
                int id = 39321 + todayId;
                Notification notification = constructTodayNotification(id, reminder);
                NotificationManagerHelper.post(id, notification);
                array.remove(id);

            }
        } else if (separateByLists) {


            ArrayList<String> permanentCards = Tables.T_CARD.getPermanentByList();

            // With 2 cards, ids 39322 and 39323 are posted. If the next refresh runs in single
            // mode, it posts 39321 and cancels those two.
            MainApplication.getAppPreferences().edit().putInt("card_number", permanentCards.size()).apply();

            for (String cardId: permanentCards) {

                // indexOf returns the first match, so a card id listed twice reuses the first id
                // and its notification is overwritten.
                int id = permanentCards.indexOf(cardId) + 39322;
                Notification notification = constructNotification(id, cardId);
                NotificationManagerHelper.post(id, notification);

                array.remove(id);

            }

        } else {

            Tables.T_REMINDER nextReminder = Tables.T_REMINDER.getNextNotification(null);

            // With no upcoming reminder and "if_there_reminders" on, the summary is removed.
            // Because 39321 stays in the set, the loop below cancels it again, which has no
            // further effect.
            if (nextReminder == null && MainApplication.getAppPreferences().getBoolean("if_there_reminders", false) ){
                NotificationManagerHelper.cancel(39321);
            } else {
                array.remove(39321);
                // 258 serves only as the PendingIntent request code; the notification itself is
                // posted under 39321.
                Notification notification = constructNotification(258, null);
                NotificationManagerHelper.post(39321, notification);
            }

        }


        // Cancels ids left over from a previous mode or from a longer earlier list that this
        // refresh did not repost.
        Iterator<Integer> iterator = array.iterator();
        while (iterator.hasNext()){
            Integer i = iterator.next();
            NotificationManagerHelper.cancel(i);
        }


    }

}
