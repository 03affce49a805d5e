/*
 * Maps the app's SQLite tables to Java classes: each nested class stands for the table named after
 * it, its public N_ fields are the columns, and its O_ fields are runtime state that the JSON and
 * comparison helpers skip. Static methods build SQL text, escaping strings through quotes, and
 * hand it to DatabaseHelper, which returns rows as objects. A_OBJECT gives every table the shared
 * lifecycle: JSON by reflection, change detection against the stored row, save variants that
 * refresh notifications and alarms, and mirroring to FirebaseHelper when the app is unrestricted.
 * Subtasks and attachment data hang off a reminder's N_ID, and alarm clocks arm AlarmManager
 * broadcasts.
 */
package com.minedor.alarm.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.notification.RepetitionBroadcast;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseCardFragment;
import unnamed.AlarmPolicy;
import unnamed.NotificationHelper;
import unnamed.StringIds;

/**
 * Holds no state of its own. Every nested class is static, and each one's simple class name
 * doubles as its SQL table name through getSimpleName().
 */
public class Tables {

    /**
     * Turns a value into an SQL string literal by doubling each single quote, so O'Neil becomes
     * 'O''Neil'. Null and empty both become '', so a query on a null id matches rows with an empty
     * id, not NULL ones. Every query in this file is built by concatenation, so any text value put
     * into SQL should pass through here.
     */
    public static String quotes(String value) {
        if (TextUtils.isEmpty(value))
            return "''";
        return "'" + value.replaceAll("'", "''") + "'";
    }

    /**
     * A phone contact with an email address, built in memory from the contacts provider. N_ID
     * holds the email, which fillArray uses to keep one entry per address.
     */
    public static class A_CONTACT extends A_OBJECT {
        /**
         * fillArray sets only id, name and email, so N_TOKEN and N_CHECKED stay null and false
         * until a caller sets them.
         */
        public String N_NAME, N_EMAIL, N_TOKEN;
        public boolean N_CHECKED;
        public A_CONTACT(){}

        /**
         * Replaces the array's content with the device's email contacts whose address ends in
         * gmail.com, one entry per address, sorted by display name. Reading the contacts provider
         * needs the contacts permission to return rows.
         */
        public static void fillArray(ElementArray<A_CONTACT> contactArray) {
            contactArray.clear();

            ContentResolver cr = MainApplication.getAppContext().getContentResolver();
            String[] projection = new String[] {"_id", "display_name", "photo_id", "data1", "contact_id"};

            // The sort puts names without an @ first. When one address appears on several rows,
            // the entry kept by the duplicate check below therefore carries a real name rather
            // than an address used as a name.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, "data1 NOT LIKE ''",
                    null, "CASE WHEN display_name NOT LIKE '%@%' THEN 1 ELSE 2 END, display_name, data1 COLLATE NOCASE");

