/*
 * Receives Firebase Cloud Messaging data messages sent by other devices of the same account,
 * applies them to the local reminder database, and keeps this device's messaging token registered
 * in the account's tokens node. onMessageReceived takes the action from the "title" field and a
 * reminder from the "body" JSON. It then deletes, saves, shows or wipes data, and finally asks the
 * UI to refresh the affected card. sendNotification builds a custom-layout notification for one
 * reminder, taking LED timing and color from app preferences and text and background colors from
 * the card's palette.
 */
package com.minedor.alarm.database;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlarmPolicy;
import unnamed.CompatHelper;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.ViewIds;

public class FCMMessageReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any failure, such as a body that is not valid JSON or an unparsable "ids" array, is
        // caught below and only logged, so a bad message does not crash the service.
        try {
            MainApplication.logDebug("FCM message received");
            // Every message is ignored unless the application reports itself unrestricted.
            if (MainApplication.isUnrestricted()) {
                Map<String, String> data = remoteMessage.getData();

                if (data != null) {
                    String title = data.get("title");
                    MainApplication.logDebug("Action: " + title);
                    // The body is parsed before the action is checked, so every action, including
                    // DELETE_IDS and CLEAR, needs a parsable JSON body; FCMMessageSender always
                    // sends one and uses an empty reminder when it has none.
                    JSONObject body = new JSONObject(data.get("body"));
                    Tables.T_REMINDER reminder = new Tables.T_REMINDER(body);

                    if (FCMMessageSender.ACTION_DELETE.equals(title)) {
                        reminder.remove();
                    } else if (FCMMessageSender.ACTION_DELETE_IDS.equals(title)) {
                        JSONArray jsonArray = new JSONArray(data.get("ids"));
                        HashSet<String> list = new HashSet<>();

                        // Ids with no local reminder are skipped. Card ids go into a set so a card
                        // holding several deleted reminders is refreshed once; for example, ids r1
                        // and r2 both on card c1 give a single broadcast for c1.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String id = jsonArray.getString(i);
                            Tables.T_REMINDER reminderLocal = Tables.T_REMINDER.getReminder(id);

                            if (reminderLocal != null) {
                                reminderLocal.remove();
                                list.add(reminderLocal.N_CARD_ID);
                            }
                        }

                        for (String id: list) {
                            Tables.T_CARD card = Tables.T_CARD.getCard(id);
                            if (card != null && !card.N_HIDE) {
                                // обновляем группу напоминаний
                                MainApplication.broadcastCardUpdate(card);
                            }
                        }
                        // Returning here skips the trailing refresh, which would use the body
                        // reminder's card; the cards of the deleted reminders were already
                        // refreshed just above.
                        return;
                    } else if (FCMMessageSender.ACTION_CHANGE.equals(title)) {
                        reminder.saveModifySave();
                        // A reminder that is done or still due in the future should have no
                        // notification showing, so any notification for it is cancelled.
                        if (reminder.N_DONE || reminder.N_TIME > System.currentTimeMillis()) {
                            // отменяем активные уведомления
                            MainApplication.cancelReminderNotifications(reminder);
                        }
                        // Attachment content travels in the body's O_ATTACHMENT_DATA field and is
                        // stored only when the reminder names an attachment.
                        if (!TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME) && body.has("O_ATTACHMENT_DATA")) {
                            // сохраняем данные вложения
                            new Tables.T_ATTACHMENT_DATA(reminder, body.getString("O_ATTACHMENT_DATA")).save();
                        }
                    } else if (FCMMessageSender.ACTION_SHOW.equals(title)) {
                        reminder.saveModifySave();
                        if (!TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME) && body.has("O_ATTACHMENT_DATA")) {
                            // сохраняем данные вложения
                            new Tables.T_ATTACHMENT_DATA(reminder, body.getString("O_ATTACHMENT_DATA")).save();
                        }
                        // This follows the same rule as CHANGE. Otherwise the reminder is past due
                        // and not done, so a notification with sound is posted, but only while the
                        // app is in the background.
                        if (reminder.N_DONE || reminder.N_TIME > System.currentTimeMillis()) {
                            // отменяем активные уведомления
                            MainApplication.cancelReminderNotifications(reminder);
                        } else {
                            if (MainApplication.isAppInBackground()) {
                                sendNotification(reminder, false);
                            }
                        }
                    } else if (FCMMessageSender.ACTION_DELETE_ALL_DATA.equals(title)) {
                        if (MainApplication.isUnrestricted()) {
                            // очищаем и удаляем аккаунт
                            FirebaseHelper.getInstance().clearAccount();
                            // больше не обновляемся
                            FirebaseListener.getInstance().stop();
                        }
                        // очищаем таблицы БД
                        DatabaseHelper.getInstance().createTables(true);
                        // очищаем настройки
                        MainApplication.getAppPreferences().edit().clear().apply();
                        // перезапускаем программу
                        Utils.restart();
                    }
                    // Runs after every action except DELETE_IDS; a missing or hidden card gets no
                    // broadcast.
                    Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
                    if (card != null && !card.N_HIDE) {
                        // обновляем группу напоминаний
                        MainApplication.broadcastCardUpdate(card);
                    }
                }
            }
        } catch (Exception e) {
            MainApplication.logDebug(e.getLocalizedMessage());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The new token is also written to preferences just below, so the next rotation can find
        // and remove this entry.
        FirebaseHelper.setToken(token);
        // Read before the overwrite below, because this previous token is needed to delete its
        // entry from the tokens node.
        String nodeToken = MainApplication.getAppPreferences().getString(MainApplication.NODE_TOKENS, null);

        // сохраняем токен в настройках
        MainApplication.getAppPreferences().edit().putString(MainApplication.NODE_TOKENS, token).apply();

        // прописываем своему аккаунту
        DatabaseReference tokens = FirebaseHelper.getInstance().getTokensNode();
        // The tokens node is keyed by the token itself; when the node is unavailable nothing is
        // written to it and no old entry is removed.
        if (tokens != null) {
            tokens.child(token).setValue(token);

            // A first token (nothing stored yet) or an unchanged one removes nothing.
            if (nodeToken != null && !nodeToken.equals(token)) {
                // удаляем старый токен
                FirebaseHelper.getInstance().getTokensNode().child(nodeToken).removeValue();
            }
        }
    }

    /**
     * Builds and posts one notification for the reminder; silent drops the sound and vibration and
     * keeps only the lights.
     */
    public void sendNotification(Tables.T_REMINDER reminder, boolean silent) {
        MainApplication.logDebug("Notification send");
        Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);

        // The gray clock icon is used when there is no card or the card's image id translates to
        // 0.
        int iconId = DrawableResources.ic_clock_gray_notification;

        if (card != null) {
            iconId = Utils.translateIconId(card.N_IMAGE_ID);
            if (iconId == 0)
                iconId = DrawableResources.ic_clock_gray_notification;
        }

        // These three pending intents share the request code N_NOTIFICATION_ID. They stay distinct
        // because their actions differ (the reminder title, ACTION_TRANSFER_DONE,
        // ACTION_INFO_REMINDER) and the transfer one is a broadcast.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("reminder", Utils.classToBungle(reminder));
        mainIntent.setAction(reminder.N_TITLE);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mPendingIntent = Utils.getActivityPIntent(this, reminder.N_NOTIFICATION_ID, mainIntent);
        Uri alarmSound = Uri.parse("android.resource://com.minedor.alarm/raw/add_share");

        // Both the check view and the wearable action fire this broadcast to TransferReciever with
        // the reminder attached.
        Intent transferDoneIntent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
        transferDoneIntent.setClass(this, TransferReciever.class);
        transferDoneIntent.putExtra("reminder", Utils.classToBungle(reminder));
        PendingIntent transferPENRECEIVER = Utils.getBroadcastPIntent(this, reminder.N_NOTIFICATION_ID, transferDoneIntent);

        Intent infoIntent = new Intent(this, MainActivity.class);
        infoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        infoIntent.setAction(MainApplication.ACTION_INFO_REMINDER);
        infoIntent.putExtra("reminder", Utils.classToBungle(reminder));
        PendingIntent infoPENRECEIVER = Utils.getActivityPIntent(this, reminder.N_NOTIFICATION_ID, infoIntent);

        RemoteViews views = new RemoteViews("com.minedor.alarm", LayoutResources.notification_view);

        views.setOnClickPendingIntent(ViewIds.check_view, transferPENRECEIVER);
        views.setOnClickPendingIntent(ViewIds.notification_view, mPendingIntent);
        views.setOnClickPendingIntent(ViewIds.info_button, infoPENRECEIVER);

        if (!reminder.N_IMPORTANT)
            views.setViewVisibility(ViewIds.important_text, View.GONE);
        else
            views.setViewVisibility(ViewIds.important_text, View.VISIBLE);

        int ledOn = 1000;
        int ledOff = 1000;
        // The initial 1000 ms values are always replaced. Preference 0 (the default) gives 100/100
        // ms, 1 gives 1000/1000, 2 gives 3000 on and 2000 off, and any other value gives 1000 on
        // and 300 off.
        int fq = MainApplication.getAppPreferences().getInt("led_frequency", 0);

        switch (fq)
        {
            case 0: ledOn = ledOff = 100; break;
            case 1: ledOn = ledOff = 1000; break;
            case 2: ledOn = 3000; ledOff = 2000; break;
            default: ledOn = 1000; ledOff = 300; break;
        }

        int ledColor = Color.BLUE;
        // The preference defaults to 1, which is blue; a position outside 0 to 4 keeps the blue
        // set above.
        int ledPosition = MainApplication.getAppPreferences().getInt("led_color", 1);

        switch (ledPosition) {
            case 0: ledColor = Color.WHITE; break;
            case 1: ledColor = Color.BLUE; break;
            case 2: ledColor = Color.RED; break;
            case 3: ledColor = Color.YELLOW; break;
            case 4: ledColor = Color.GREEN; break;
        }

        ColorPalette palette;
        // Without a card, a blank card with palette 1 supplies the colors.
        if (card != null) {
            palette = new ColorPalette(card);
        } else {
            Tables.T_CARD c = new Tables.T_CARD();
            c.N_PALETTE = 1;
            palette = new ColorPalette(c);
        }

        views.setTextColor(ViewIds.title_view, palette.upperTextColor);
        views.setTextColor(ViewIds.date_view, palette.lowerTextColor);
        views.setInt(ViewIds.notification_view, "setBackgroundColor", palette.backgroundColor);

        views.setTextViewText(ViewIds.title_view, reminder.N_TITLE);
        String date = Utils.getStringDate(reminder);
        String title = getString(StringIds.reminders);

        // An empty date hides the date line instead of showing a blank row.
        if (TextUtils.isEmpty(date))
            views.setViewVisibility(ViewIds.date_view, View.GONE);
        else
            views.setTextViewText(ViewIds.date_view, date);

        Notification.Builder notification = new Notification.Builder(this)
                .setPriority(reminder.N_IMPORTANT ?
                        Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
                .setSmallIcon(iconId)
                .setDefaults(0)
                .setLights(ledColor, ledOn, ledOff)
                .setContent(views)
                .setContentTitle(title)
                .setContentText(reminder.N_TITLE);

        // Grouping by the notification id gives each reminder its own group.
        notification.setGroup("" + reminder.N_NOTIFICATION_ID);

        // setDefaults here replaces the 0 set on the builder; DEFAULT_LIGHTS is stripped again
        // after build.
        if (!silent) {
            notification.setSound(alarmSound);
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        } else
            notification.setDefaults(Notification.DEFAULT_LIGHTS);

        Notification.WearableExtender extender = new Notification.WearableExtender();
        extender.addAction(new Notification.Action.Builder(DrawableResources.ic_clock_gray_notification,
                getResources().getString(StringIds.transfer_done), transferPENRECEIVER).build());
        notification.extend(extender);

        // On API 26 and newer a notification needs a channel, which CompatHelper assigns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CompatHelper.setReminderChannel(notification);
        }

        Notification n = notification.build();
        n.ledARGB = ledColor;
        // flags is assigned rather than OR-ed, so it replaces whatever flags the builder set. An
        // important reminder is also made ongoing, so the user cannot swipe it away.
        n.flags = Notification.FLAG_SHOW_LIGHTS;
        if (reminder.N_IMPORTANT)
            n.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
        n.ledOnMS = ledOn;
        n.ledOffMS = ledOff;
        // Clearing DEFAULT_LIGHTS makes the device use the ledARGB and the on/off times set here
        // instead of its default light pattern.
        n.defaults &= ~Notification.DEFAULT_LIGHTS;

        // Posted under the same id that the pending intents use as their request code.
        AlarmPolicy.notify(reminder.N_NOTIFICATION_ID, n);
    }
}
