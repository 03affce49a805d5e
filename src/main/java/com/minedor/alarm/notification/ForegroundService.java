/*
 * Keeps the app's persistent reminder notifications on screen from a service that runs in the
 * foreground. Each start command first cancels the notifications it posted before, using counts
 * saved in shared preferences, then rebuilds them from the reminder and card tables in one of
 * three modes: one notification per reminder of today, one general notification plus one per card,
 * or a single notification for the next reminder. In the first two modes the first notification is
 * handed to startForeground, and the rest are posted through NotificationManager. On Android 12
 * and later the notifications come from ForegroundNotifications; older releases build RemoteViews
 * layouts here. Clients bound in the same process get the instance through LocalBinder, and
 * onDestroy clears the notifications using the same saved counts.
 */
package com.minedor.alarm.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notifications.ForegroundNotifications;

public class ForegroundService extends Service {
    /**
     * Id of the placeholder notification that onCreate uses to enter the foreground before any
     * reminder data has been read.
     */
    private final int FOREGROUND_NOTIFICATION_ID = 4097;
    /**
     * Base id for every reminder and card notification. Reminders of today take BASE+0..BASE+n-1,
     * and cards take BASE+1..BASE+n, so with three cards the ids are 39322 to 39324.
     */
    private final int REMINDER_NOTIFICATION_BASE_ID = 39321;
    /**
     * Preference key holding how many card notifications were posted, so a later start command or
     * onDestroy can cancel exactly that many.
     */
    private final String CARD_NUMBER_KEY = "card_number";