            if(cursor.moveToFirst()) {
                do{
                    String display_name = cursor.getString(1);
                    String useremail = cursor.getString(3);


                    // getItemForId looks up the email stored as N_ID, so a later row for the same
                    // address is skipped. The suffix test drops every other address, and it is
                    // case-sensitive.
                    if (contactArray.getItemForId(useremail) == null && useremail.endsWith("gmail.com")) {
                        A_CONTACT gmailContact = new A_CONTACT();
                        gmailContact.N_ID = useremail;
                        gmailContact.N_NAME = display_name;
                        gmailContact.N_EMAIL = useremail;
                        contactArray.add(gmailContact);
                    }
                }while(cursor.moveToNext());
            }
            cursor.close();
            // Re-sorts by name after the query, so the final order is plain String.compareTo on
            // N_NAME, where upper case sorts before lower case.
            Collections.sort(contactArray, new Comparator<A_CONTACT>() {
                @Override
                public int compare(A_CONTACT u1, A_CONTACT u2) {
                    return u1.N_NAME.compareTo(u2.N_NAME);
                }
            });
        }
    }

    /**
     * One person a card is shared with, stored per card and email. The set for a card goes into
     * the card's JSON under "shares" through T_CARD.toJSON and comes back through the T_CARD JSON
     * constructor.
     */
    public static class T_CARD_SHARE extends A_OBJECT {
        public String N_CARD_ID, N_EMAIL, N_NAME, N_TOKEN;

        public T_CARD_SHARE() {
        }

        public T_CARD_SHARE(JSONObject jsonBody) {
            super(jsonBody);
        }

        public T_CARD_SHARE(T_CARD card, A_CONTACT contact) {
            this.N_ID = card.N_ID + contact.N_EMAIL;
            this.N_NAME = contact.N_NAME;
            this.N_EMAIL = contact.N_EMAIL;
            this.N_CARD_ID = card.N_ID;
            this.N_TOKEN = contact.N_TOKEN;
        }

        /**
         * Returns every share row for the card, with no filter on N_REMOVE_MARKER.
         */
        public static ElementArray<T_CARD_SHARE> getCardShares(String cardId) {
            String sql = "SELECT * FROM " + T_CARD_SHARE.class.getSimpleName() + " WHERE " +
                    "N_CARD_ID = " + Tables.quotes(cardId);
            ElementArray<T_CARD_SHARE> shareArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_CARD_SHARE.class, shareArray);
            return shareArray;
        }

        /**
         * Joins the names of everyone the card is shared with, leaving out the signed-in account
         * and rows with no name. With shares Ann, Bob and the own account it returns "Ann, Bob";
         * with nobody left it returns an empty string.
         */
        public static String getNames(String cardId) {
            StringBuilder builder = new StringBuilder();

            // Preference holding the signed-in account's email. When it is absent, the only shares
            // skipped as "own" are those whose email is also null.
            String accountname = MainApplication.getAppPreferences().getString("firebase_google_acc", null);

            ArrayList<T_CARD_SHARE> cardShares = getCardShares(cardId);
            for (T_CARD_SHARE cardShare : cardShares) {
                if (!TextUtils.equals(cardShare.N_EMAIL, accountname)) {
                    if (cardShare.N_NAME != null) {
                        builder.append(cardShare.N_NAME).append(", ");
                    }
                }
            }

            String s;
            // Drops the trailing ", " that the loop leaves after the last name. The length test
            // keeps an empty builder from being cut.
            if (builder.length() > 2) {
                builder = new StringBuilder(builder.substring(0, builder.length() - 2));
            }
            s = builder.toString();

            return s;
        }

        @Override
        public JSONObject toJSON() throws JSONException {
            return super.toJSON();
        }
    }

    /**
     * A card holding reminders, keyed by N_ID. Besides user cards, the queries here treat fixed
     * ids as special and leave them out of sync and work lists: "sheduled", "planning",
     * "missed_call", "chat", "alarm_clock", "timers", "pebble", "4", "5" and ids starting with
     * "calendar".
     */
    public static class T_CARD extends A_OBJECT {
        public String N_TITLE, N_PASSCODE, N_CALENDAR_ID, N_RINGTONE_URI, N_TASK_LIST_ID;
        public boolean N_HIDE, N_PROGRESS_BAR, N_FONT_CHANGE, N_SORT_REVERSE, N_DEFAULT_IMPORTANT;
        public int N_ORDER, N_COLOR, N_TITLE_COLOR, N_BACKGROUND_COLOR, N_TITLE_DARK_COLOR, N_IMAGE_ID, N_PALETTE, N_FONT_SIZE,
                N_SORT_TYPE;
        public long N_SIMPLE_AUTO_RESET_TIME, N_DEFAULT_BEFORE_TIME, N_SIMPLE_AUTO_RESET_DELAY;

        /**
         * Filled only by the JSON constructor when the input has "shares"; otherwise it is null.
         * The load methods in this class do not set it.
         */
        public ElementArray<T_CARD_SHARE> sharesArray;

        public T_CARD() {
        }

        /**
         * Reads every N_ field through A_OBJECT's constructor, then turns the "shares" array into
         * T_CARD_SHARE objects. If one element fails to parse, the exception ends the loop, and
         * only the shares before it are kept.
         */
        public T_CARD(JSONObject jsonBody) {
            super(jsonBody);
            if (jsonBody.has("shares")) {
                try {
                    sharesArray = new ElementArray<>();
                    JSONArray shares = jsonBody.getJSONArray("shares");
                    for (int i = 0; i < shares.length(); i++) {
                        JSONObject shareObject = shares.getJSONObject(i);
                        T_CARD_SHARE t_card_share = new T_CARD_SHARE(shareObject);
                        sharesArray.add(t_card_share);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public T_CARD(String id) {
            this.N_ID = id;
        }

        /**
         * True only when a card with that id exists, is not marked removed and is not hidden.
         */
        public static boolean cardPresent(String name) {
            ElementArray<T_CARD> cardArray = new ElementArray<>();
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_HIDE = 0 AND N_ID = " + Tables.quotes(name);
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
            return cardArray.size() > 0;
        }

        /**
         * Non-removed cards, hidden ones included, in N_ORDER order, returned as a new list.
         */
        public static ElementArray<T_CARD> getAllCards() {
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 0 ORDER BY N_ORDER";
            ElementArray<T_CARD> cardArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
            return cardArray;
        }

        /**
         * Lists non-removed cards except "sheduled", in N_ORDER order. Hidden cards are included
         * only when includeHidden is true. The hidden test is N_HIDE = 0, so a row with a NULL
         * N_HIDE is left out here, unlike getVisibleTable, which wraps the column in IFNULL.
         */
        public static ElementArray<T_CARD> getAllToolbarCards(boolean includeHidden) {
            String sql;
            ElementArray<T_CARD> cardArray = new ElementArray<>();
            if (!includeHidden) {
                sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 0 AND N_HIDE = 0 AND " +
                        "n_id <> " + Tables.quotes("sheduled") + " ORDER BY N_ORDER";
                DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
            } else {
                sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 0 AND " +
                        "n_id <> " + Tables.quotes("sheduled") + " ORDER BY N_ORDER";
                DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
            }
            return cardArray;
        }

        /**
         * Cards linked to a calendar, meaning a non-empty N_CALENDAR_ID; IFNULL makes NULL and ''
         * both count as unlinked. Removed and hidden cards are included. Being static
         * synchronized, two calls never run this method at once.
         */
        public synchronized static ElementArray<T_CARD> getCalendarCards() {
            String sql;
            ElementArray<T_CARD> cardArray = new ElementArray<>();
            sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE IFNULL(N_CALENDAR_ID,'') <> ''";
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
            return cardArray;
        }

        /**
         * Picks the cards for a task sync, skipping the fixed service ids and calendar cards. With
         * a card given, it returns just that card, removed or not, unless its id is one of those.
         * Without one, it returns live cards plus removed cards whose N_MODIFY_TIME is after the
         * cutoff.
         */
        public static ElementArray<T_CARD> getCardForTaskSync(T_CARD cardParam) {
            ElementArray<T_CARD> cards = new ElementArray<>();

            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() +
                    "  WHERE " +
                    "N_ID <> " + Tables.quotes("4") + " AND " +
                    "N_ID <> " + Tables.quotes("missed_call") + " AND " +
                    "N_ID <> " + Tables.quotes("pebble") + " AND " +
                    "N_ID <> " + Tables.quotes("sheduled") + " AND " +
                    "N_ID <> " + Tables.quotes("planning") + " AND " +
                    "N_ID <> " + Tables.quotes("chat") + " AND " +
                    "N_ID <> " + Tables.quotes("alarm_clock") + " AND " +
                    "N_ID <> " + Tables.quotes("timers") + " AND " +
                    "N_ID <> " + Tables.quotes("5") + " AND " +
                    "N_ID NOT LIKE " + Tables.quotes("calendar%");

            if (cardParam != null) {
                sql += " AND N_ID = " + Tables.quotes(cardParam.N_ID);
            } else {
                long syncDate = MainApplication.getAppPreferences().getLong("last_sync", 0);
                if (syncDate == 0) {
                    // one day back when never synced
                    syncDate = System.currentTimeMillis() - 86400000L;
                }
                // 15 minutes overlap
                syncDate -= 900000L;
                // Example: last_sync 10,000,000,000 gives a cutoff of 9,999,100,000, so a card
                // marked removed at 9,999,500,000 is still returned.
                sql += " AND (N_REMOVE_MARKER = 0 OR N_MODIFY_TIME > " + syncDate + ")";
            }

            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cards);

            return cards;
        }

        /**
         * Same exclusions as getCardForTaskSync, but with no removal or time filter, so removed
         * cards of any age are returned.
         */
        public static ElementArray<T_CARD> getCardForTaskSyncFirebase() {
            ElementArray<T_CARD> cards = new ElementArray<>();
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() +
                    "  WHERE  " +
                    "N_ID <> " + Tables.quotes("missed_call") + " AND " +
                    "N_ID <> " + Tables.quotes("pebble") + " AND " +
                    "N_ID <> " + Tables.quotes("4") + " AND " +
                    "N_ID <> " + Tables.quotes("5") + " AND " +
                    "N_ID <> " + Tables.quotes("sheduled") + " AND " +
                    "N_ID <> " + Tables.quotes("chat") + " AND " +
                    "N_ID <> " + Tables.quotes("planning") + " AND " +
                    "N_ID <> " + Tables.quotes("alarm_clock") + " AND " +
                    "N_ID <> " + Tables.quotes("timers") + " AND " +
                    "N_ID NOT LIKE " + Tables.quotes("calendar%");

            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cards);

            return cards;
        }

        /**
         * Loads by id. getItemForId returns the matching entry from the fetched rows, or null when
         * none matched. Removed and hidden cards are returned too.
         */
        public static T_CARD getCard(String id) {
            String sql;
            ElementArray<T_CARD> cards = new ElementArray<>();
            sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE " +
                    "N_ID = " + Tables.quotes(id);
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cards);

            return cards.getItemForId(id);
        }

        /**
         * First card bound to the given task list id; null when none matches.
         */
        public static T_CARD getCardForTaskList(String taskListId) {
            return DatabaseHelper.getInstance().getItem("SELECT * FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_TASK_LIST_ID = " + Tables.quotes(taskListId), T_CARD.class);
        }

        /**
         * Next free N_ORDER, one above the current maximum. With no cards, MAX is NULL, getInt
         * reads it as 0, and the result is 1.
         */
        public static int getNextOrder() {
            String sql = "SELECT MAX (N_ORDER) FROM " + T_CARD.class.getSimpleName();
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int order = 1;
            if (cursor != null) {
                cursor.moveToFirst();
                order = cursor.getInt(0);
                cursor.close();
            }
            return order + 1;
        }

        /**
         * Fills the array with non-removed cards that have a NULL passcode, skipping "5", "chat",
         * "alarm_clock", "timers" and "planning", in N_ORDER order.
         */
        public static void getNonPasscodeTable(ElementArray<T_CARD> cardArray) {
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL AND N_REMOVE_MARKER = 0 AND " +
                    "N_ID <> " + Tables.quotes("5") + " AND " +
                    "N_ID <> " + Tables.quotes("chat") + " AND " +
                    "N_ID <> " + Tables.quotes("alarm_clock") + " AND " +
                    "N_ID <> " + Tables.quotes("timers") + " AND " +
                    "N_ID <> " + Tables.quotes("planning") + " ORDER BY N_ORDER";
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
        }

        /**
         * Ids of cards that still have at least one undone, non-removed reminder due after now;
         * DISTINCT gives each card once. A reminder with no time (N_TIME 0) never qualifies.
         */
        public static ArrayList<String> getPermanentByList() {
            long currentTime = System.currentTimeMillis();

            ArrayList<String> cardArray = new ArrayList<>();

            String query = "SELECT DISTINCT N_CARD_ID FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_TIME > " + currentTime + " AND N_DONE = 0 AND N_REMOVE_MARKER = 0 ORDER BY N_TIME DESC";
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(query);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cardArray.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            return cardArray;
        }

        /**
         * The cards of getPermanentByList, one foreground notification each (ForegroundService).
         */
        public static ElementArray<T_CARD> getCadsForeground() {
            // Each id is resolved through getCard. Ids whose card row is gone are dropped, so the
            // list can be shorter than getPermanentByList.
            ElementArray<T_CARD> cards = new ElementArray<>();
            for (String cardId : getPermanentByList()) {
                T_CARD card = getCard(cardId);
                if (card != null) cards.add(card);
            }
            return cards;
        }

        /**
         * Reads only the ringtone column. Returns null when the card does not exist or has no
         * ringtone set.
         */
        public static String getRingtone(String cardId) {
            String sql = "SELECT N_RINGTONE_URI FROM " + T_CARD.class.getSimpleName() + " WHERE N_ID = " + Tables.quotes(cardId);

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);

            String uri = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    uri = cursor.getString(0);
                }
                cursor.close();
            }

            return uri;
        }

        /**
         * Fills the caller's array with every non-removed card, hidden ones included, in N_ORDER
         * order.
         */
        public static void getTable(ElementArray<T_CARD> cardArray) {
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 0 ORDER BY N_ORDER";
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
        }

        /**
         * Like getTable, but without hidden cards. IFNULL treats a NULL N_HIDE as visible.
         */
        public static void getVisibleTable(ElementArray<T_CARD> cardArray) {
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 0 AND IFNULL(N_HIDE,0) = 0 ORDER BY N_ORDER";
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, cardArray);
        }

        /**
         * Non-removed user cards only, in N_ORDER order. The fixed service ids and calendar cards
         * are excluded.
         */
        public static void getWorkTable(ElementArray<T_CARD> array) {
            String sql = "SELECT * FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 " +
                    " AND N_ID <> " + Tables.quotes("4") +
                    " AND N_ID <> " + Tables.quotes("5") +
                    " AND N_ID <> " + Tables.quotes("sheduled") +
                    " AND N_ID <> " + Tables.quotes("planning") +
                    " AND N_ID <> " + Tables.quotes("missed_call") +
                    " AND N_ID <> " + Tables.quotes("chat") +
                    " AND N_ID <> " + Tables.quotes("alarm_clock") +
                    " AND N_ID <> " + Tables.quotes("timers") +
                    " AND N_ID NOT LIKE " + Tables.quotes("calendar%") +
                    " ORDER BY N_ORDER";
            DatabaseHelper.getInstance().getTable(sql, T_CARD.class, array);
        }

        /**
         * True when the card has no undone, non-removed reminders, which also holds for a card
         * with no reminders at all. If the query returns no cursor, it reports false.
         */
        public static boolean isCardComplete(String id) {
            boolean complete = false;

            String sql = "SELECT COUNT(N_ID) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_CARD_ID = " + Tables.quotes(id) + " AND N_DONE = 0 AND N_REMOVE_MARKER = 0";
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count == 0) {
                    complete = true;
                }
                cursor.close();
            }

            return complete;
        }

        /**
         * Moves every live reminder on card "4", the card fillContactsBirthdays writes to, to the
         * hour and minute of date, keeping each reminder's own day. Example: a reminder at 09:00
         * with date at 18:30 becomes 18:30 on the same day.
         */
        public static void updateBirthdaysDate(long date) {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    "  WHERE N_REMOVE_MARKER = 0 AND N_CARD_ID = " + Tables.quotes("4");
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);

            Calendar birthdayCalendar = Calendar.getInstance();
            Calendar newTime = Calendar.getInstance();
            newTime.setTimeInMillis(date);

            // All rows are written inside one transaction, which is marked successful only after
            // the loop finishes. An exception part-way through leaves endTransaction to close it
            // unmarked.
            DatabaseHelper.getInstance().beginTransaction();
            try {
                for (T_REMINDER reminder : reminders) {
                    birthdayCalendar.setTimeInMillis(reminder.N_TIME);
                    birthdayCalendar.set(Calendar.HOUR_OF_DAY, newTime.get(Calendar.HOUR_OF_DAY));
                    birthdayCalendar.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE));
                    reminder.N_TIME = birthdayCalendar.getTimeInMillis();
                    // Uses insert, not save: it stamps N_AGE and N_MODIFY_TIME and writes the row,
                    // but skips change detection, the notification refresh and Firebase.
                    reminder.insert();
                }
                DatabaseHelper.getInstance().setTransactionSuccessful();
            } finally {
                DatabaseHelper.getInstance().endTransaction();
            }
        }

        /**
         * Serialises the card for upload as {"title": card JSON, "reminders": [...]}. The card
         * JSON carries its shares, and each reminder carries its subtasks and attachment data.
         * Only undone, non-removed reminders are included, and the "reminders" key is left out
         * when there are none.
         */
        public String forUpload() throws Exception {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("title", toJSON());

            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            T_REMINDER.toExport(reminders, this);
            if (reminders.size() > 0) {
                JSONArray remindersJSON = new JSONArray();
                for (T_REMINDER reminder : reminders) {
                    remindersJSON.put(reminder.toJSON());
                }
                jsonObject.put("reminders", remindersJSON);
            }

            return jsonObject.toString();
        }

        public boolean isNeedProgress() {
            return N_PROGRESS_BAR;
        }

        /**
         * Deletes every share row of this card in one statement, without touching the card itself
         * or Firebase.
         */
        public void removeShares() {
            DatabaseHelper.getInstance().execSimpleQuery("DELETE FROM " + T_CARD_SHARE.class.getSimpleName() +
                    " WHERE N_CARD_ID = " + Tables.quotes(N_ID));
        }

        /**
         * Adds the card's stored shares under "shares", the same key the JSON constructor reads,
         * so a card sent this way comes back with its shares. The key is absent when the card has
         * no shares.
         */
        @Override
        public JSONObject toJSON() throws JSONException {
            JSONObject jsonObject = super.toJSON();

            ElementArray<T_CARD_SHARE> cardShares = T_CARD_SHARE.getCardShares(N_ID);
            if (cardShares.size() != 0) {
                JSONArray remindersJSON = new JSONArray();
                for (T_CARD_SHARE cardShare : cardShares) {
                    remindersJSON.put(cardShare.toJSON());
                }
                jsonObject.put("shares", remindersJSON);
            }

            return jsonObject;
        }

        /**
         * Builds a plain-text list of the card's undone reminders for sharing. Each reminder is
         * numbered, its note lines follow prefixed with "     * ", and its date lines with "     -
         * ". Subtasks come last as "    1.1. title", "    1.2. title" for reminder 1.
         */
        public String toShareString() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();

            String sql = "SELECT * " +
                    " FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_CARD_ID = " + quotes(N_ID) +
                    " ORDER BY N_DONE, N_ORDER";
            // Swaps the sort to N_ORDER DESC when new items go on top. The replace is safe because
            // N_ORDER appears only in the ORDER BY here, giving "ORDER BY N_DONE, N_ORDER DESC".
            if (MainApplication.getAppPreferences().getBoolean("top_new_item", false)) {
                sql = sql.replace("N_ORDER", "N_ORDER DESC");
            }
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < reminders.size(); i++) {
                T_REMINDER reminder = reminders.get(i);
                builder.append(String.format(Locale.getDefault(), "%d. %s", (i + 1), reminder.N_TITLE));
                builder.append("\n");
                if (!TextUtils.isEmpty(reminder.N_NOTE)) {
                    String[] noteArray = reminder.N_NOTE.split("\n");
                    for (String row : noteArray) {
                        builder.append("     * ").append(row);
                        builder.append("\n");
                    }
                }

                if (reminder.N_TIME > 0) {
                    // Utils.getStringDate may return several lines, and each becomes its own
                    // indented row.
                    String time = Utils.getStringDate(reminder);
                    String[] timeArray = time.split("\n");
                    for (String row : timeArray) {
                        builder.append("     - ").append(row);
                        builder.append("\n");
                    }
                }

                // getSubtask loads and caches the subtasks on first use, so the reminder keeps
                // them after this call.
                ElementArray<T_SUBTASK> subTaskArray = reminder.getSubtask();
                for (int s = 0; s < subTaskArray.size(); s++) {
                    builder.append(String.format(Locale.getDefault(), "    %d.%d. %s",
                            (i + 1), (s + 1), subTaskArray.get(s).N_TITLE + ""));
                    builder.append("\n");
                }
                if (reminder.O_SUBTASKS == null) {
                    reminder.fillSubtask();
                }
            }

            return builder.toString();
        }

        public String toString() {
            return "Card: " + N_TITLE;
        }

    }

    /**
     * A reminder row: title, note, card, due time N_TIME, the earlier alert time N_BEFORE_TIME,
     * and flags for done, shown and important. O_ fields are runtime state. copy() copies them,
     * but toJSON, the JSON constructor, isModify and sameAs skip them, since those methods look
     * only at N_ names.
     */
    public static class T_REMINDER extends A_OBJECT {

        public String N_TITLE, N_NOTE, N_CARD_ID, N_ADDRESS, N_SOUND_URL;
        public String N_RRULE, N_CUSTOM_RRULE, N_TASK_ID, N_ATTACHMENT_NAME;
        public int N_NOTIFICATION_ID, N_ORDER, N_GEOLOCATION_TYPE, N_SPEAK_IN_VOICE,
                N_BEFORE_ID, N_GEO_RADIUS, N_DURATION, N_NUMBER_EVENTS, N_PLACE_AND_TIME;
        public long N_TIME, N_BEFORE_TIME, N_ORIGIN_TIME, N_ONCE_TIME, N_UNTIL, N_BEFORE_CUSTOM_TIME;
        public boolean N_DONE, N_AUTO_UPDATED, N_GEOLOCATION_ARRIVAL, N_SHOWED,
                N_IMPORTANT, N_AUTOREPEAT, N_CHILD_COLLAPSED, N_GEOLOCATION, N_BEFORE_5, N_BEFORE_15,
                N_BEFORE_30, N_BEFORE_HOUR, N_BEFORE_DAY, N_BEFORE_WEEK, N_BEFORE_CUSTOM;
        public double N_LAT, N_LNG;

        /**
         * Cache of this reminder's subtasks. It is null until getSubtask or fillSubtask loads it
         * or the JSON constructor fills it. Search filters such as getAllRemindersBar remove
         * entries from it in place, so a filtered reminder keeps the shorter list.
         */
        public ElementArray<T_SUBTASK> O_SUBTASKS;
        public List<Long> O_TIME_LIST;
        public boolean O_COLLAPSED;
        public String O_ATTACHMENT_DATA;
        public long O_EXPANDED_GROUP;
        public boolean O_OPEN_LEFT, O_OPEN_RIGHT;

        public T_REMINDER() {
        }

        /**
         * Reads N_ fields via A_OBJECT, then builds O_SUBTASKS from "subtasks", the key toJSON
         * writes. O_SUBTASKS stays null when the key is absent, so a later getSubtask falls back
         * to the database.
         */
        public T_REMINDER(JSONObject jsonBody) {
            super(jsonBody);
            try {
                if (jsonBody.has("subtasks")) {
                    JSONArray subtasks = jsonBody.getJSONArray("subtasks");
                    O_SUBTASKS = new ElementArray<>();
                    for (int i = 0; i < subtasks.length(); i++) {
                        JSONObject reminderObject = subtasks.getJSONObject(i);
                        T_SUBTASK t_subtask = new T_SUBTASK(reminderObject);
                        O_SUBTASKS.add(t_subtask);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets only the title. The id stays the empty string inherited from A_OBJECT until the
         * caller assigns one.
         */
        public T_REMINDER(String title) {
            this.N_TITLE = title;
        }

        /**
         * Hard-deletes reminders. For card "5" it deletes every row marked N_REMOVE_MARKER, on all
         * cards, after deleting their subtasks; when unrestricted, those not on service cards are
         * first sent to FirebaseHelper for removal. For any other id it deletes all of that card's
         * reminders, removed or not.
         */
        public static void deleteReminders(String cardId) {
            if (MainApplication.isUnrestricted()) {
                if ("5".equals(cardId)) {
                    ArrayList<T_REMINDER> reminders = getReminderForDelete();
                    ElementArray<T_REMINDER> saveReminders = new ElementArray<>();
                    for (T_REMINDER reminder : reminders) {
                        // Reminders on service cards are kept out of the Firebase removal list;
                        // they are still deleted locally below.
                        if (!Utils.isServiceCard(reminder.N_CARD_ID)) {
                            saveReminders.add(reminder);
                        }
                    }
                    FirebaseHelper.getInstance().removeReminders(saveReminders);
                }
            }

            String sql;
            if ("5".equals(cardId)) {
                ArrayList<T_REMINDER> reminders = getReminderForDelete();
                // Subtasks are cleared first, while the reminder rows that name them can still be
                // listed.
                for (T_REMINDER reminder : reminders) {
                    T_SUBTASK.clearRemoved(reminder.N_ID);
                }
                sql = "DELETE FROM " + T_REMINDER.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 1";
            } else {
                sql = "DELETE FROM " + T_REMINDER.class.getSimpleName() + " WHERE N_CARD_ID = " + Tables.quotes(cardId);
            }

            DatabaseHelper.getInstance().execSimpleQuery(sql);


            // When MainApplication.isTrashCardEnabled() is true and the current activity is
            // MainActivity, the fragment showing card "5" is handed its own card again. The loop
            // stops at the first match.
            if (MainApplication.isTrashCardEnabled() && MainApplication.getCurrentActivity() != null &&
                    MainApplication.getCurrentActivity() instanceof MainActivity) {
                ArrayList<BaseCardFragment> cardsList = ((MainActivity) MainApplication.getCurrentActivity()).cardFragments;
                for (BaseCardFragment fragment : cardsList) {
                    if (fragment.getCard().N_ID.equals("5")) {
                        fragment.setCard(fragment.getCard());
                        break;
                    }
                }
            }
        }

        /**
         * Null-safe entry point: a null card or card id deletes nothing.
         */
        public static void deleteReminders(T_CARD card) {
            if (card == null || card.N_ID == null) return;

            deleteReminders(card.N_ID);
        }

        /**
         * Creates or updates one yearly reminder on card "4" per contact event (birthday,
         * anniversary or other). Each reminder is due at the event's next occurrence, at the time
         * of day from MainApplication.getBirthdaysTime(). The id is "birthday" plus the data row
         * _id, so a rerun updates the same rows instead of adding copies.
         */
        public static void fillContactsBirthdays() {
            ContentResolver cr = MainApplication.getAppContext().getContentResolver();
            Calendar timePoint = Calendar.getInstance();

            long time = MainApplication.getBirthdaysTime();

            timePoint.setTimeInMillis(time);
            int h = timePoint.get(Calendar.HOUR_OF_DAY);
            int m = timePoint.get(Calendar.MINUTE);

            // data2 is the event type column. The values 1, 2 and 3 are ContactsContract's
            // TYPE_ANNIVERSARY, TYPE_OTHER and TYPE_BIRTHDAY, the same constants the switch below
            // tests.
            Cursor birthdaysCursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{
                            "_id",
                            "display_name",
                            "data1",
                            "data2"
                    },
                    "mimetype = 'vnd.android.cursor.item/contact_event' AND (data2 = 1 OR data2 = 3 OR data2 = 2)", null,
                    "display_name"
            );

            if (birthdaysCursor != null) {
                for (birthdaysCursor.moveToFirst(); !birthdaysCursor.isAfterLast(); birthdaysCursor.moveToNext()) {
                    String key = "birthday" + birthdaysCursor.getString(0);
                    String name = birthdaysCursor.getString(1);
                    String birthday = birthdaysCursor.getString(2);
                    int type = birthdaysCursor.getInt(3);

                    // Rows whose date text Utils.parseDataFormat cannot parse are skipped.
                    Date birthdayDate = Utils.parseDataFormat(birthday);
                    if (birthdayDate == null) {
                        continue;
                    }

                    int year = birthdayDate.getYear();
                    if (year < 0) { // repair dates that came with a negative year
                        // Date.getYear counts from 1900. A value of -1890 becomes 1910 here; that
                        // is below 1920, so 100 is added, giving 2010. cal.set then takes it as a
                        // full calendar year.
                        year = 3800 + year;
                        int day = birthdayDate.getDate();
                        int month = birthdayDate.getMonth();
                        if (year < 1920) {
                            year += 100;
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month, day);
                        birthdayDate = cal.getTime();
                    }

                    // The copy is placed at the configured hour and minute in the current year. If
                    // that moment has already passed, it moves one year on, so the reminder gets
                    // the next occurrence.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(birthdayDate);
                    Date dateBDArray = cal.getTime();
                    dateBDArray.setHours(h);
                    dateBDArray.setMinutes(m);
                    dateBDArray.setYear(new Date().getYear());

                    if (dateBDArray.before(new Date())) {
                        dateBDArray.setYear(dateBDArray.getYear() + 1);
                    }

                    // Age is the number of full years between the original date and that next
                    // occurrence, as Utils.getDiffYears computes it. It is only written into the
                    // note when the date carries a year.
                    int age = Utils.getDiffYears(birthdayDate, dateBDArray);

                    // Looked up by the stable key. An existing reminder keeps its other fields; a
                    // new one starts from defaults.
                    T_REMINDER reminder = DatabaseHelper.getInstance().getItem(T_REMINDER.class, key);
                    boolean isNew = (reminder == null);
                    if (isNew) {
                        reminder = new T_REMINDER();
                        reminder.N_ID = key;
                    }

                    reminder.N_CARD_ID = "4";
                    reminder.N_TIME = Utils.resetSecond(dateBDArray.getTime());
                    reminder.N_TITLE = name;
                    reminder.N_RRULE = "every_year";
                    // A fresh notification id, one above the current maximum, is taken on every
                    // run, for new and existing reminders alike.
                    reminder.N_NOTIFICATION_ID = getNotificationId();

                    // A date stored starting with "--" has no year, so no type or age note is
                    // written.
                    if (birthday.startsWith("--")) {
                        reminder.N_NOTE = null;
                    } else {
                        String type_string = "";
                        switch (type) {
                            case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
                                type_string = MainApplication.getAppContext().getResources().getString(StringIds.birthday);
                                break;
                            case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
                                type_string = MainApplication.getAppContext().getResources().getString(StringIds.anniversary);
                                break;
                            case ContactsContract.CommonDataKinds.Event.TYPE_OTHER:
                                type_string = MainApplication.getAppContext().getResources().getString(StringIds.other);
                                break;
                            default:
                                break;
                        }
                        if (!type_string.isEmpty()) {
                            type_string = type_string + ": ";
                        }

                        // Example note: type birthday and age 30 give the localized birthday word,
                        // ": ", then "30 " and the localized years word.
                        reminder.N_NOTE = type_string + age + " " + MainApplication.getAppContext().getString(StringIds.years);
                    }
                    // N_AUTO_UPDATED keeps these generated reminders out of
                    // getRemindersForSyncFirebase and getRemindersForTasksSync, which both require
                    // it to be 0.
                    reminder.N_AUTO_UPDATED = true;

                    // List defaults are applied only to a new reminder, so later runs do not
                    // reapply them over an existing one. Without a card "4" row, the reminder just
                    // gets N_BEFORE_DAY.
                    if (isNew) {
                        T_CARD card = T_CARD.getCard("4");
                        if (card == null) {
                            reminder.N_BEFORE_DAY = true;
                        } else {
                            Utils.setDefaultsListReminder("4", reminder);
                        }
                    }
                    // insert stamps metadata and writes the row directly, without isModify, the
                    // notification refresh or Firebase.
                    reminder.insert();
                }
                birthdaysCursor.close();
            }
        }

        /**
         * Counts non-removed reminders, done ones included, on one card, or on all cards when
         * cardId is null. WHERE 1 = 1 lets the card clause be appended with AND either way.
         */
        public static int getAllCount(String cardId) {
            String sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE 1 = 1 " + ((cardId != null) ? (" AND N_CARD_ID = " + Tables.quotes(cardId)) : "")
                    + " AND N_REMOVE_MARKER = 0 ";

            int res = 0;

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);

            if (cursor != null) {
                cursor.moveToFirst();
                res = cursor.getInt(0);
                cursor.close();
            }
            return res;
        }

        /**
         * Counts by loading every done, non-removed reminder and taking the list size.
         */
        public static int getAllDoneRemindersCount() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 1";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        public static int getAllDoneRemindersCount(String cardId) {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 1 AND N_CARD_ID = " + Tables.quotes(cardId);
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        public static void getAllRemindersBar(ElementArray<T_REMINDER> reminderArray, String filter) {
            getAllRemindersBar(reminderArray, filter, false);
        }

        /**
         * Loads reminders on cards whose passcode is NULL, ordered by time, then done state, then
         * newest change first. Done ones are included only when withDone is true. Untimed
         * reminders (N_TIME 0) sort before timed ones.
         */
        public static void getAllRemindersBar(ElementArray<T_REMINDER> reminderArray, String filter, boolean withDone) {
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 " + (withDone ? "" : " AND N_DONE = 0 ") +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME, N_DONE, N_MODIFY_TIME DESC";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            // With a filter, a reminder stays if any subtask title contains it; otherwise its
            // title, note or address text must contain it. Matching is case-insensitive because
            // both sides are lower-cased.
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());
                String arrive = MainApplication.getAppContext().getString(StringIds.arrive);
                String leave = MainApplication.getAppContext().getString(StringIds.leave);
                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {

                    String addressString = null;
                    if (reminder.N_ADDRESS != null) {
                        // The address text carries the localized arrive word for type 0 and the
                        // leave word otherwise. A filter equal to that word therefore matches
                        // every such reminder with an address.
                        addressString = reminder.N_GEOLOCATION_TYPE == 0 ? (arrive + " " + reminder.N_ADDRESS) : (leave + " " + reminder.N_ADDRESS);
                    }

                    ArrayList<T_SUBTASK> subtaskToDelete = new ArrayList<>();
                    // Non-matching subtasks are removed from the reminder's cached list itself. A
                    // kept reminder therefore shows only matching subtasks, and with no match its
                    // list is left empty.
                    for (T_SUBTASK subtask : reminder.getSubtask()) {
                        if (subtask.N_TITLE == null || (!subtask.N_TITLE.toLowerCase().contains(filter))) {
                            subtaskToDelete.add(subtask);
                        }
                    }
                    reminder.getSubtask().removeAll(subtaskToDelete);

                    if (reminder.getSubtask().size() > 0) continue;

                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    if (addressString != null && addressString.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Every reminder of the card, with no filter: done and removed rows are included, in no
         * set order.
         */
        public static void getAllTable(ElementArray<T_REMINDER> result, T_CARD card) {
            String sql = "SELECT * " +
                    " FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_CARD_ID = " + Tables.quotes(card.N_ID);
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, result);
        }

        /**
         * Counts done, non-removed reminders that have a time; untimed ones (N_TIME 0) are left
         * out.
         */
        public static int getDoneRemindersCount() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 1 AND N_TIME <> 0 ";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        /**
         * Done reminders due between the begin and end of today, as Utils computes them.
         */
        public static int getDoneRemindersCountToday() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            long time = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 1 AND N_TIME BETWEEN " + Utils.getBeginOfDay(time) + " AND "
                    + Utils.getEndOfDay(time);
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        /**
         * Counts overdue items for a card badge. "timers" counts timers at zero seconds, and
         * "alarm_clock" counts ringing alarms. Any other id counts undone, non-removed reminders
         * timed before now, on one card, or on all cards when cardId is null.
         */
        public static int getExpiredCount(String cardId) {
            String sql;

            if ("timers".equals(cardId)) {
                sql = "SELECT COUNT(*) FROM T_TIMER WHERE N_SECOND = 0 AND N_REMOVE_MARKER = 0";
            } else if ("alarm_clock".equals(cardId)) {
                sql = "SELECT COUNT(*) FROM T_ALARM_CLOCK WHERE N_RINGING = 1 AND N_REMOVE_MARKER = 0";
            } else {
                long time = System.currentTimeMillis();

                sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                        " WHERE N_DONE = 0 " + ((cardId != null) ? (" AND N_CARD_ID = " + Tables.quotes(cardId)) : "")
                        + " AND N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_TIME < " + time;
            }

            int res = 0;

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);

            if (cursor != null) {
                cursor.moveToFirst();
                res = cursor.getInt(0);
                cursor.close();
            }
            return res;
        }

        /**
         * Like getExpiredCount for reminders, but only those that fell due earlier today: after
         * the start of the day and before now.
         */
        public static int getExpiredCountToday(String cardId) {
            long time = System.currentTimeMillis();

            String sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_DONE = 0 " + ((cardId != null) ? (" AND N_CARD_ID = " + Tables.quotes(cardId)) : "")
                    + " AND N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_TIME < " + time +
                    " AND N_TIME > " + Utils.getBeginOfDay(time);

            int res = 0;

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);

            if (cursor != null) {
                cursor.moveToFirst();
                res = cursor.getInt(0);
                cursor.close();
            }
            return res;
        }

        /**
         * Overdue count across all cards, locked ones included.
         */
        public static int getExpiredCountWidget() {
            long time = System.currentTimeMillis();

            String sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_DONE = 0 " +
                    " AND N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_TIME < " + time;

            int res = 0;

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);

            if (cursor != null) {
                cursor.moveToFirst();
                res = cursor.getInt(0);
                cursor.close();
            }
            return res;
        }

        /**
         * Oldest overdue reminder. Utils.endSecond extends now to the end of the current second,
         * so a reminder due this second already counts.
         */
        public static T_REMINDER getFirstOverdueReminder() {
            return DatabaseHelper.getInstance().getItem("SELECT *" +
                            " FROM " + T_REMINDER.class.getSimpleName() +
                            " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0 AND N_TIME < " +
                            Utils.endSecond(System.currentTimeMillis()) +
                            " ORDER BY N_TIME LIMIT 1"
                    , T_REMINDER.class);
        }

        /**
         * All undone, non-removed reminders by time, then newest change, locked cards included.
         * The filter checks title, note and address text, but not subtasks.
         */
        public static void getFloationgReminderList(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_DONE = 0 " +
                    " ORDER BY N_TIME, N_MODIFY_TIME DESC";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());
                String arrive = MainApplication.getAppContext().getString(StringIds.arrive);
                String leave = MainApplication.getAppContext().getString(StringIds.leave);
                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {

                    String addressString = null;
                    if (reminder.N_ADDRESS != null) {
                        addressString = reminder.N_GEOLOCATION_TYPE == 0 ? (arrive + " " + reminder.N_ADDRESS) : (leave + " " + reminder.N_ADDRESS);
                    }

                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    if (addressString != null && addressString.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Undone reminders with geolocation on and both coordinates non-zero, minus those listed
         * in T_SHOW_REMINDER.
         */
        public static ElementArray<T_REMINDER> getGeofenceReminders() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_GEOLOCATION = 1" +
                    " AND N_LAT <> 0 AND N_LNG <> 0 AND N_DONE = 0 AND N_ID NOT IN (SELECT N_ID FROM T_SHOW_REMINDER)";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders;
        }

        /**
         * Undone, live missed-call reminder whose title equals the given one exactly.
         */
        public static T_REMINDER getMissedCallForTitle(String title) {
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_CARD_ID = 'missed_call' AND N_DONE = 0 AND N_REMOVE_MARKER = 0" +
                    " AND N_TITLE = " + Tables.quotes(title);
            return DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
        }

        public static T_REMINDER getNextNotification() {
            return getNextNotification(null);
        }

        /**
         * Next unshown, undone reminder strictly after now, optionally limited to one card.
         * N_BEFORE_TIME is not considered here.
         */
        public static T_REMINDER getNextNotification(String cardId) {
            long currentTime = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_SHOWED = 0 AND N_DONE = 0 " + ((cardId != null) ? (" AND N_CARD_ID = " + Tables.quotes(cardId)) : "")
                    + " AND N_REMOVE_MARKER = 0 " +
                    " AND N_TIME > " + currentTime +
                    " ORDER BY N_TIME LIMIT 1";

            return DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
        }

        /**
         * Chooses the reminder whose alert should be armed next. A candidate's alert time is
         * N_BEFORE_TIME when that is set, still ahead and not later than N_TIME; otherwise it is
         * N_TIME. For example, with now 1,000 and N_TIME 5,000, N_BEFORE_TIME 4,000 gives 4,000,
         * while N_BEFORE_TIME 500 gives 5,000. Important reminders remain candidates after being
         * shown or falling overdue.
         */
        public static T_REMINDER getNextNotificationAlarm() {
            // Seconds are dropped from now, matching the whole-minute times that
            // persistManualValue stores.
            long currentTime = Utils.resetSecond(System.currentTimeMillis());
            String sql =
                    " SELECT * FROM (" +
                            "\t\t\tSELECT *, CASE WHEN N_BEFORE_TIME = 0 OR N_BEFORE_TIME < " + currentTime +
                            " OR N_BEFORE_TIME > N_TIME  THEN N_TIME ELSE N_BEFORE_TIME END AS N_TIME_ALARM " +
                            " FROM T_REMINDER " +
                            " \t\t\tWHERE N_TIME > 0 AND N_DONE = 0 AND N_REMOVE_MARKER = 0 AND " +
                            "(N_SHOWED = 0 OR N_IMPORTANT = 1" +
                            "\t\t\t)) AS t " +
                            " WHERE (N_TIME_ALARM > " + currentTime + " OR N_IMPORTANT = 1) ORDER BY N_TIME_ALARM LIMIT 1";

            T_REMINDER alarmReminder = DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
            // Falls back to plain N_TIME ordering when nothing matched, or when the pick's
            // before-time lies after its due time.
            boolean loadMissed = (alarmReminder == null || alarmReminder.N_BEFORE_TIME > alarmReminder.N_TIME);
            if (loadMissed) {
                sql = " SELECT * FROM T_REMINDER " +
                        " WHERE N_TIME > 0 AND N_DONE = 0 AND N_REMOVE_MARKER = 0 AND (N_SHOWED = 0 OR N_IMPORTANT = 1) " +
                        " AND (N_TIME > " + currentTime + " OR N_IMPORTANT = 1) ORDER BY N_TIME LIMIT 1";
                alarmReminder = DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
            }

            // The pick is important and already past due. fullAlarmReminder is the next ordinary
            // unshown alert, excluding this reminder.
            if (alarmReminder != null && alarmReminder.N_IMPORTANT && alarmReminder.N_TIME < currentTime) {
                sql =
                        " SELECT * FROM (" +
                                "\t\t\tSELECT *, CASE WHEN N_BEFORE_TIME = 0 OR N_BEFORE_TIME < " + currentTime +
                                " OR N_BEFORE_TIME > N_TIME  THEN N_TIME ELSE N_BEFORE_TIME END AS N_TIME_ALARM " +
                                " FROM T_REMINDER " +
                                " \t\t\tWHERE N_TIME > 0 AND N_DONE = 0 AND N_REMOVE_MARKER = 0 AND N_ID <> "
                                + Tables.quotes(alarmReminder.N_ID) + " AND " +
                                "N_SHOWED = 0" +
                                "\t\t\t) AS t " +
                                " WHERE (N_TIME_ALARM > " + currentTime + ") ORDER BY N_TIME_ALARM LIMIT 1";
                T_REMINDER fullAlarmReminder = DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
                long time = alarmReminder.N_TIME;
                // important reminders repeat every 5 minutes
                int timePart = 300000;
                // Counts whole 5-minute steps since the due time. Example: due at T and now T+17
                // min gives 3, so the next repeat is T+15 min; that has passed, so it becomes T+20
                // min, and the ordinary reminder wins only if its N_TIME is at or before T+20 min.
                // After more than 12 steps, the important one gives way to fullAlarmReminder,
                // which may be null.
                int diffElements = (int) ((currentTime - time) / timePart);
                if (diffElements > 12) {
                    alarmReminder = fullAlarmReminder;
                } else if (fullAlarmReminder != null) {
                    long nextTime = (diffElements * (long) timePart) + time;
                    if (nextTime <= currentTime) nextTime += timePart;
                    alarmReminder = fullAlarmReminder.N_TIME <= nextTime ? fullAlarmReminder : alarmReminder;
                }
            }
            return alarmReminder;
        }

        /**
         * Next N_ORDER across all reminders of all cards, one above the maximum; 1 when no maximum
         * is read.
         */
        public static int getNextOrder() {
            String sql = "SELECT MAX(N_ORDER) FROM " + T_REMINDER.class.getSimpleName();
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int order = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    order = cursor.getInt(0);
                }
                cursor.close();
            }
            return order + 1;
        }

        /**
         * Undone reminders on cards whose passcode is NULL, by time. The filter checks only title
         * and note.
         */
        public static void getNotDoneReminders(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_DONE = 0 " +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * One above the highest N_NOTIFICATION_ID in the table. Two callers that both read before
         * either saves get the same value.
         */
        public static int getNotificationId() {
            String sql = "SELECT MAX (N_NOTIFICATION_ID) FROM " + T_REMINDER.class.getSimpleName();
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int notificationId = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                notificationId = cursor.getInt(0);
                cursor.close();
            }
            return notificationId + 1;
        }

        /**
         * Overdue reminders, due before the end of the current second, on cards whose passcode is
         * NULL, oldest first. The filter checks title and note.
         */
        public static void getOverdueRemindersBar(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_DONE = 0 " +
                    "AND N_TIME <> 0 AND N_TIME < " + Utils.endSecond(System.currentTimeMillis()) +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Loads by id regardless of done or removed state; null when missing.
         */
        public static T_REMINDER getReminder(String id) {
            String sql;

            sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_ID = " + Tables.quotes(id);

            return DatabaseHelper.getInstance().getItem(sql, T_REMINDER.class);
        }

        /**
         * Count shown for a card. A null or id-less card counts all undone reminders, and "5"
         * counts removed-marked rows. "sheduled" and "planning" count undone timed reminders on
         * unlocked cards. Timers, alarm clocks and chat count their own tables. Any other card
         * counts its undone reminders. Alarm clocks are counted by N_ENABLED alone.
         */
        public static int getReminderCount(T_CARD card) {
            String res;

            if (card == null || TextUtils.isEmpty(card.N_ID)) {
                res = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName()
                        + " WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0";
            } else if (card.N_ID.equals("5")) {
                res = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName()
                        + " WHERE N_REMOVE_MARKER = 1";
            } else if (card.N_ID.equals("sheduled") || "planning".equals(card.N_ID)) {
                res = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName()
                        + " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0" +
                        " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                        " WHERE N_PASSCODE IS NULL)";
            } else if ("timers".equals(card.N_ID)) {
                res = "SELECT COUNT(*) FROM T_TIMER WHERE N_REMOVE_MARKER = 0";
            } else if ("alarm_clock".equals(card.N_ID)) {
                res = "SELECT COUNT(*) FROM T_ALARM_CLOCK WHERE N_ENABLED = 1";
            } else if ("chat".equals(card.N_ID)) {
                res = "SELECT COUNT(*) FROM T_CHAT WHERE N_REMOVE_MARKER = 0";
            } else {
                res = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName()
                        + " WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0 AND N_CARD_ID = " + Tables.quotes(card.N_ID);
            }

            int count = 0;

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(res);

            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            }

            return count;
        }

        /**
         * Every reminder marked removed, across all cards.
         */
        public static ElementArray<T_REMINDER> getReminderForDelete() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = " WHERE N_REMOVE_MARKER = 1";
            DatabaseHelper.getInstance().getTable("SELECT * FROM " + T_REMINDER.class.getSimpleName() + sql, T_REMINDER.class, reminders);
            return reminders;
        }

        /**
         * Live reminder with the given notification id on the given card; null if none.
         */
        public static T_REMINDER getReminderForNotoficationId(long notificationId, String cardId) {
            return DatabaseHelper.getInstance().getItem("SELECT *" +
                            " FROM " + T_REMINDER.class.getSimpleName() +
                            " WHERE N_REMOVE_MARKER = 0 " + " AND N_NOTIFICATION_ID = " + notificationId +
                            " AND N_CARD_ID = " + Tables.quotes(cardId)

                    , T_REMINDER.class);
        }

        /**
         * Undone timed reminders falling on the day of date, between Utils.getTimeStartDay and
         * getTimeEndDay, earliest first.
         */
        public static ElementArray<T_REMINDER> getRemindersAt(long date) {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();

            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0 AND N_TIME BETWEEN " +
                    Utils.getTimeStartDay(date) + " AND " + Utils.getTimeEndDay(date) +
                    " ORDER BY N_TIME ASC";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);

            return reminders;
        }

        /**
         * Every reminder whose alert moment has arrived by currentTime. The alert is N_BEFORE_TIME
         * unless that is 0 or after N_TIME. Unlike getNextNotificationAlarm, a before-time already
         * in the past is still used, so a reminder is returned here as soon as its before-time
         * passes. Shown reminders come back only when important. Results are in N_ORDER order.
         */
        public static ElementArray<T_REMINDER> getRemindersForAlarm(long currentTime) {

            ElementArray<T_REMINDER> remindersArray = new ElementArray<>();

            String sql =
                    " SELECT * FROM " +
                            "\t (SELECT *, CASE WHEN N_BEFORE_TIME = 0 OR N_TIME < N_BEFORE_TIME THEN N_TIME ELSE N_BEFORE_TIME END AS N_ALARM_TIME" +
                            "\t\tFROM T_REMINDER WHERE N_TIME > 0 AND N_REMOVE_MARKER = 0 AND N_DONE = 0 AND (N_SHOWED = 0 OR N_IMPORTANT = 1)) AS t " +
                            "\t  WHERE " + currentTime + " >= N_ALARM_TIME ORDER BY N_ORDER";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, remindersArray);
            return remindersArray;
        }

        /**
         * Reminders to mirror to Firebase: live, with N_AUTO_UPDATED 0, and not on a service or
         * calendar card. Done reminders are included.
         */
        public static ElementArray<T_REMINDER> getRemindersForSyncFirebase() {
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() + " WHERE " +
                    "N_REMOVE_MARKER = 0 " +
                    " AND N_AUTO_UPDATED = 0 " +
                    " AND N_CARD_ID <> " + quotes("4") +
                    " AND N_CARD_ID <> " + quotes("missed_call") +
                    " AND N_CARD_ID <> " + quotes("5") +
                    " AND N_CARD_ID <> " + quotes("chat") +
                    " AND N_CARD_ID <> " + quotes("pebble") +
                    " AND N_CARD_ID <> " + quotes("sheduled") +
                    " AND N_CARD_ID NOT LIKE " + quotes("calendar%");
            ElementArray<T_REMINDER> remindersArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, remindersArray);
            return remindersArray;
        }

        /**
         * Reminders for a task sync: N_AUTO_UPDATED 0, not on service or calendar cards, and
         * either undone or changed after the cutoff. Removed rows are not filtered out. cardParam
         * narrows the result to one card.
         */
        public static ElementArray<T_REMINDER> getRemindersForTasksSync(T_CARD cardParam) {
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() + " WHERE" +
                    " N_AUTO_UPDATED = 0 " +
                    " AND N_CARD_ID <> " + quotes("4") +
                    " AND N_CARD_ID <> " + quotes("missed_call") +
                    " AND N_CARD_ID <> " + quotes("chat") +
                    " AND N_CARD_ID <> " + quotes("5") +
                    " AND N_CARD_ID <> " + quotes("pebble") +
                    " AND N_CARD_ID <> " + quotes("sheduled") +
                    " AND N_CARD_ID NOT LIKE " + quotes("calendar%") +
                    " AND (N_DONE = 0 OR N_MODIFY_TIME > ";
            long syncDate = MainApplication.getAppPreferences().getLong("last_sync", 0);
            if (syncDate == 0) {
                // one day back when never synced
                syncDate = System.currentTimeMillis() - 86400000L;
            }
            // 15 minutes overlap
            syncDate -= 900000L;
            sql += syncDate + ")";

            if (cardParam != null) {
                sql += " AND N_CARD_ID = " + quotes(cardParam.N_ID);
            }

            ElementArray<T_REMINDER> remindersArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, remindersArray);
            return remindersArray;
        }

        /**
         * Undone timed reminders from the start of from's day to the end of to's day, earliest
         * first.
         */
        public static ElementArray<T_REMINDER> getRemindersRange(long from, long to) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0 AND N_TIME BETWEEN " +
                    Utils.getTimeStartDay(from) + " AND " + Utils.getTimeEndDay(to) +
                    " ORDER BY N_TIME ASC";
            ElementArray<T_REMINDER> remindersArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, remindersArray);
            return remindersArray;
        }

        /**
         * Same range as getRemindersRange, with done reminders included.
         */
        public static ElementArray<T_REMINDER> getRemindersRangeWithDone(long from, long to) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_TIME BETWEEN " +
                    Utils.getTimeStartDay(from) + " AND " + Utils.getTimeEndDay(to) +
                    " ORDER BY N_TIME ASC";
            ElementArray<T_REMINDER> remindersArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, remindersArray);
            return remindersArray;
        }

        /**
         * Undone timed reminders on unlocked cards, by time, then N_ORDER. getWidgetReminders uses
         * this for "sheduled", with no filter.
         */
        public static void getSchedulledReminders(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0" +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME, N_ORDER";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Same as getSchedulledReminders, but with no N_ORDER tie-break, so equal times come back
         * in whatever order the database returns.
         */
        public static void getSchedulledRemindersBar(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0" +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Counts undone, live reminders due after the current minute. Card passcodes do not matter
         * here.
         */
        public static int getSchedullerRemindersCount() {
            int count = 0;
            long time = Utils.resetSecond(System.currentTimeMillis());
            String sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME > " + time;
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }

            return count;
        }

        /**
         * Search source. HAVE_TIME puts untimed reminders (0) before timed ones (1), then
         * non-geolocated before geolocated, then newest change first. A card is excluded only when
         * its row exists with a non-NULL passcode, so reminders whose card row is missing are
         * still found, unlike with the IN lists used elsewhere.
         */
        public static void getSearchReminders(ElementArray<T_REMINDER> reminderArray, String filter, boolean withDone) {
            String sql = "SELECT * FROM " +
                    "(SELECT *, CASE WHEN N_TIME = 0 THEN 0 ELSE 1 END AS HAVE_TIME FROM " + T_REMINDER.class.getSimpleName()
                    + " WHERE N_REMOVE_MARKER = 0 AND " + (!withDone ? " N_DONE = 0 AND " : "") +
                    " N_CARD_ID NOT IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NOT NULL)) " +
                    "ORDER BY HAVE_TIME, N_GEOLOCATION, N_MODIFY_TIME DESC";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            // The filter works as in getAllRemindersBar, trimming each reminder's cached subtasks
            // to the matches.
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());
                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                String arrive = MainApplication.getAppContext().getString(StringIds.arrive);
                String leave = MainApplication.getAppContext().getString(StringIds.leave);
                for (T_REMINDER reminder : reminderArray) {

                    String addressString = null;
                    if (reminder.N_ADDRESS != null) {
                        addressString = reminder.N_GEOLOCATION_TYPE == 0 ? (arrive + " " + reminder.N_ADDRESS) : (leave + " " + reminder.N_ADDRESS);
                    }

                    ArrayList<T_SUBTASK> subtaskToDelete = new ArrayList<>();
                    for (T_SUBTASK subtask : reminder.getSubtask()) {
                        if (subtask.N_TITLE == null || (!subtask.N_TITLE.toLowerCase().contains(filter))) {
                            subtaskToDelete.add(subtask);
                        }
                    }
                    reminder.getSubtask().removeAll(subtaskToDelete);

                    if (reminder.getSubtask().size() > 0) continue;

                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    if (addressString != null && addressString.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Card "5" lists every removed-marked reminder from all cards, latest change first. Any
         * other card lists its non-removed reminders by N_ORDER, reversed when top_new_item is on.
         * Done reminders appear in both cases.
         */
        public static void getTable(ElementArray<T_REMINDER> result, T_CARD card) {
            String sql;
            if ("5".equals(card.N_ID)) {
                sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() + " WHERE N_REMOVE_MARKER = 1 ORDER BY N_MODIFY_TIME DESC";
                DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, result);
            } else {
                sql = "SELECT * " +
                        " FROM " + T_REMINDER.class.getSimpleName() +
                        " WHERE N_REMOVE_MARKER = 0 AND N_CARD_ID = " + Tables.quotes(card.N_ID) +
                        " ORDER BY N_ORDER";
                if (MainApplication.getAppPreferences().getBoolean("top_new_item", false)) {
                    sql = sql.replace("N_ORDER", "N_ORDER DESC");
                }
                DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, result);
            }
        }

        /**
         * Tags as one space-separated string, or null when there are none. List.toString gives
         * "[#a, #b]", and dropping the brackets and commas leaves "#a #b".
         */
        public static String getTags(boolean withDone) {
            ArrayList<String> tags = getTagsArray(withDone);
            if (tags.size() == 0) {
                return null;
            }

            return tags.toString().replace("[", "").replace("]", "").replaceAll(",", "");
        }

        /**
         * Collects #tags from live reminder titles, including done ones only when withDone is
         * true, and from live undone subtask titles. The set drops duplicates, and the result is
         * sorted with String.compareTo, so upper case comes before lower case.
         */
        public static ArrayList<String> getTagsArray(boolean withDone) {
            String sql = "SELECT DISTINCT N_TITLE FROM T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_TITLE LIKE '%#%' " +
                    (withDone ? "" : " AND N_DONE = 0") +
                    " UNION SELECT DISTINCT N_TITLE FROM T_SUBTASK WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0 " +
                    "AND N_TITLE LIKE '%#%'";
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            HashSet<String> tagList = new HashSet<>();
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String title = cursor.getString(0);
                    // \w matches letters, digits and underscore, so "buy #milk #eggs2" yields
                    // #milk and #eggs2, and "#a-b" yields only #a.
                    final Pattern pattern = Pattern.compile("#(\\w+)");
                    final Matcher matcher = pattern.matcher(title);
                    while (matcher.find()) {
                        tagList.add("#" + matcher.group(1));
                    }

                    cursor.moveToNext();
                }

                cursor.close();
            }

            if (tagList.size() == 0) {
                return new ArrayList<>();
            }

            ArrayList<String> list = new ArrayList<>(tagList);
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    return s.compareTo(t1);
                }
            });
            return list;
        }

        /**
         * Counts undone reminders due today, on one card, or on all cards when cardId is null. The
         * two query branches differ only in the card clause.
         */
        public static int getTodayReminders(String cardId) {
            int res = 0;
            String sql = cardId != null ? ("SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0 AND N_TIME BETWEEN "
                    + Utils.getBeginOfDay(System.currentTimeMillis()) + " AND " + Utils.getEndOfDay(System.currentTimeMillis()) +
                    " AND N_CARD_ID = " + quotes(cardId)) : "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0 AND N_TIME BETWEEN "
                    + Utils.getBeginOfDay(System.currentTimeMillis()) + " AND " + Utils.getEndOfDay(System.currentTimeMillis());

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    res = cursor.getInt(0);
                }
                cursor.close();
            }

            return res;
        }

        /**
         * Undone timed reminders due before the bound Utils.getTimeEndDay(0L) returns, overdue
         * ones from earlier included, minus those listed in T_SHOW_REMINDER, latest first.
         */
        public static ElementArray<T_REMINDER> getTodayReminders() {

            ElementArray<T_REMINDER> reminders = new ElementArray<>();

            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName()
                    + " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME < " + Utils.getTimeEndDay(0L)
                    + " AND N_TIME <> 0 AND N_ID NOT IN (SELECT N_ID FROM T_SHOW_REMINDER)" +
                    " ORDER BY N_TIME DESC";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);

            return reminders;
        }

        /**
         * All of today's reminders on unlocked cards, done ones included. ORDER BY N_DONE lists
         * undone ones first, each group by time.
         */
        public static void getTodayRemindersBar(ElementArray<T_REMINDER> reminderArray, String filter) {
            long currentTime = System.currentTimeMillis();
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_TIME BETWEEN "
                    + Utils.getBeginOfDay(currentTime) + " AND " + Utils.getEndOfDay(currentTime) +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_DONE, N_TIME";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Undone reminders due up to the end of today, earlier overdue ones included, on unlocked
         * cards, oldest first.
         */
        public static void getTodayRemindersBarWithExpired(ElementArray<T_REMINDER> reminderArray, String filter) {
            String sql = "SELECT * " +
                    "FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE  N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_DONE = 0 AND N_TIME <= "
                    + Utils.getEndOfDay(System.currentTimeMillis()) +
                    " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                    " WHERE N_PASSCODE IS NULL)" +
                    " ORDER BY N_TIME";

            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminderArray);
            if (!Utils.isEmpty(filter)) {
                filter = filter.toLowerCase(Locale.getDefault());

                ArrayList<T_REMINDER> remindersToDelete = new ArrayList<>();
                for (T_REMINDER reminder : reminderArray) {
                    if (reminder.N_TITLE != null && reminder.N_TITLE.toLowerCase().contains(filter)) continue;
                    if (reminder.N_NOTE != null && reminder.N_NOTE.toLowerCase().contains(filter)) continue;
                    remindersToDelete.add(reminder);
                }


                reminderArray.removeAll(remindersToDelete);
            }
        }

        /**
         * Widget list: undone timed reminders up to Utils.getTimeEndDay(0L), earliest first, on
         * all cards, locked ones included.
         */
        public static ElementArray<T_REMINDER> getTodayRemindersWidgetASC() {

            ElementArray<T_REMINDER> reminders = new ElementArray<>();

            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName()
                    + " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0"
                    + " AND N_TIME <> 0 AND N_TIME <= " + Utils.getTimeEndDay(0L)
                    + " ORDER BY N_TIME ASC";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);

            return reminders;
        }

        /**
         * Widget count: undone timed reminders due up to the end of today, overdue ones included.
         */
        public static int getTodayRemindersWidgetCount() {
            int res = 0;
            long date = System.currentTimeMillis();
            String sql = "SELECT COUNT(*) FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_DONE = 0 AND N_REMOVE_MARKER = 0 AND N_TIME <> 0 AND N_TIME <= "
                    + Utils.getEndOfDay(date);
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    res = cursor.getInt(0);
                }
                cursor.close();
            }

            return res;
        }

        /**
         * Counts by loading all undone, live, timed reminders.
         */
        public static int getUndoneRemindersCount() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME <> 0";
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        public static int getUndoneRemindersCountToday() {
            ElementArray<T_REMINDER> reminders = new ElementArray<>();
            long time = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_REMINDER.class.getSimpleName() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME BETWEEN " + Utils.getBeginOfDay(time) + " AND "
                    + Utils.getEndOfDay(time);
            DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, reminders);
            return reminders.size();
        }

        /**
         * Fills the widget list for a card, or for all unlocked cards when card is null. TIME maps
         * an untimed reminder to Long.MAX_VALUE, so it sorts after every timed one. That order
         * applies with no card, for card "4", or when auto_sort is on; otherwise the order is
         * N_ORDER, then N_TIME.
         */
        public static void getWidgetReminders(ElementArray<T_REMINDER> result, T_CARD card) {
            String sql;

            if (card != null && "sheduled".equals(card.N_ID)) {
                getSchedulledReminders(result, null);
            } else {
                sql = "SELECT *, CASE WHEN N_TIME = 0 THEN 9223372036854775807 ELSE N_TIME END AS TIME FROM " + T_REMINDER.class.getSimpleName() +
                        " WHERE N_DONE = 0  AND N_REMOVE_MARKER = 0  " + ((card == null) ? "" : (" AND N_CARD_ID = " + Tables.quotes(card.N_ID)))
                        + " AND N_CARD_ID IN (SELECT N_ID FROM " + T_CARD.class.getSimpleName() +
                        " WHERE N_PASSCODE IS NULL)"
                        + ((card == null || card.N_ID.equals("4") || MainApplication.getAppPreferences().getBoolean("auto_sort", false))
                        ? " ORDER BY TIME " : " ORDER BY N_ORDER, N_TIME");
                DatabaseHelper.getInstance().getTable(sql, T_REMINDER.class, result);
            }
        }

        /**
         * Marks every done reminder removed and returns the ids of cards that had live done
         * reminders. The ids must be read first, because after the UPDATE the N_REMOVE_MARKER = 0
         * filter would find nothing. N_MODIFY_TIME is not changed here, unlike in
         * removeDoneReminders.
         */
        public static ArrayList<String> moveAllDoneToTrash() {
            ArrayList<String> cardIdList = new ArrayList<>();

            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery("SELECT DISTINCT N_CARD_ID FROM T_REMINDER " +
                    "WHERE N_DONE = 1 AND " +
                    "N_REMOVE_MARKER = 0");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    cardIdList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // The UPDATE has no N_REMOVE_MARKER filter, so done rows already marked removed are
            // simply set again.
            DatabaseHelper.getInstance().execSimpleQuery("UPDATE " + T_REMINDER.class.getSimpleName() +
                    " SET N_REMOVE_MARKER = 1" +
                    " WHERE N_DONE = 1");
            return cardIdList;
        }

        /**
         * Marks the card's done reminders removed and stamps N_MODIFY_TIME with now, so queries
         * comparing N_MODIFY_TIME with the last sync pick them up.
         */
        public static void removeDoneReminders(String cardId) {
            String sql = "UPDATE " + T_REMINDER.class.getSimpleName() + " SET N_REMOVE_MARKER = 1, N_MODIFY_TIME = "
                    + System.currentTimeMillis() + " WHERE N_DONE = 1 AND N_CARD_ID = " + Tables.quotes(cardId);

            DatabaseHelper.getInstance().execSimpleQuery(sql);
        }

        /**
         * Flags every live, undone reminder that is already past due as shown, stamping
         * N_MODIFY_TIME. getNextNotification and the alarm queries then skip these reminders
         * unless they are important.
         */
        public static void setShowedPast() {
            String sql = "UPDATE " + T_REMINDER.class.getSimpleName() + " SET N_SHOWED = 1, N_MODIFY_TIME = " +
                    System.currentTimeMillis() +
                    " WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_TIME > 0 AND N_TIME <  " +
                    System.currentTimeMillis();

            DatabaseHelper.getInstance().execSimpleQuery(sql);
        }

        /**
         * Undone, non-removed reminders of the card as a new list. The other overload fills a
         * caller's list with the same query; forUpload uses that one.
         */
        public static ElementArray<T_REMINDER> toExport(T_CARD card) {
            ElementArray<T_REMINDER> remindersForExport = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 " +
                    "AND N_CARD_ID = " + quotes(card.N_ID), T_REMINDER.class, remindersForExport);

            return remindersForExport;
        }

        public static void toExport(ElementArray<T_REMINDER> result, T_CARD card) {
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 " +
                    "AND N_CARD_ID = " + quotes(card.N_ID), T_REMINDER.class, result);
        }

        /**
         * Shifts the four stored time columns by offset milliseconds. Rows holding 0 are left
         * alone, since 0 means no time. Example: an offset of -3,600,000 moves each set time one
         * hour earlier.
         */
        public static void updateOnTimeZoneChange(int offset) {
            String updateN_TIME = "UPDATE T_REMINDER SET N_TIME = N_TIME + " + offset + " WHERE N_TIME <> 0";
            DatabaseHelper.getInstance().execSimpleQuery(updateN_TIME);

            updateN_TIME = "UPDATE T_REMINDER SET N_ONCE_TIME = N_ONCE_TIME + " + offset + " WHERE N_ONCE_TIME <> 0";
            DatabaseHelper.getInstance().execSimpleQuery(updateN_TIME);

            updateN_TIME = "UPDATE T_REMINDER SET N_ORIGIN_TIME = N_ORIGIN_TIME + " + offset + " WHERE N_ORIGIN_TIME <> 0";
            DatabaseHelper.getInstance().execSimpleQuery(updateN_TIME);

            updateN_TIME = "UPDATE T_REMINDER SET N_BEFORE_TIME = N_BEFORE_TIME + " + offset + " WHERE N_BEFORE_TIME <> 0";
            DatabaseHelper.getInstance().execSimpleQuery(updateN_TIME);
        }

        /**
         * Makes an unsaved copy of this reminder as a new item: new UUID, fresh notification id
         * and order, and reset state, alert helpers and sync counters. Live subtasks are copied
         * with new ids pointing at the new reminder. The caller must save the result, and should
         * do so before duplicating again, because getNotificationId and getNextOrder read the
         * current maxima.
         */
        public T_REMINDER duplicateForCreate() {
            // copy() shares object fields with this reminder, so the lists below are replaced with
            // new ones rather than edited.
            T_REMINDER newReminder = (T_REMINDER) copy();

            if (newReminder == null) {
                return null;
            }

            // A random UUID gives the copy its own row, so saving it never overwrites the source.
            newReminder.N_ID = UUID.randomUUID().toString();
            newReminder.N_NOTIFICATION_ID = T_REMINDER.getNotificationId();
            newReminder.N_ORDER = T_REMINDER.getNextOrder();
            newReminder.N_DONE = false;
            newReminder.N_REMOVE_MARKER = false;
            newReminder.N_SHOWED = false;
            newReminder.N_AUTO_UPDATED = false;
            newReminder.N_ORIGIN_TIME = 0;
            newReminder.N_ONCE_TIME = 0;
            newReminder.N_BEFORE_TIME = 0;
            newReminder.N_CHILD_COLLAPSED = false;
            newReminder.O_COLLAPSED = false;
            newReminder.O_OPEN_LEFT = false;
            newReminder.O_OPEN_RIGHT = false;
            newReminder.O_EXPANDED_GROUP = 0;
            newReminder.N_MODIFY_TIME = 0;
            newReminder.N_AGE = 0;

            if (O_TIME_LIST != null) {
                newReminder.O_TIME_LIST = new ArrayList<>(O_TIME_LIST);
            }

            // Stored attachment data wins; the in-memory O_ATTACHMENT_DATA is used only when no
            // row exists.
            String attachmentData = T_ATTACHMENT_DATA.getData(this);
            newReminder.O_ATTACHMENT_DATA = attachmentData == null ? O_ATTACHMENT_DATA : attachmentData;

            // Uses the cached list when present, else loads it, which also fills this reminder's
            // own cache.
            ElementArray<T_SUBTASK> subtasks = O_SUBTASKS;
            if (subtasks == null) {
                subtasks = getSubtask();
            }
            if (subtasks != null && !subtasks.isEmpty()) {
                newReminder.O_SUBTASKS = new ElementArray<>();
                for (T_SUBTASK subtask : subtasks) {
                    // Null or removed subtasks, and any that copy() fails on, are not carried
                    // over.
                    if (subtask == null || subtask.N_REMOVE_MARKER) {
                        continue;
                    }

                    T_SUBTASK t_subtask = (T_SUBTASK) subtask.copy();

                    if (t_subtask == null) {
                        continue;
                    }
                    t_subtask.N_ID = UUID.randomUUID().toString();
                    t_subtask.N_REMINDER_ID = newReminder.N_ID;
                    t_subtask.N_DONE = false;
                    t_subtask.N_REMOVE_MARKER = false;
                    t_subtask.N_MODIFY_TIME = 0;
                    t_subtask.N_AGE = 0;

                    newReminder.O_SUBTASKS.add(t_subtask);
                }
            }

            return newReminder;
        }

        /**
         * A removed reminder loads all its subtasks, removed ones included; a live one loads only
         * live subtasks. Either way it replaces the cache with a new list.
         */
        public void fillSubtask() {
            if (N_REMOVE_MARKER) {
                O_SUBTASKS = T_SUBTASK.getAllSubtask(N_ID);
            } else {
                O_SUBTASKS = T_SUBTASK.getSubtask(N_ID);
            }
        }

        public T_CARD getCard() {
            return T_CARD.getCard(N_CARD_ID);
        }

        /**
         * Lazy cache: the same list object comes back on every call until fillSubtask replaces it.
         */
        public ElementArray<T_SUBTASK> getSubtask() {
            if (O_SUBTASKS == null) {
                fillSubtask();
            }

            return O_SUBTASKS;
        }

        /**
         * Compares the N_ fields declared on T_REMINDER itself by their string forms, skipping the
         * listed bookkeeping fields. Inherited fields such as N_ID and N_REMOVE_MARKER are not
         * compared, because getDeclaredFields returns only this class's own fields. Null and ""
         * count as equal here. Any reflection error reports the two as different.
         */
        public boolean sameAs(T_REMINDER other) {
            ArrayList<String> ignoreList = new ArrayList<>();
            ignoreList.add("N_BEFORE_TIME");
            ignoreList.add("N_MODIFY_TIME");
            ignoreList.add("N_AGE");
            ignoreList.add("N_NOTIFICATION_ID");
            ignoreList.add("N_SHOWED");
            ignoreList.add("N_ORDER");
            ignoreList.add("N_HIDE");
            try {
                for (Field field : T_REMINDER.class.getDeclaredFields()) {
                    String name = field.getName();
                    // Only N_ names are compared, so O_ runtime fields never affect the result.
                    if (!ignoreList.contains(name) && name.startsWith("N_")) {
                        String v1 = field.get(this) == null ? "" : field.get(this).toString();
                        String v2 = field.get(other) == null ? "" : field.get(other).toString();
                        if (!TextUtils.equals(v1, v2)) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Adds the stored attachment data under O_ATTACHMENT_DATA when a file name is set, and all
         * subtasks, removed ones included, under "subtasks". The JSON constructor reads "subtasks"
         * back but otherwise only N_ keys, so it does not restore the attachment data.
         */
        @Override
        public JSONObject toJSON() throws JSONException {
            JSONObject jsonObject = super.toJSON();

            if (!TextUtils.isEmpty(N_ATTACHMENT_NAME)) {
                jsonObject.put("O_ATTACHMENT_DATA", T_ATTACHMENT_DATA.getData(this));
            }

            ElementArray<T_SUBTASK> subtasks = T_SUBTASK.getAllSubtask(N_ID);
            if (subtasks.size() > 0) {
                JSONArray subtasksJSON = new JSONArray();
                for (T_SUBTASK subtask : subtasks) {
                    subtasksJSON.put(subtask.toJSON());
                }
                jsonObject.put("subtasks", subtasksJSON);
            }

            return jsonObject;
        }

        @Override
        public String toString() {
            String res = "Reminder: " + N_TITLE;
            if (N_TIME > 0) {
                res += " time = " + new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault()).format(new Date(N_TIME));
            }

            if (N_BEFORE_TIME > 0) {
                res += " before = " + new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault()).format(new Date(N_BEFORE_TIME));
            }

            return res;
        }

        /**
         * Writes only N_CHILD_COLLAPSED, leaving N_MODIFY_TIME and N_AGE alone, so the time-based
         * sync queries do not see the change.
         */
        public void updateCollapsed() {
            String sql = "UPDATE " + T_REMINDER.class.getSimpleName() + " SET N_CHILD_COLLAPSED=" + (N_CHILD_COLLAPSED ? "1" : "0") +
                    " WHERE N_ID=" + quotes(N_ID);
            DatabaseHelper.getInstance().execSimpleQuery(sql);
        }

        /**
         * Sets every live subtask row of this reminder to the reminder's done state, then copies
         * the same state onto the cached subtask objects, so memory and database agree.
         */
        public void updateSubtaskDone() {
            String sql = "UPDATE " + T_SUBTASK.class.getSimpleName() + " SET N_DONE=" + (N_DONE ? "1" : "0") +
                    " WHERE N_REMOVE_MARKER = 0 AND N_REMINDER_ID = " + quotes(N_ID);
            DatabaseHelper.getInstance().execSimpleQuery(sql);

            if (O_SUBTASKS != null && O_SUBTASKS.size() > 0) {
                for (T_SUBTASK subtask : O_SUBTASKS) {
                    if (subtask == null || subtask.N_REMOVE_MARKER) {
                        continue;
                    }
                    subtask.N_DONE = N_DONE;
                }
            }
        }
    }

    /**
     * A checklist item belonging to the reminder named by N_REMINDER_ID, ordered by N_ORDER within
     * that reminder.
     */
    public static class T_SUBTASK extends A_OBJECT {
        public String N_TITLE, N_REMINDER_ID;
        public boolean N_DONE;
        public int N_ORDER;

        public boolean O_COLLAPSED;

        public T_SUBTASK() {
        }

        public T_SUBTASK(JSONObject jsonBody) {
            super(jsonBody);
        }

        /**
         * Hard-deletes every subtask of the reminder, removed or not.
         */
        public static void clearRemoved(String reminderId) {
            DatabaseHelper.getInstance().execSimpleQuery("DELETE FROM T_SUBTASK" +
                    " WHERE N_REMINDER_ID = " + Tables.quotes(reminderId));
        }

        /**
         * All subtasks of the reminder, removed ones included, by N_ORDER. Used by toJSON and by
         * fillSubtask for removed reminders.
         */
        public static ElementArray<T_SUBTASK> getAllSubtask(String reminderId) {
            ElementArray<T_SUBTASK> subtasks = new ElementArray<>();
            String sql = "SELECT * FROM " + T_SUBTASK.class.getSimpleName() +
                    " WHERE N_REMINDER_ID = " + Tables.quotes(reminderId) + " ORDER BY N_ORDER";

            DatabaseHelper.getInstance().getTable(sql, T_SUBTASK.class, subtasks);
            return subtasks;
        }

        /**
         * Next N_ORDER within one reminder; 1 for a reminder with no subtasks.
         */
        public static int getNextOrder(String reminderId) {
            String sql = "SELECT MAX(N_ORDER) FROM " + T_SUBTASK.class.getSimpleName() + " WHERE N_REMINDER_ID = " + Tables.quotes(reminderId);
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int order = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    order = cursor.getInt(0);
                }
                cursor.close();
            }
            return order + 1;
        }

        /**
         * Live subtasks of the reminder, by N_ORDER.
         */
        public static ElementArray<T_SUBTASK> getSubtask(String reminderId) {
            ElementArray<T_SUBTASK> subtasks = new ElementArray<>();
            String sql = "SELECT * FROM " + T_SUBTASK.class.getSimpleName() +
                    " WHERE N_REMINDER_ID = " + Tables.quotes(reminderId) +
                    " AND N_REMOVE_MARKER = 0" + " ORDER BY N_ORDER";

            DatabaseHelper.getInstance().getTable(sql, T_SUBTASK.class, subtasks);
            return subtasks;
        }

        /**
         * Live, undone subtasks, highest N_ORDER first.
         */
        public static ElementArray<T_SUBTASK> getSubtaskNotDoneDESC(String reminderId) {
            ElementArray<T_SUBTASK> subtasks = new ElementArray<>();
            String sql = "SELECT * FROM " + T_SUBTASK.class.getSimpleName() +
                    " WHERE N_REMINDER_ID = " + Tables.quotes(reminderId) +
                    " AND N_REMOVE_MARKER = 0 AND N_DONE = 0" + " ORDER BY N_ORDER DESC";

            DatabaseHelper.getInstance().getTable(sql, T_SUBTASK.class, subtasks);
            return subtasks;
        }

        @Override
        public String toString() {
            return "T_SUBTASK " + N_TITLE;
        }

        /**
         * Writes only N_DONE for this subtask, without stamping metadata or touching the parent
         * reminder.
         */
        public void updateDone() {
            String sql = "UPDATE " + T_SUBTASK.class.getSimpleName() + " SET N_DONE=" + (N_DONE ? "1" : "0") +
                    " WHERE N_ID=" + quotes(N_ID);

            DatabaseHelper.getInstance().execSimpleQuery(sql);
        }

    }

    /**
     * Base of every table class. N_ fields are the columns. N_ID is the key and starts as "".
     * N_AGE counts stamped writes, and N_MODIFY_TIME holds the last one. N_REMOVE_MARKER flags a
     * soft delete that most queries here filter out.
     */
    public static class A_OBJECT {
        public int N_AGE;
        public long N_MODIFY_TIME;
        public String N_ID = "";
        public boolean N_REMOVE_MARKER;

        /**
         * Columns isModify ignores. A change limited to these does not make a row count as edited,
         * so save() neither rewrites nor mirrors it.
         */
        private static final Set<String> MODIFY_IGNORED_FIELDS = new HashSet<>(Arrays.asList(
                "N_BEFORE_TIME",
                "N_MODIFY_TIME",
                "N_AGE",
                "N_NOTIFICATION_ID",
                "N_SHOWED",
                "N_ORDER",
                "N_HIDE",
                "N_RINGTONE_URI",
                "N_SOUND_URL",
                "N_CHILD_COLLAPSED"
        ));

        public A_OBJECT() {
        }

        /**
         * Fills N_ fields from JSON by reflection over public fields, inherited ones included.
         * Values are read as strings and parsed by field type: booleans accept "1" or "true",
         * numbers go through Utils.parse*, and other types such as lists are skipped. Keys missing
         * from the JSON leave defaults. Each field's exception is caught on its own, so one bad
         * value does not stop the rest.
         */
        public A_OBJECT( JSONObject jsonBody) {
            for (Field field : A_OBJECT.this.getClass().getFields()) {
                field.setAccessible(true);
                String type = field.getType().getSimpleName();
                try {
                    String name = field.getName();
                    if (name.startsWith("N_") && jsonBody.has(name)) {
                        String value = jsonBody.getString(name);
                        if ("String".equals(type)) {
                            field.set(this, value);
                        } else if ("boolean".equals(type)) {
                            boolean res = value.equals("1") || value.equals("true");
                            field.set(this, res);
                        } else if ("long".equals(type)) {
                            field.set(this, Utils.parseLong(value));
                        } else if ("int".equals(type)) {
                            field.set(this, Utils.parseInt(value));
                        } else if ("double".equals(type)) {
                            field.set(this, Utils.parseDouble(value));
                        } else if ("float".equals(type)) {
                            field.set(this, Utils.parseFloat(value));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * byte[] uses identity equals, so arrays are compared by content. Everything else uses
         * Objects.equals, where two nulls match.
         */
        private boolean isSameValue(Object value, Object saved) {
            if (value instanceof byte[] && saved instanceof byte[]) {
                return Arrays.equals((byte[]) value, (byte[]) saved);
            }

            return Objects.equals(value, saved);
        }

        /**
         * Pushes the object to Firebase when unrestricted. Reminders and cards are sent directly;
         * a subtask is sent by saving its parent reminder, and only when modifyParent is true.
         * Other table classes are not sent.
         */
        private void notifyFirebaseOnSave(boolean modifyParent) {
            if (!MainApplication.isUnrestricted()) {
                return;
            }

            if (this instanceof T_REMINDER) {
                T_REMINDER reminder = (T_REMINDER) this;
                FirebaseHelper.getInstance().save(reminder, null);
            } else if (this instanceof T_CARD) {
                T_CARD card = (T_CARD) this;
                FirebaseHelper.getInstance().save(card, null);
            } else if (modifyParent && this instanceof T_SUBTASK) {
                T_SUBTASK subtask = (T_SUBTASK) this;
                T_REMINDER reminder = T_REMINDER.getReminder(subtask.N_REMINDER_ID);
                if (reminder != null) {
                    FirebaseHelper.getInstance().save(reminder, null);
                }
            }
        }

        /**
         * Writes the row, plus the side effects of a user edit for reminders. A reminder is
         * updated for geofence and before-time, has the seconds dropped from N_TIME, and is
         * written. Then notifications, badge and next alarm are refreshed, and any pending
         * repetition broadcast is cancelled. Every other class is just written.
         */
        private void persistManualValue(boolean notifyAlreadyChanged) {
            if (this instanceof T_REMINDER) {
                T_REMINDER reminder = (T_REMINDER) this;

                // A live reminder with an empty title is neither written nor refreshed.
                if (TextUtils.isEmpty(reminder.N_TITLE) && !reminder.N_REMOVE_MARKER) {
                    return;
                }
                Utils.addGeofence(reminder, true);
                Utils.setReminderBeforeTime(reminder);
                // Stored due times are whole minutes; 0 is kept so it still means no time.
                if (reminder.N_TIME != 0) {
                    reminder.N_TIME = Utils.resetSecond(reminder.N_TIME);
                }

                // Only saveModifySave passes true. In that case a removed or done reminder
                // collapses its children, and each cached subtask goes through saveModifySave, so
                // changed subtasks are written too.
                if (notifyAlreadyChanged && reminder.O_SUBTASKS != null && reminder.O_SUBTASKS.size() > 0) {
                    if (reminder.N_REMOVE_MARKER || reminder.N_DONE) {
                        reminder.N_CHILD_COLLAPSED = true;
                    }
                    for (T_SUBTASK subTask : reminder.O_SUBTASKS) {
                        subTask.saveModifySave();
                    }
                }

                DatabaseHelper.getInstance().insertValue(this);
                NotificationHelper.refreshNotifications();
                MainApplication.updateAppBadge();
                Utils.setNextAlarmTime();
                if (reminder.N_DONE) {
                    Utils.playCardComplete(reminder.N_CARD_ID);
                }

                AlarmManager alarmMgr = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

                // Cancelling needs an intent matching the one that scheduled the repetition: the
                // same action with the notification id appended, the same receiver class and
                // request code N_NOTIFICATION_ID + 272. Extras play no part in PendingIntent
                // matching. The no-create lookup returns null when nothing is pending, and then
                // nothing is cancelled.
                Intent intent = new Intent(MainApplication.ACTION_SET_REMINDER_REPETITION + reminder.N_NOTIFICATION_ID);
                intent.setClass(MainApplication.getAppContext(), RepetitionBroadcast.class);
                intent.putExtra("reminderId", reminder.N_ID);
                PendingIntent alarmIntent = Utils.getBroadcastPIntentNoCreate(MainApplication.getAppContext(),
                        reminder.N_NOTIFICATION_ID + 272, intent);
                if (alarmMgr != null && alarmIntent != null) {
                    MainApplication.logDebug("Repetition cancel : " + reminder);
                    alarmMgr.cancel(alarmIntent);
                }

                return;
            }

            DatabaseHelper.getInstance().insertValue(this);
        }

        /**
         * Every stamped write bumps N_AGE and sets N_MODIFY_TIME to the current time.
         */
        private void touchModifyMetadata() {
            N_AGE++;
            N_MODIFY_TIME = System.currentTimeMillis();
        }

        /**
         * Shallow reflective copy: a new instance from the no-arg constructor, then every public
         * field, inherited ones too, copied by reference, so lists and other objects are shared.
         * Returns null on any reflection failure, such as a missing accessible no-arg constructor.
         */
        public <T extends A_OBJECT> T copy() {
            try {
                A_OBJECT clonePara = this.getClass().newInstance();
                for (Field field : clonePara.getClass().getFields()) {
                    field.setAccessible(true);
                    field.set(clonePara, field.get(A_OBJECT.this));
                }
                return (T) clonePara;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Deletes the local row via remove(). Then, when unrestricted, it removes reminders not on
         * service cards, and cards, from Firebase. Deleting a subtask instead saves its parent
         * reminder there. Other classes are only deleted locally.
         */
        public void delete() {
            remove();
            if (!MainApplication.isUnrestricted()) {
                return;
            }

            if (this instanceof T_REMINDER) {
                T_REMINDER reminder = (T_REMINDER) this;
                if (!Utils.isServiceCard(reminder.N_CARD_ID)) {
                    FirebaseHelper.getInstance().removeReminder(reminder, null);
                }
            } else if (this instanceof T_CARD) {
                T_CARD card = (T_CARD) this;
                FirebaseHelper.getInstance().removeCard(card, null);
            } else if (this instanceof T_SUBTASK) {
                T_SUBTASK subtask = (T_SUBTASK) this;
                T_REMINDER reminder = T_REMINDER.getReminder(subtask.N_REMINDER_ID);
                if (reminder != null) {
                    FirebaseHelper.getInstance().save(reminder, null);
                }
            }
        }

        /**
         * Direct write that only stamps metadata: no change check, no notification or alarm
         * refresh and no Firebase. Several subclasses override it to set their id first.
         */
        public void insert() {
            MainApplication.logDebug("INSERT " + this);
            N_AGE++;
            N_MODIFY_TIME = System.currentTimeMillis();
            DatabaseHelper.getInstance().insertValue(this);
        }

        /**
         * Runs isModify before writing, because after insertValue the stored row would equal this
         * object and the change would go unseen. N_AGE and N_MODIFY_TIME are not stamped.
         */
        public void insertAndNotifyFirebase() {
            if (MainApplication.isUnrestricted() && isModify()) {
                notifyFirebaseOnSave(false);
            }
            DatabaseHelper.getInstance().insertValue(this);
        }

        /**
         * Compares this object with its stored row by id. No stored row means the object is new,
         * which counts as modified. Otherwise, the first N_ field outside MODIFY_IGNORED_FIELDS
         * whose value differs makes it modified. If loading the row throws, the result stays true.
         */
        public boolean isModify() {
            boolean modify;
            boolean needSave = true;
            try {
                A_OBJECT saved = DatabaseHelper.getInstance().getItem(getClass(), N_ID);
                if (saved != null) {
                    needSave = false;
                    for (Field field : getClass().getFields()) {
                        String name = field.getName();
                        if (name.startsWith("N_") && !MODIFY_IGNORED_FIELDS.contains(name)) {
                            if (!isSameValue(field.get(this), field.get(saved))) {
                                needSave = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            modify = needSave;

            if (modify) {
                MainApplication.logDebug("Changed " + this);
            }


            return modify;
        }

        /**
         * Soft delete: sets the marker and goes through save(), so the change is stamped, written
         * and mirrored like any edit. Reminders also collapse their children.
         */
        public void markRemove() {
            N_REMOVE_MARKER = true;
            if (this instanceof T_REMINDER) {
                ((T_REMINDER) this).N_CHILD_COLLAPSED = true;
            }
            save();
        }

        /**
         * Deletes the row outright. For a reminder that was still pending (undone, not removed and
         * timed), it refreshes notifications, badge and next alarm. It also deletes the reminder's
         * stored attachment data when a file name is set.
         */
        public void remove() {
            DatabaseHelper.getInstance().deleteValue(this);
            if (this instanceof T_REMINDER) {
                T_REMINDER reminder = (T_REMINDER) this;
                if (!reminder.N_DONE && !reminder.N_REMOVE_MARKER && reminder.N_TIME > 0) {
                    NotificationHelper.refreshNotifications();
                    MainApplication.updateAppBadge();
                    Utils.setNextAlarmTime();
                }

                if (!TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME)) {
                    // The constructor loads the stored row or falls back to the reminder's id, so
                    // remove() deletes by that id either way.
                    new T_ATTACHMENT_DATA(reminder).remove();
                }
            }
        }

        /**
         * Deletes the row with none of remove()'s follow-up work.
         */
        public void removeNotUpdate() {
            DatabaseHelper.getInstance().deleteValue(this);
        }

        /**
         * Reverts this object to its stored row and reports whether anything differed. Fields are
         * walked in getFields order. Once one differs, it and every later field are copied from
         * the stored row; earlier fields already matched. Two nulls count as equal, any other null
         * mix as different. With no stored row, field.get(null) throws, and false is returned with
         * the object unchanged.
         */
        public boolean restoreFromDatabase() {
            boolean restore = false;
            try {
                A_OBJECT saved = DatabaseHelper.getInstance().getItem(getClass(), N_ID);
                for (Field field : getClass().getFields()) {
                    if (!restore) {
                        Object itValue = field.get(this);
                        Object savedValue = field.get(saved);
                        if (itValue == null || savedValue == null) {
                            restore = itValue == null && savedValue != null || itValue != null;
                        } else {
                            restore = !(itValue.equals(savedValue));
                        }
                    }

                    if (restore) {
                        field.setAccessible(true);
                        field.set(A_OBJECT.this, field.get(saved));
                    }
                }
                return restore;
            } catch (Exception e) {
                MainApplication.logDebug("ERROR: " + e.getMessage());
                return restore;
            }
        }

        /**
         * The normal edit path. It does nothing and returns false when isModify finds no change.
         * Otherwise it stamps metadata, writes with the reminder side effects, then mirrors to
         * Firebase, sending a subtask through its parent reminder.
         */
        public boolean save() {
            if (!isModify()) {
                MainApplication.logDebug("Unmodified " + this);
                return false;
            }

            touchModifyMetadata();
            persistManualValue(false);
            notifyFirebaseOnSave(true);
            MainApplication.logDebug("Save " + this);
            return true;
        }

        /**
         * Stamps, writes and mirrors even without a detected change. A subtask saved this way does
         * not push its parent reminder.
         */
        public void saveAnyway() {
            touchModifyMetadata();
            persistManualValue(false);
            MainApplication.logDebug("Save anyway " + this);
            notifyFirebaseOnSave(false);
        }

        /**
         * Writes a changed object with the reminder side effects and the subtask cascade, but
         * without stamping N_AGE or N_MODIFY_TIME and without Firebase.
         */
        public boolean saveModifySave() {
            if (isModify()) {
                MainApplication.logDebug("Save Modify save " + this);
                persistManualValue(true);
                return true;
            }

            return false;
        }

        /**
         * Puts every public N_ field into a JSONObject under its own name. org.json removes the
         * key when the value is null, so null fields are absent rather than null.
         */
        public <T extends A_OBJECT> JSONObject toJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            for (Field field : A_OBJECT.this.getClass().getFields()) {
                String name = field.getName();
                if (name.startsWith("N_")) {
                    try {
                        jsonObject.put(name, field.get(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return jsonObject;
        }
    }

    /**
     * Links a home screen widget id to the card it shows.
     */
    public static class T_WIDGET_CARD extends A_OBJECT {
        public String N_CARD_ID;
        public int N_WIDGET_ID;

        /**
         * Card for a widget id, taken from the first matching row; null when the widget has no row
         * or its card is gone. Synchronized on the class.
         */
        public static synchronized T_CARD getCardWidget(int widgetId) {
            String sql = "SELECT * FROM " + T_WIDGET_CARD.class.getSimpleName() +
                    " WHERE N_WIDGET_ID = " + widgetId;
            ElementArray<T_WIDGET_CARD> arrayCard = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_WIDGET_CARD.class, arrayCard);

            if (arrayCard.size() > 0) {
                T_CARD card = T_CARD.getCard(arrayCard.get(0).N_CARD_ID);
                return card;
            }

            return null;
        }

        @Override
        public void insert() {
            // Uses the widget id as the row id, so each widget has one key.
            N_ID = String.valueOf(N_WIDGET_ID);
            super.insert();
        }
    }

    /**
     * A stored place: name, coordinates and radius.
     */
    public static class T_GEO_HISTORY extends A_OBJECT {
        public String N_NAME;
        public double N_LAT, N_LNG;
        public int N_GEO_RADIUS;

        @Override
        public void insert() {
            N_ID = "" + N_LNG + N_LNG;
            N_MODIFY_TIME = System.currentTimeMillis();
            super.insert();
        }

        /**
         * Places newest first, ordered by the N_MODIFY_TIME that insert stamps.
         */
        public static ElementArray<T_GEO_HISTORY> getHistory() {
            ElementArray<T_GEO_HISTORY> geohistoryArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_GEO_HISTORY ORDER BY N_MODIFY_TIME DESC",
                    T_GEO_HISTORY.class, geohistoryArray);
            return geohistoryArray;
        }
    }

    /**
     * A reminder's attachment content as a Base64 string in N_DATA, stored under the reminder's
     * own id. The file name lives on the reminder as N_ATTACHMENT_NAME.
     */
    public static class T_ATTACHMENT_DATA extends A_OBJECT {
        public String N_DATA;

        public T_ATTACHMENT_DATA() {   }

        /**
         * Loads the stored row for the reminder if one exists; otherwise starts an empty one with
         * the reminder's id.
         */
        public T_ATTACHMENT_DATA(T_REMINDER reminder) {
            T_ATTACHMENT_DATA saved = DatabaseHelper.getInstance().getItem(T_ATTACHMENT_DATA.class, reminder.N_ID);
            if (saved != null) {
                this.N_ID = saved.N_ID;
                this.N_DATA = saved.N_DATA;
                return;
            }
            this.N_ID = reminder.N_ID;
        }

        public T_ATTACHMENT_DATA(T_REMINDER reminder, String data) {
            this.N_ID = reminder.N_ID;
            this.N_DATA = data;
        }

        public T_ATTACHMENT_DATA(JSONObject jsonBody) {
            super(jsonBody);
        }

        /**
         * The Base64 text stored for the reminder, or null when there is none.
         */
        public static String getData(T_REMINDER reminder) {
            T_ATTACHMENT_DATA data = DatabaseHelper.getInstance().getItem(T_ATTACHMENT_DATA.class, reminder.N_ID);
            if (data != null) {
                return data.N_DATA;
            }
            return null;
        }

        /**
         * Decodes the stored Base64 data into a cache file named after the reminder's attachment
         * name and returns the file. Returns null when there is no data, no file could be created,
         * or writing fails.
         */
        public static File getFile(T_REMINDER reminder) {
            String data = getData(reminder);
            if (data != null) {
                byte[] imageAsBytes = Base64.decode(data, Base64.DEFAULT);
                try {
                    File outFile = Utils.createAttachmentCacheFile(reminder.N_ATTACHMENT_NAME);
                    if (outFile == null) {
                        return null;
                    }
                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        fos.write(imageAsBytes);
                    }

                    return outFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Same as getFile(reminder), but decodes the data given instead of the stored row.
         */
        public static File getFile(T_REMINDER reminder, String data) {
            if (data != null) {
                byte[] imageAsBytes = Base64.decode(data, Base64.DEFAULT);
                try {
                    File outFile = Utils.createAttachmentCacheFile(reminder.N_ATTACHMENT_NAME);
                    if (outFile == null) {
                        return null;
                    }
                    FileOutputStream fos = new FileOutputStream(outFile);
                    fos.write(imageAsBytes);
                    fos.close();

                    return outFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Writes directly, skipping isModify, metadata stamping and Firebase; always returns true.
         */
        @Override
        public boolean save() {
            DatabaseHelper.getInstance().insertValue(this);
            return true;
        }

        @Override
        public JSONObject toJSON() throws JSONException {
            return super.toJSON();
        }
    }

    /**
     * Marks a reminder, by id, with a notification id. getGeofenceReminders and
     * getTodayReminders() leave out every reminder listed here.
     */
    public static class T_SHOW_REMINDER extends A_OBJECT {
        public int N_NOTIFICATION_ID;

        public T_SHOW_REMINDER() {
        }

        public T_SHOW_REMINDER(String id, int notificationId) {
            this.N_ID = id;
            this.N_NOTIFICATION_ID = notificationId;
        }
    }

    /**
     * One row per reminder id, whose presence present() tests.
     */
    public static class T_GEOFENCES extends A_OBJECT {

        public static boolean present(T_REMINDER reminder) {
            return DatabaseHelper.getInstance().getItem(T_GEOFENCES.class, reminder.N_ID) != null;
        }

        /**
         * Uses insert, so the row is written without a change check; adding the same reminder
         * again reuses its id.
         */
        public static void add(T_REMINDER reminder) {
            T_GEOFENCES geofence = new T_GEOFENCES();
            geofence.N_ID = reminder.N_ID;
            geofence.insert();
        }

        public static void remove(T_REMINDER reminder) {
            String sql = "DELETE FROM " + T_GEOFENCES.class.getSimpleName() + " WHERE N_ID = " + Tables.quotes(reminder.N_ID);
            DatabaseHelper.getInstance().execSimpleQuery(sql);
        }

        public String toString() {
            return "Geofence " + N_ID;
        }
    }

    /**
     * An alarm clock entry: time in N_ALARM_TIME, repeat text, sound, and flags for enabled,
     * ringing and snoozed. This class arms the nearest enabled alarm through one shared
     * PendingIntent with request code 265. Snoozes use a separate one keyed by N_NOTIFICATION_ID.
     */
    public static class T_ALARM_CLOCK extends A_OBJECT {
        public String N_TITLE, N_SOUND, N_REPEAT, N_REPEAT_TITLE;
        public long N_ALARM_TIME;
        public int N_NOTIFICATION_ID;
        public boolean N_SNOOZE, N_RINGING, N_ENABLED;

        /**
         * Rolls the stored time forward a day at a time until it is not before now, then drops
         * seconds. Example: stored 07:00 two days ago, with now at 09:00, gives 07:00 tomorrow.
         */
        private long getAlarmTime() {
            Calendar alarm = Calendar.getInstance();
            alarm.setTimeInMillis(N_ALARM_TIME);
            long time = alarm.getTimeInMillis();
            while (time < System.currentTimeMillis()) {
                alarm.add(Calendar.DATE, 1);
                time = alarm.getTimeInMillis();
            }
            time = Utils.resetSecond(time);

            return time;
        }

        /**
         * All alarm rows, regardless of removal marker, by time.
         */
        public static ElementArray<T_ALARM_CLOCK> getAlarms() {
            String sql = "SELECT * FROM " + T_ALARM_CLOCK.class.getSimpleName() + " ORDER BY N_ALARM_TIME";
            ElementArray<T_ALARM_CLOCK> arrayAlarm = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_ALARM_CLOCK.class, arrayAlarm);
            return arrayAlarm;
        }

        /**
         * One above the highest N_NOTIFICATION_ID among alarms; 1 when there are none.
         */
        public static int getNotificationId() {
            String sql = "SELECT MAX (N_NOTIFICATION_ID) FROM " + T_ALARM_CLOCK.class.getSimpleName();
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int notificationId = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                notificationId = cursor.getInt(0);
                cursor.close();
            }
            return notificationId + 1;
        }

        /**
         * Number of enabled alarms.
         */
        public static int getSheduledAlarm() {
            String sql = "SELECT COUNT(N_ID) FROM " + T_ALARM_CLOCK.class.getSimpleName() + " WHERE N_ENABLED = 1";
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int count = 0;
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            if (cursor != null) {
                cursor.close();
            }

            return count;
        }

        /**
         * Broadcasts ACTION_NOTIFY_CARDS_UPDATE with the "alarm_clock" card in a bundle. Nothing
         * is sent when that card row is missing.
         */
        public static void notifyCardUpdate() {
            T_CARD card = DatabaseHelper.getInstance().getItem(T_CARD.class, "alarm_clock");
            if (card != null) {
                Intent intentCard = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                intentCard.putExtra("card", Utils.classToBungle(card));
                MainApplication.getAppContext().sendBroadcast(intentCard);
            }
        }

        /**
         * Brings enabled alarms whose time has passed forward by whole days to the next future
         * moment, clears ringing and snooze, and writes them with insert. Nothing is armed here;
         * setNextAlarmClock does that.
         */
        public static void restore() {
            long currentTime = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_ALARM_CLOCK.class.getSimpleName() + " WHERE N_ALARM_TIME < " + currentTime +
                    " AND N_ENABLED = 1";
            ElementArray<T_ALARM_CLOCK> arrayAlarm = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_ALARM_CLOCK.class, arrayAlarm);
            Calendar alarm = Calendar.getInstance();
            for (T_ALARM_CLOCK item : arrayAlarm) {
                alarm.setTimeInMillis(item.N_ALARM_TIME);
                // Adding days through Calendar keeps the local clock time across daylight-saving
                // changes. For example, a 07:00 alarm three days stale becomes 07:00 on the first
                // future day.
                while (alarm.getTimeInMillis() < currentTime) {
                    alarm.add(Calendar.DATE, 1);
                }
                item.N_ALARM_TIME = alarm.getTimeInMillis();
                item.N_RINGING = false;
                item.N_SNOOZE = false;
                item.insert();
            }
        }

        /**
         * Same rolling forward as restore(), but keeps the ringing and snooze flags, processes the
         * latest first, and returns early when none are past.
         */
        public static void restoreAlarmClock() {
            long currentTime = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_ALARM_CLOCK.class.getSimpleName() + " WHERE N_ENABLED = 1 AND N_ALARM_TIME < " + currentTime
                    + " ORDER BY N_ALARM_TIME DESC";
            ElementArray<T_ALARM_CLOCK> arrayAlarm = new ElementArray<>();
            DatabaseHelper.getInstance().getTable(sql, T_ALARM_CLOCK.class, arrayAlarm);

            if (arrayAlarm.isEmpty()) {
                return;
            }

            Calendar alarm = Calendar.getInstance();
            for (T_ALARM_CLOCK item : arrayAlarm) {
                alarm.setTimeInMillis(item.N_ALARM_TIME);
                while (alarm.getTimeInMillis() < currentTime) {
                    alarm.add(Calendar.DATE, 1);
                }
                item.N_ALARM_TIME = alarm.getTimeInMillis();
                item.insert();
            }
        }

        /**
         * Arms the earliest enabled alarm after now. Reusing request code 265 with the same action
         * and receiver yields a matching PendingIntent, so AlarmManager replaces the time armed
         * before. When no alarm qualifies, nothing is armed or cancelled.
         */
        public static void setNextAlarmClock() {
            long currentTime = System.currentTimeMillis();
            String sql = "SELECT * FROM " + T_ALARM_CLOCK.class.getSimpleName() + " WHERE N_ENABLED = 1 AND N_ALARM_TIME > " +
                    currentTime + " ORDER BY N_ALARM_TIME LIMIT 1";
            T_ALARM_CLOCK item = DatabaseHelper.getInstance().getItem(sql, T_ALARM_CLOCK.class);
            if (item != null) {
                // Leftover ringing or snooze flags are cleared on the alarm about to be armed.
                if (item.N_SNOOZE || item.N_RINGING) {
                    item.N_RINGING = false;
                    item.N_SNOOZE = false;
                    item.insert();
                }
                AlarmManager alarmMgr = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
                long time = Utils.resetSecond(item.N_ALARM_TIME);
                MainApplication.logDebug("Alarm clock set to " + Utils.getStringDate(time));
                Intent intent = new Intent(MainApplication.ACTION_SET_ALARM_CLOCK_TIME);
                intent.setClass(MainApplication.getAppContext(), AlarmClockBroadcast.class);
                intent.putExtra("alarm", Utils.classToBungle(item));
                PendingIntent alarmIntent = Utils.getBroadcastPIntent(MainApplication.getAppContext(), 265, intent);

                try {
                    // The system may refuse exact alarms and throw. The error is only logged,
                    // leaving this alarm unarmed.
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
                } catch (Exception e) {
                    MainApplication.logDebug(e.getMessage());
                }
            }
        }

        /**
         * Shifts every set alarm time by time milliseconds, then logs each resulting time.
         */
        public static void updateOnTimeZoneChange(long time) {
            String updateN_TIME = "UPDATE T_ALARM_CLOCK SET N_ALARM_TIME = N_ALARM_TIME + " + time +
                    " WHERE N_ALARM_TIME <> 0";
            DatabaseHelper.getInstance().execSimpleQuery(updateN_TIME);

            ElementArray<T_ALARM_CLOCK> elements = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_ALARM_CLOCK", T_ALARM_CLOCK.class, elements);
            for (T_ALARM_CLOCK e : elements) {
                MainApplication.logDebug(Utils.getStringDate(e.N_ALARM_TIME));
            }
        }

        /**
         * Cancels the shared armed alarm if one is pending, this alarm's notification and its
         * snooze, then stops any playing sound. The shared PendingIntent is cancelled whichever
         * alarm it was armed for, so callers re-arm with setNextAlarmClock afterwards, as shedule
         * and delete do.
         */
        public void cancel() {
            AlarmManager am = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(MainApplication.ACTION_SET_ALARM_CLOCK_TIME);
            intent.setClass(MainApplication.getAppContext(), AlarmClockBroadcast.class);
            intent.putExtra("alarm", Utils.classToBungle(this));
            PendingIntent pendingIntent = Utils.getBroadcastPIntentNoCreate(MainApplication.getAppContext(), 265, intent);
            if (am != null && pendingIntent != null) {
                am.cancel(pendingIntent);
            }
            AlarmPolicy.cancel(N_NOTIFICATION_ID);
            unsnooze();

            AlarmClockBroadcast.stopAlarmSound();
        }

        /**
         * Sends the card update, cancels the armed alarm and the snooze, deletes the row (alarm
         * clocks are not sent to Firebase), then re-arms the nearest remaining alarm, since cancel
         * dropped the shared one.
         */
        @Override
        public void delete() {
            notifyCardUpdate();
            cancel();
            Ringtone ringtone = AlarmClockBroadcast.ringtone;
            AlarmPolicy.cancel(N_NOTIFICATION_ID + 999);
            super.delete();
            setNextAlarmClock();
        }

        /**
         * Re-arms after an edit. It cancels first. For an enabled alarm it moves the time to the
         * next future occurrence and takes a notification id if it has none. Then it writes the
         * row, arms the nearest alarm and broadcasts the card update. A disabled alarm is written
         * with its time unchanged and is not armed.
         */
        public void shedule() {
            cancel();
            if (N_ENABLED) {
                N_ALARM_TIME = getAlarmTime();
                if (N_NOTIFICATION_ID == 0) {
                    N_NOTIFICATION_ID = getNotificationId();
                }
            }
            super.insert();
            setNextAlarmClock();
            notifyCardUpdate();
            Ringtone ringtone = AlarmClockBroadcast.ringtone;
            AlarmPolicy.cancel(N_NOTIFICATION_ID + 999);
        }

        /**
         * Snooze length in minutes, counted from the moment snooze() runs.
         */
        public static final int SNOOZE_MINUTES = 10;

        /**
         * Arms a one-off broadcast 10 minutes from now under request code N_NOTIFICATION_ID,
         * separate from the shared 265, so the next regular alarm stays armed too. N_SNOOZE is set
         * and written before the object is bundled, so the broadcast carries the flag. The
         * notification and sound are then stopped, the next alarm is re-armed and the delayed
         * notification is shown.
         */
        public void snooze() {
            AlarmManager am = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, SNOOZE_MINUTES);
            long time = calendar.getTimeInMillis();
            MainApplication.logDebug("Snooze to " + Utils.getStringDate(time));
            Intent intent = new Intent(MainApplication.ACTION_SET_ALARM_CLOCK_TIME);
            intent.setClass(MainApplication.getAppContext(), AlarmClockBroadcast.class);
            N_SNOOZE = true;
            insert();
            intent.putExtra("alarm", Utils.classToBungle(this));
            PendingIntent pendingIntent = Utils.getBroadcastPIntent(MainApplication.getAppContext(), N_NOTIFICATION_ID, intent);

            try {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } catch (Exception e) {
                MainApplication.logDebug(e.getMessage());
            }

            AlarmPolicy.cancel(N_NOTIFICATION_ID);
            Ringtone ringtone = AlarmClockBroadcast.ringtone;
            AlarmPolicy.cancel(N_NOTIFICATION_ID + 999);

            AlarmClockBroadcast.stopAlarmSound();
            setNextAlarmClock();

            notifyCardUpdate();
            AlarmClockBroadcast.showDelayedNotification(this);
        }

        public String toString() {
            return "Alarm clock " + Utils.getStringDate(N_ALARM_TIME);
        }

        /**
         * Cancels the snooze broadcast by rebuilding the same intent and request code.
         * AlarmManager is left untouched when none is pending.
         */
        public void unsnooze() {
            Intent intent = new Intent(MainApplication.ACTION_SET_ALARM_CLOCK_TIME);
            intent.setClass(MainApplication.getAppContext(), AlarmClockBroadcast.class);
            intent.putExtra("alarm", Utils.classToBungle(this));
            PendingIntent pendingIntent = Utils.getBroadcastPIntentNoCreate(MainApplication.getAppContext(), N_NOTIFICATION_ID, intent);
            if (pendingIntent != null) {
                AlarmManager am = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
                am.cancel(pendingIntent);
            }
            Ringtone ringtone = AlarmClockBroadcast.ringtone;
            AlarmPolicy.cancel(N_NOTIFICATION_ID + 999);
            MainApplication.logDebug("Cancel snooze " + this);
        }
    }

    /**
     * A countdown timer. N_SECOND at 0 counts as expired in getExpiredCount, and N_PAUSED marks a
     * stopped timer.
     */
    public static class T_TIMER extends A_OBJECT {
        public String N_TITLE, N_SOUND;
        public int N_NOTIFICATION_ID, N_SECOND, N_ORIGIN;
        public boolean N_PAUSED;

        /**
         * Empties the whole timer table.
         */
        public static void clear() {
            DatabaseHelper.getInstance().clearTable(T_TIMER.class);
        }

        /**
         * Running (unpaused, live) timers, fewest seconds first.
         */
        public static ElementArray<T_TIMER> getActiveTimers() {
            ElementArray<T_TIMER> arrayTimers = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_TIMER WHERE N_PAUSED = 0 AND N_REMOVE_MARKER = 0 ORDER BY N_SECOND",
                    T_TIMER.class, arrayTimers);
            return arrayTimers;
        }

        /**
         * Live timers, running ones (N_PAUSED 0) before paused ones, each group by seconds.
         */
        public static ElementArray<T_TIMER> getAllTimers() {
            ElementArray<T_TIMER> arrayTimers = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_TIMER WHERE N_REMOVE_MARKER = 0 ORDER BY N_PAUSED, N_SECOND",
                    T_TIMER.class, arrayTimers);
            return arrayTimers;
        }

        /**
         * One above the highest timer notification id. The starting value 768 applies only when no
         * cursor is returned.
         */
        public static int getNotificationId() {
            String sql = "SELECT MAX (N_NOTIFICATION_ID) FROM " + T_TIMER.class.getSimpleName();
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            int notificationId = 512 + 256;
            if (cursor != null) {
                cursor.moveToFirst();
                notificationId = cursor.getInt(0);
                cursor.close();
            }
            return notificationId + 1;
        }

        /**
         * True when a live, unpaused timer still has seconds left.
         */
        public static boolean haveActiveTimers() {
            String sql = "SELECT COUNT(N_ID) FROM " + T_TIMER.class.getSimpleName() + " WHERE N_PAUSED = 0 AND " +
                    "N_REMOVE_MARKER = 0 AND N_SECOND > 0";
            Cursor cursor = DatabaseHelper.getInstance().execCursorQuery(sql);
            boolean have = false;
            if (cursor != null) {
                cursor.moveToFirst();
                have = cursor.getInt(0) > 0;
                cursor.close();
            }
            return have;
        }

        /**
         * Pauses every timer, removed ones included.
         */
        public static void reset() {
            DatabaseHelper.getInstance().execSimpleQuery("UPDATE T_TIMER SET N_PAUSED = 1");
        }
    }

    /**
     * A chat message whose sender kind in N_SEND_BY is one of the SEND_ constants. An optional
     * image is kept both in memory and as a JPEG named after N_ID in the app's external files
     * folder.
     */
    public static class T_CHAT extends A_OBJECT {
        public String N_PROMPT, N_SEND_BY;
        public long N_DATE;
        public boolean N_ERROR;
        private Bitmap image;

        public static final String SEND_BY_ME = "me";
        public static final String SEND_BY_BOT = "bot";
        public static final String SEND_TYPING = "typing";
        public static final String SEND_PING = "ping";

        /**
         * Each new message gets a random UUID and the current time; getMessages sorts by that
         * time.
         */
        public T_CHAT() {
            N_ID = UUID.randomUUID().toString();
            N_DATE = System.currentTimeMillis();
        }

        public T_CHAT(String prompt, String sendBy) {
            this();
            N_PROMPT = prompt;
            N_SEND_BY = sendBy;
        }

        public static ElementArray<T_CHAT> getMessages() {
            ElementArray<T_CHAT> messages = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_CHAT ORDER BY N_DATE", T_CHAT.class, messages);
            return messages;
        }

        /**
         * Deletes the image file if it exists; errors are only printed.
         */
        public void deleteImage() {
            try {
                File imageFile = getImageFile();
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Long getDate() {
            return N_DATE;
        }

        public String getId() {
            return N_ID;
        }

        /**
         * Returns the in-memory image; otherwise it decodes the file once and keeps the result.
         * Returns null when no readable file exists or decoding fails.
         */
        public Bitmap getImage() {
            if (image != null) {
                return image;
            }

            File imageFile = getImageFile();
            if (imageFile.exists() && imageFile.canRead()) {
                try {
                    FileInputStream inputStream = new FileInputStream(imageFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    image = bitmap;
                    return bitmap;
                } catch (Exception e) {
                    Log.e("ChatGPT", e.getMessage());
                }
            }

            return null;
        }

        public File getImageFile() {
            // The path is the external files folder plus N_ID and ".jpg", one file per message id.
            return new File(MainApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/"
                    + N_ID + ".jpg");
        }

        public String getPrompt() {
            if (N_PROMPT == null) {
                return "";
            }
            return N_PROMPT;
        }

        /**
         * Checks only the in-memory copy, so it is false for a message whose image is on disk
         * until getImage has loaded it.
         */
        public boolean hasImage() {
            return image != null;
        }

        public boolean isBot() {
            return TextUtils.equals(N_SEND_BY, SEND_BY_BOT);
        }

        /**
         * A message with no prompt counts as a draw message. Otherwise, the lower-cased prompt
         * must start with the localized draw string.
         */
        public boolean isDrawMessage() {
            if (TextUtils.isEmpty(N_PROMPT)) {
                return true;
            }
            return N_PROMPT.toLowerCase().startsWith(MainApplication.getResourceString(StringIds.draw));
        }

        public boolean isErrorMessage() {
            return N_ERROR;
        }

        public boolean isMe() {
            return TextUtils.equals(N_SEND_BY, SEND_BY_ME);
        }

        public boolean isPing() {
            return TextUtils.equals(N_SEND_BY, SEND_PING);
        }

        public boolean isTypingMessage() {
            return TextUtils.equals(N_SEND_BY, SEND_TYPING);
        }

        public void setError() {
            N_ERROR = true;
        }

        /**
         * Keeps the bitmap in memory and writes it as a quality-90 JPEG to the message's file. A
         * write failure is logged, and the in-memory image stays. A null bitmap is ignored.
         */
        public void setImage(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            image = bitmap;
            try {
                File imageFile = getImageFile();
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }
            } catch (Exception e) {
                Log.e("ChatGPT", e.getMessage());
            }
        }

        public void setPrompt(String prompt) {
            N_PROMPT = prompt;
        }
    }

    /**
     * A time-shift preset. getTransferAddTime reads N_TIME as milliseconds for the minute, hour
     * and day types, and as a calendar count for week, month and year. getTransferExtractTime
     * instead reads N_TIME as a clock time.
     */
    public static class T_TRANSFER_TIME extends A_OBJECT {
        public String N_CARD_ID;
        public int N_ORDER, N_TYPE;
        public long N_TIME;
        public boolean N_EXTRACT_TIME;
        public final static int TRANSFER_MIN = 1;
        public final static int TRANSFER_HOUR = 2;
        public final static int TRANSFER_DAY = 3;
        public final static int TRANSFER_WEEK = 4;
        public final static int TRANSFER_MONTH = 5;
        public final static int TRANSFER_YEAR = 6;

        /**
         * Adds the preset to time after dropping its seconds. Example: a day preset with N_TIME
         * 86,400,000 adds exactly 24 hours, while a week preset with N_TIME 2 adds two calendar
         * weeks through Calendar, keeping the local clock time. An unknown type returns 0.
         */
        public long getTransferAddTime(long time) {
            time = Utils.resetSecond(time);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(time);
            switch (N_TYPE) {
                case TRANSFER_MIN:
                case TRANSFER_HOUR:
                case TRANSFER_DAY:
                    return time + N_TIME;
                case TRANSFER_WEEK:
                    now.add(Calendar.WEEK_OF_YEAR, (int) N_TIME);
                    return now.getTimeInMillis();
                case TRANSFER_MONTH:
                    now.add(Calendar.MONTH, (int) N_TIME);
                    return now.getTimeInMillis();
                case TRANSFER_YEAR:
                    now.add(Calendar.YEAR, (int) N_TIME);
                    return now.getTimeInMillis();
                default:
                    return 0L;
            }
        }

        /**
         * Stored presets, or, when the table is empty, four built-in ones: 5 minutes, 15 minutes,
         * 1 hour and 1 day, all in milliseconds. The built-ins are returned but not saved.
         */
        public static ElementArray<T_TRANSFER_TIME> getAllTransferTime() {
            ElementArray<T_TRANSFER_TIME> array = getTranferTime();
            if (array.size() == 0) {
                T_TRANSFER_TIME time = new T_TRANSFER_TIME();
                time.N_ID = "5MIN";
                time.N_TIME = 300000;
                time.N_EXTRACT_TIME = false;
                time.N_ORDER = 0;
                time.N_TYPE = TRANSFER_MIN;
                array.add(time);
                time = new T_TRANSFER_TIME();
                time.N_ID = "15MIN";
                time.N_TIME = 60000 * 15;
                time.N_EXTRACT_TIME = false;
                time.N_ORDER = 1;
                time.N_TYPE = TRANSFER_MIN;
                array.add(time);
                time = new T_TRANSFER_TIME();
                time.N_ID = "1HOUR";
                time.N_TIME = 60000 * 60;
                time.N_EXTRACT_TIME = false;
                time.N_ORDER = 2;
                time.N_TYPE = TRANSFER_HOUR;
                array.add(time);
                time = new T_TRANSFER_TIME();
                time.N_ID = "1DAY";
                time.N_TIME = 60000 * 60 * 24;
                time.N_EXTRACT_TIME = false;
                time.N_ORDER = 3;
                time.N_TYPE = TRANSFER_DAY;
                array.add(time);
            }
            return array;
        }

        /**
         * All stored presets in N_ORDER order.
         */
        public static ElementArray<T_TRANSFER_TIME> getTranferTime() {
            ElementArray<T_TRANSFER_TIME> timeArray = new ElementArray<>();
            DatabaseHelper.getInstance().getTable("SELECT * FROM T_TRANSFER_TIME ORDER BY N_ORDER",
                    T_TRANSFER_TIME.class, timeArray);

            return timeArray;
        }

        /**
         * Takes hour and minute from N_TIME and returns the next moment, today or tomorrow, at
         * that hour and minute. Seconds and milliseconds come from the current time. Example: now
         * 10:00:30 and N_TIME at 08:15 gives 08:15:30 tomorrow.
         */
        public long getTransferExtractTime() {
            Calendar calendar = Calendar.getInstance();
            Calendar newTime = Calendar.getInstance();
            calendar.setTimeInMillis(N_TIME);
            newTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            newTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            if (System.currentTimeMillis() > newTime.getTimeInMillis()) {
                newTime.add(Calendar.DAY_OF_MONTH, 1);
            }

            return newTime.getTimeInMillis();
        }
    }

}