    /**
     * Returned from onBind so that clients in the same process can reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();

    @SuppressLint("NewApi")
    private Notification constructNotification(String cardId, int currentNotificationId) {
        // Android 12 and later delegate to ForegroundNotifications; the branch below builds a
        // custom RemoteViews layout for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ForegroundNotifications.buildCardNotification(this, cardId, currentNotificationId);
        } else {
            MainApplication.log("Foreground service constructNotification");
            // With a null cardId this looks up the next reminder across all cards; otherwise it
            // looks only within the given card. The result may be null.
            Tables.T_REMINDER t_reminder = Tables.T_REMINDER.getNextNotification(cardId);

            RemoteViews remoteView = new RemoteViews("com.minedor.alarm", R.layout.notification_foreground_view);

            // The tap and add intents share the same request code, but their actions differ, so
            // Android keeps them as two separate PendingIntents rather than merging them.
            Intent intentOnTap = new Intent(this, MainActivity.class);
            if (t_reminder != null)
                intentOnTap.putExtra("reminder", Utils.classToBungle(t_reminder));
            intentOnTap.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
            intentOnTap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntentOnTap = Utils.getActivityPIntent(this, currentNotificationId, intentOnTap);
            remoteView.setOnClickPendingIntent(R.id.notification_view, pIntentOnTap);

            Intent intentOnAdd = new Intent(this, MainActivity.class);
            intentOnAdd.setAction(MainApplication.ACTION_ADD_REMINDER);
            intentOnAdd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentOnAdd.putExtra("card_id", cardId);
            PendingIntent pIntentOnAdd = Utils.getActivityPIntent(this, currentNotificationId, intentOnAdd);
            remoteView.setOnClickPendingIntent(R.id.add_button, pIntentOnAdd);

            // These are the placeholder texts shown when there is no upcoming reminder; they are
            // replaced further down once a reminder exists.
            String reminderTitle = this.getResources().getString(R.string.no_scheduled_reminder);
            String reminderDate = getResources().getString(R.string.not_assigned);

            // RemoteViews cannot hold a live View, so the icon is inflated off-screen at 64dp,
            // drawn into a bitmap below, and passed in as an image.
            ImageView imageView = (ImageView) View.inflate(this, R.layout.foreground_icon, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(64.0F), Utils.dpToPx(64.0F));
            imageView.setLayoutParams(layoutParams);
            imageView.measure(0, 0);
            imageView.setImageResource(R.drawable.ic_clock_white);

            // The card is resolved in order: the caller's cardId, then the reminder's own card,
            // then "1". For example, constructNotification(null, 258) with a next reminder in card
            // "3" is coloured from card "3".
            if(cardId == null && t_reminder!=null) cardId = t_reminder.N_CARD_ID;
            cardId = (cardId!=null) ? cardId : "1";

            Tables.T_CARD t_card = Tables.T_CARD.getCard(cardId);

            // If no card row is found, the layout keeps its default colours and the clock icon.
            if (t_card != null) {
                ColorPalette palette = new ColorPalette(t_card);
                remoteView.setTextColor(R.id.title_view, palette.upperTextColor);
                remoteView.setTextColor(R.id.date_view, palette.lowerTextColor);
                remoteView.setInt(R.id.notification_view, "setBackgroundColor", palette.backgroundColor);
                int imageId = Utils.translateIconId(t_card.N_IMAGE_ID);
                // The card's own icon appears only when it maps to a known resource and there is a
                // reminder to show. An empty card keeps the clock icon.
                if (imageId != 0 && t_reminder != null)
                    imageView.setImageResource(imageId);
                else
                    imageView.setImageResource(R.drawable.ic_clock_white);
            }

            // The bitmap matches the 64dp layout params. layout() is needed before draw(), because
            // measure(0, 0) alone leaves the view without bounds.
            Bitmap bitmap = Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            imageView.layout(0, 0, layoutParams.width, layoutParams.height);
            imageView.draw(canvas);
            remoteView.setImageViewBitmap(R.id.icon, bitmap);

            if (t_reminder != null) {
                reminderTitle = t_reminder.N_TITLE;
                reminderDate = Utils.getStringDate(t_reminder);
            }

            // The "important" label is hidden whenever there is no reminder.
            if (t_reminder != null && t_reminder.N_IMPORTANT)
                remoteView.setViewVisibility(R.id.important_text, View.VISIBLE);
            else
                remoteView.setViewVisibility(R.id.important_text, View.GONE);

            // Speech
            if (Utils.isSpeechEnabled())
                remoteView.setImageViewResource(R.id.add_button, R.drawable.microphone_button_gray);
            else
                remoteView.setImageViewResource(R.id.add_button, R.drawable.button_add);

            // end of speech part
            remoteView.setTextViewText(R.id.title_view, reminderTitle);
            remoteView.setTextViewText(R.id.date_view, reminderDate);

            // setPriority only matters before Android 8; from Android 8 on, the channel chosen
            // below controls importance.
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);

            notificationBuilder.setContentTitle(reminderTitle);
            notificationBuilder.setContentText(reminderDate);
            notificationBuilder.setContent(remoteView);
            notificationBuilder.setSmallIcon(R.drawable.ic_lamp_notification);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);

            // The channel depends on the number of expired reminders across all cards. Zero
            // selects the lower channel; one or more selects the permanent channel, and that count
            // is also set as the badge number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int number = Tables.T_REMINDER.getExpiredCount(null);
                notificationBuilder.setChannelId((number == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
                notificationBuilder.setNumber(number);
            }

            // Grouping by the reminder's notification id keeps each reminder's notifications in a
            // group of their own; with no reminder, no group is set.
            if (t_reminder != null) {
                notificationBuilder.setGroup("" + t_reminder.N_NOTIFICATION_ID);
            }

            return notificationBuilder.build();
        }
    }

    @SuppressLint("NewApi")
    private Notification constructTodayNotification(Tables.T_REMINDER t_reminder, int currentNotificationId) {
        // Android 12 and later delegate to ForegroundNotifications. Below that, a layout built for
        // one reminder of today is filled in. t_reminder must be non-null, since its fields are
        // read without checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ForegroundNotifications.buildTodayNotification(this, t_reminder, currentNotificationId);
        } else {
            MainApplication.log("Foreground service constructTodayNotification");
            Notification.Builder notificationBuilder;
            int darkPrimary = getResources().getColor(R.color.primary_text_dark);
            int darkGray = getResources().getColor(R.color.m_red_dark);
            int colorBlue = getResources().getColor(R.color.m_blue_dark);

            RemoteViews remoteView;
            // The dark layout is picked when the app theme is dark, so the text colours set below
            // match the background.
            if(MainApplication.isDarkTheme()){
                remoteView = new RemoteViews("com.minedor.alarm", R.layout.notification_foreground_time_view_dark);
            }else {
                remoteView = new RemoteViews("com.minedor.alarm", R.layout.notification_foreground_time_view);
            }

            Intent intentOnTap = new Intent(this, MainActivity.class);
            intentOnTap.putExtra("reminder", Utils.classToBungle(t_reminder));
            intentOnTap.setAction("com.minedor.alarm.ACTION_SHOW_REMINDER");
            intentOnTap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntentOnTap = Utils.getActivityPIntent(this, currentNotificationId, intentOnTap);
            remoteView.setOnClickPendingIntent(R.id.notification_view, pIntentOnTap);

            // The info button opens MainActivity with the same reminder bundle but the info
            // action. It shares its request code with the tap intent and is told apart by its
            // action.
            Intent intentOnAdd = new Intent(this, MainActivity.class);
            intentOnAdd.putExtra("reminder", Utils.classToBungle(t_reminder));
            intentOnAdd.setAction(MainApplication.ACTION_INFO_REMINDER);
            intentOnAdd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntentOnAdd = Utils.getActivityPIntent(this, currentNotificationId, intentOnAdd);
            remoteView.setOnClickPendingIntent(R.id.info_button, pIntentOnAdd);

            ImageView imageView = (ImageView) View.inflate(this, R.layout.foreground_icon, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(64.0F), Utils.dpToPx(64.0F));
            imageView.setLayoutParams(layoutParams);
            imageView.measure(0, 0);

            if (t_reminder.N_IMPORTANT)
                remoteView.setViewVisibility(R.id.important_text, View.VISIBLE);
            else
                remoteView.setViewVisibility(R.id.important_text, View.GONE);


            remoteView.setTextViewText(R.id.title_view, t_reminder.N_TITLE);
            // An empty or null note hides the note row entirely, so the layout does not keep a
            // blank line.
            if (TextUtils.isEmpty(t_reminder.N_NOTE)) {
                remoteView.setViewVisibility(R.id.note_view, View.GONE);
            } else {
                remoteView.setTextViewText(R.id.note_view, t_reminder.N_NOTE);
                remoteView.setViewVisibility(R.id.note_view, View.VISIBLE);
            }

            // time ends up holding the collapsed title, which is the clock text followed by the
            // reminder title. For 14:05 this gives "14:05 Title" in 24-hour mode or "2:05 PM
            // Title" otherwise. The AM/PM marker always uses Locale.US.
            String time;
            if (MainApplication.is24HourFormat()) {
                remoteView.setViewVisibility(R.id.am_view, View.GONE);
                time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(t_reminder.N_TIME));
                remoteView.setTextViewText(R.id.time_view, time);
                time += " " + t_reminder.N_TITLE;
            } else {
                remoteView.setViewVisibility(R.id.am_view, View.VISIBLE);
                time = new SimpleDateFormat("h:mm", Locale.getDefault()).format(new Date(t_reminder.N_TIME));
                String amPM = new SimpleDateFormat("a", Locale.US).format(new Date(t_reminder.N_TIME));
                remoteView.setTextViewText(R.id.time_view, time);
                remoteView.setTextViewText(R.id.am_view, amPM);
                time += " " + amPM + " " + t_reminder.N_TITLE;
            }

            // A reminder whose time has already passed is drawn in the m_red_dark colour. Upcoming
            // reminders use blue for the time, and the title uses the theme's primary text colour
            // (a fixed ARGB literal in dark theme).
            if (t_reminder.N_TIME < System.currentTimeMillis()) {
                remoteView.setTextColor(R.id.time_view, darkGray);
                remoteView.setTextColor(R.id.am_view, darkGray);
                remoteView.setTextColor(R.id.title_view, darkGray);
            } else {
                remoteView.setTextColor(R.id.time_view, colorBlue);
                remoteView.setTextColor(R.id.am_view, colorBlue);
                if(MainApplication.isDarkTheme()){
                    remoteView.setTextColor(R.id.title_view, -1907998);
                }else {
                    remoteView.setTextColor(R.id.title_view, darkPrimary);
                }
            }

            // The date is shown only for reminders that fall outside today, in the short date
            // format.
            if(Utils.timeInToday(t_reminder.N_TIME)) {
                remoteView.setViewVisibility(R.id.date_view,View.GONE);
            }else {
                remoteView.setViewVisibility(R.id.date_view,View.VISIBLE);
                remoteView.setTextViewText(R.id.date_view, Utils.getStringDateShort(t_reminder.N_TIME));
            }

            // The layout carries no visible content text; the content title holds the plain-text
            // time and title for places that cannot draw the custom view.
            notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);

            notificationBuilder.setContentTitle(time);
            notificationBuilder.setContent(remoteView);
            notificationBuilder.setSmallIcon(R.drawable.ic_clock_gray_notification);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);
            // onStartCommand resets N_NOTIFICATION_ID to 0 before calling this method, so on this
            // path every notification for today gets the group key "0".
            notificationBuilder.setGroup("" + t_reminder.N_NOTIFICATION_ID);

            // The same rule as in constructNotification: the expired-reminder count picks the
            // channel and sets the badge number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int number = Tables.T_REMINDER.getExpiredCount(null);
                notificationBuilder.setChannelId((number == 0) ? "reminders_notification_lower" : "reminders_notification_permanent");
                notificationBuilder.setNumber(number);
            }

            return notificationBuilder.build();
        }
    }

    /**
     * Lets a bound client trigger a full rebuild by calling onStartCommand directly with a start
     * action, a startId of 0, and no flags.
     */
    public void beginForeground() {
        MainApplication.log("Foreground service beginForeground");
        onStartCommand(Utils.getActionIntent(MainApplication.ACTION_START_FOREGROUND), 0, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        MainApplication.log("Foreground service onCreate");
        // Android 8 and later require a started foreground service to call startForeground soon
        // after starting. A generic notification is shown until onStartCommand replaces it.
        // Android 10 and later also pass the media-playback service type. Any exception is printed
        // and swallowed, so that creation still completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(FOREGROUND_NOTIFICATION_ID, Utils.createForegroundNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(FOREGROUND_NOTIFICATION_ID, Utils.createForegroundNotification(this));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        MainApplication.log("Foreground service onDestroy");
        super.onDestroy();

        // Both loops cancel the id ranges recorded by the most recent start command. A count of 0
        // or a missing key cancels nothing.
        SharedPreferences preferences = MainApplication.getPreferences();

        int number = preferences.getInt("reminder_number", 0);
        if (number > 0) {
            NotificationManager manager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            for (int i = 0; i < number; i++) {
                manager.cancel(REMINDER_NOTIFICATION_BASE_ID + i);
            }
        }

        number = MainApplication.getPreferences().getInt(CARD_NUMBER_KEY, 0);
        if (number > 0) {
            NotificationManager manager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            for (int i = 0; i < number; i++) {
                // Card ids are offset by one from the base, matching how onStartCommand posts
                // them.
                manager.cancel(REMINDER_NOTIFICATION_BASE_ID + i + 1);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MainApplication.log("Foreground service onStartCommand");
        // The preference and table calls below go through MainApplication, so its context is set
        // here when the service starts with no context yet.
        if (MainApplication.getContext() == null) {
            MainApplication.initContext(getApplicationContext());
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean splitByLists = MainApplication.getPreferences().getBoolean("split_by_lists", false);
        boolean todayTasks = MainApplication.getPreferences().getBoolean("today_tasks", false);

        // A null intent or an intent with no action does nothing and just keeps the service
        // sticky.
        if (intent != null && intent.getAction() != null) {
            // Before rebuilding, every notification from the previous run is cancelled, including
            // ones whose list has since shrunk. For example, if card_number was 4, ids 39322 to
            // 39325 are cleared.
            int number = MainApplication.getPreferences().getInt(CARD_NUMBER_KEY, 0);
            if (number > 0) {
                for (int i = 0; i < number; i++) {
                    notificationManager.cancel(REMINDER_NOTIFICATION_BASE_ID + i + 1);
                }
            }

            int reminderNumber = MainApplication.getPreferences().getInt("reminder_number", 0);
            if (reminderNumber > 0) {
                for (int i = 0; i < reminderNumber; i++) {
                    notificationManager.cancel(REMINDER_NOTIFICATION_BASE_ID + i);
                }
            }

            if (MainApplication.ACTION_START_FOREGROUND.equals(intent.getAction()) || MainApplication.ACTION_UPDATE_FOREGROUND.endsWith(intent.getAction())) {
                // With the foreground feature switched off, no notifications are rebuilt, although
                // the old ones have already been cancelled above.
                if (MainApplication.isForegroundEnabled()) {
                    // The "today tasks" setting takes precedence over "split by lists". The count
                    // of reminders is saved first so that the next cancel pass covers them.
                    if (todayTasks) {
                        ElementArray<Tables.T_REMINDER> notes = Tables.T_REMINDER.getTodayReminders();
                        SharedPreferences.Editor editor = MainApplication.getPreferences().edit();
                        editor.putInt("reminder_number", notes.size());
                        editor.apply();
                        if (notes.isEmpty()) {
                            stopForeground(true);
                        } else {
                            Tables.T_REMINDER reminder = notes.get(0);
                            // The id is reset to 0 on the loaded object before the notification is
                            // built, so that value feeds the group key.
                            reminder.N_NOTIFICATION_ID = 0;
                            // The first reminder for today becomes the foreground notification at
                            // the base id, and each following reminder at index i is posted at
                            // base+i.
                            Notification notification = constructTodayNotification(reminder, REMINDER_NOTIFICATION_BASE_ID);
                            startForeground(REMINDER_NOTIFICATION_BASE_ID, notification);

                            for (int i = 1; i < notes.size(); i++) {
                                reminder = notes.get(i);
                                reminder.N_NOTIFICATION_ID = 0;
                                int currentNotificationId = REMINDER_NOTIFICATION_BASE_ID + i;
                                notification = constructTodayNotification(reminder, currentNotificationId);
                                notificationManager.notify(currentNotificationId, notification);
                            }
                        }
                    } else if (splitByLists) {
                        ElementArray<Tables.T_CARD> cards = Tables.T_CARD.getCadsForeground();
                        SharedPreferences.Editor editor = MainApplication.getPreferences().edit();
                        editor.putInt(CARD_NUMBER_KEY, cards.size());
                        editor.apply();
                        // Card "1" gets the general notification. It is hidden only if it has no
                        // upcoming reminder, there are no other cards, and the "hide empty"
                        // setting is on.
                        Tables.T_REMINDER reminder = Tables.T_REMINDER.getNextNotification("1");
                        if (reminder == null && cards.size() == 0 && MainApplication.isHideEmptyForeground()) {
                            stopForeground(true);
                        } else {
                            // 258 is passed where the other calls pass the posted notification id,
                            // while the notification itself is still posted at the base id.
                            Notification notification = constructNotification("1", 258);
                            startForeground(REMINDER_NOTIFICATION_BASE_ID, notification);

                            for (Tables.T_CARD card : cards) {
                                // The id follows the card's index in the list, starting one above
                                // the base.
                                int currentNotificationId = REMINDER_NOTIFICATION_BASE_ID + 1 + cards.indexOf(card);
                                notification = constructNotification(card.N_ID, currentNotificationId);
                                notificationManager.notify(currentNotificationId, notification);
                            }
                        }
                    } else {
                        Tables.T_REMINDER reminder = Tables.T_REMINDER.getNextNotification(null);
                        // The single-notification mode posts no card notifications, so the saved
                        // card count is reset to keep later cancel passes from touching ids that
                        // are no longer used.
                        if (number > 0) {
                            SharedPreferences.Editor editor = MainApplication.getPreferences().edit();
                            editor.putInt(CARD_NUMBER_KEY, 0);
                            editor.apply();
                        }
                        // When there is no upcoming reminder and the "hide empty" setting is on,
                        // the service leaves the foreground and removes its notification instead
                        // of showing a placeholder.
                        if (reminder == null && MainApplication.isHideEmptyForeground()) {
                            stopForeground(true);
                        } else {
                            Notification notification = constructNotification(null, 258);
                            startForeground(REMINDER_NOTIFICATION_BASE_ID, notification);
                        }
                    }

                    notificationManager.cancel(REMINDER_NOTIFICATION_BASE_ID);
                    // Only the exact update action schedules the next periodic refresh; a start
                    // action does not reschedule.
                    if (MainApplication.ACTION_UPDATE_FOREGROUND.equals(intent.getAction()))
                        Utils.setNextUpdateForeground();

                }
            } else if (intent.getAction().equals(MainApplication.ACTION_STOP_FOREGROUND)) {
                // An explicit stop removes the foreground notification and ends the service.
                stopForeground(true);
                stopSelf();
            }
        }
        // START_STICKY has the system recreate the service after it is killed. It may then pass a
        // null intent, which the guard above ignores.
        return Service.START_STICKY;
    }

    /**
     * Hands the service instance to clients bound in the same process, so they can call
     * beginForeground on it directly.
     */
    public class LocalBinder extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }
}
