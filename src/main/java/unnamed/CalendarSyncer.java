/*
 * Copies events of one device calendar into the app's reminder table and signals the UI when
 * anything changed. launchSync hands the work to an AsyncExecutor, built with the current activity
 * when one exists. syncCalendarEvents loads the stored reminders for the calendar's card, queries
 * the calendar provider for a window of events, compares the two sets by id and writes the
 * differences in one database transaction. The changed and hasRemovedReminders flags are set
 * during that work and read by notifyCardsUpdated, so it only broadcasts after a sync has set
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarSyncer {
    public static final Object lock = new Object();
    public final ContentResolver resolver;
    public final Activity activity;
    /**
     * Provider calendar id; when it is null the provider query is skipped and nothing is written.
     */
    public final String calendarId;
    /**
     * Set true only after reminders were written; notifyCardsUpdated sends nothing while it is
     * false.
     */
    public boolean changed;
    /**
     * True when the last comparison changed a reminder's remove marker; it triggers the second
     * broadcast.
     */
    public boolean hasRemovedReminders;
    public BooleanCallback callback;

    /**
     * The activity may be null when no screen is current; the resolver comes from the application
     * context, so it does not depend on an activity.
     */
    public CalendarSyncer(String calendarId) {
        this.calendarId = calendarId;
        activity = MainApplication.getCurrentActivity();
        resolver = MainApplication.getAppContext().getContentResolver();
    }

    /**
     * With an activity present the executor is built with it and callback kind 0, otherwise
     * without it and with kind 1.
     */
    public final void launchSync() {
        (activity != null ? new AsyncExecutor<Boolean>(activity, new SyncExecutorCallback(this, 0))
                : new AsyncExecutor<Boolean>(new SyncExecutorCallback(this, 1)))
                .execute(new SyncExecutorTask(this));
    }

    /**
     * Broadcasts a cards-update intent for this calendar's card and refreshes widgets only once
     * changed is true; when reminders were removed, a second broadcast carries card id "5".
     */
    public final void notifyCardsUpdated() {
        if (changed) {
            Tables.T_REMINDER reminder = new Tables.T_REMINDER();
            reminder.N_CARD_ID = MainApplication.getCalendarKey(calendarId);

            Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
            intent.putExtra("reminder", Utils.classToBungle(reminder));
            MainApplication.getAppContext().sendBroadcast(intent);

            MainApplication.updateAllWidgets();

            if (hasRemovedReminders) {
                reminder = new Tables.T_REMINDER();
                reminder.N_CARD_ID = "5";

                intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                intent.putExtra("reminder", Utils.classToBungle(reminder));
                MainApplication.getAppContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Returns false if any step throws, and true otherwise, including when calendarId is null and
     * nothing is queried.
     */
    public final boolean syncCalendarEvents() {
        try {
            final ElementArray<Tables.T_REMINDER> calendarReminders = new ElementArray<>();
            ElementArray<Tables.T_REMINDER> databaseReminders = new ElementArray<>();
            final ElementArray<Tables.T_REMINDER> updateReminders = new ElementArray<>();

            Tables.T_CARD reminderCard = new Tables.T_CARD();
            reminderCard.N_ID = MainApplication.getCalendarKey(calendarId);
            // Stored reminders are loaded before the query so both sets can be matched by id.
            Tables.T_REMINDER.getAllTable(databaseReminders, reminderCard);

            if (calendarId != null) {
                ContentResolver cr = resolver;
                Uri uri = CalendarContract.Events.CONTENT_URI;
                // events starting from a week ago up to 155 days ahead
                String selection = "calendar_id = ? and " + CalendarContract.Events.DTSTART + " > ? and " + CalendarContract.Events.DTSTART + " < ?";
                // The (long) casts keep the products from overflowing int: 155 days is
                // 13,392,000,000 ms, above int's maximum of 2,147,483,647, while a week is
                // 604,800,000 ms. Both bounds are sent as decimal strings.
                String[] selectionArgs = new String[]{calendarId, (System.currentTimeMillis() - (long) 1000 * 60 * 60 * 24 * 7) + "", (System.currentTimeMillis() + (long) 1000 * 60 * 60 * 24 * 155) + ""};
                String sortOrder = CalendarContract.Events.DTSTART;
                Cursor cur = cr.query(uri, CalendarHelper2.EVENT_PROJECTION, selection, selectionArgs, sortOrder);
                // On an empty result the cursor is already after the last row, so the loop body
                // never runs.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    changed = false;
                    long time;
                    Tables.T_REMINDER reminder = new Tables.T_REMINDER();
                    reminder.N_ID = cur.getString(0);
                    reminder.N_TITLE = cur.getString(1);
                    reminder.N_NOTE = cur.getString(2);
                    time = cur.getLong(3);
                    // Minutes from end minus start: a 5,400,000 ms span gives 90, and integer
                    // division drops any partial minute.
                    reminder.N_DURATION = (int) ((cur.getLong(4) - time) / 1000 / 60);
                    // When column 7 reads "1", only the start's date, read in the zone named by
                    // column 8, is kept; it replaces year, month and day of the current local time
                    // before applyBirthdayTime adjusts the result.
                    if (TextUtils.equals(cur.getString(7), "1")) {
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(cur.getString(8)));
                        cal.setTimeInMillis(time);
                        Calendar today = Calendar.getInstance();
                        today.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                        today.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                        today.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
                        reminder.N_TIME = MainApplication.applyBirthdayTime(today.getTimeInMillis());
                    } else {
                        reminder.N_TIME = time;
                    }
                    // Durations under 15 minutes are raised to 15; longer ones are cut so the
                    // reminder ends by getEndOfDay of its start, e.g. a 120-minute event starting
                    // 60 minutes before that point becomes 60 minutes.
                    if (reminder.N_DURATION < 15) {
                        reminder.N_DURATION = 15;
                    } else {
                        long endTime = reminder.N_TIME + ((long) reminder.N_DURATION) * 60 * 1000;
                        if (endTime > Utils.getEndOfDay(reminder.N_TIME)) {
                            reminder.N_DURATION = (int) ((Utils.getEndOfDay(reminder.N_TIME) - reminder.N_TIME) / 1000 / 60);
                        }
                    }
                    reminder.N_SHOWED = reminder.N_DONE;
                    CalendarHelper2.parseRrule(reminder, cur.getString(6));
                    // A fresh notification id and order are drawn for every fetched event; for
                    // events already stored they are replaced below by the stored values.
                    reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
                    reminder.N_CARD_ID = MainApplication.getCalendarKey(calendarId);
                    reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
                    // Column 5 equal to 1 marks the event as removed.
                    reminder.N_REMOVE_MARKER = cur.getInt(5) == 1;
                    calendarReminders.add(reminder);
                    cur.moveToNext();
                }
                cur.close();
                // Reset here so the flag reflects only this run's comparison.
                hasRemovedReminders = false;

                for (Tables.T_REMINDER reminder : databaseReminders) {
                    // Null stored fields become "" or "never" so the comparisons below can call
                    // equals on them.
                    String title = reminder.N_TITLE != null ? reminder.N_TITLE : "";
                    String note = reminder.N_NOTE != null ? reminder.N_NOTE : "";
                    String rrule = reminder.N_RRULE != null ? reminder.N_RRULE : "never";

                    // A matched event keeps the stored notification id and order, and a missing
                    // rule becomes "never" as on the stored side, so none of these count as
                    // differences.
                    Tables.T_REMINDER updateReminder = calendarReminders.getItemForId(reminder.N_ID);
                    if (updateReminder != null) {
                        updateReminder.N_NOTIFICATION_ID = reminder.N_NOTIFICATION_ID;
                        updateReminder.N_ORDER = reminder.N_ORDER;
                        updateReminder.N_RRULE = updateReminder.N_RRULE != null ? updateReminder.N_RRULE : "never";
                    }
                    // The else-if chain stops at the first differing field, so each reminder is
                    // queued at most once; this chain sets hasRemovedReminders only when the
                    // remove marker is the first field found to differ.
                    if (updateReminder != null) {
                        if (!title.equals(updateReminder.N_TITLE)) updateReminders.add(updateReminder);
                        else if (!note.equals(updateReminder.N_NOTE)) updateReminders.add(updateReminder);
                        else if (reminder.N_TIME != updateReminder.N_TIME)
                            updateReminders.add(updateReminder);
                        else if (reminder.N_DURATION != updateReminder.N_DURATION)
                            updateReminders.add(updateReminder);
                        else if (!rrule.equals(updateReminder.N_RRULE))
                            updateReminders.add(updateReminder);
                        else if (reminder.N_REMOVE_MARKER != updateReminder.N_REMOVE_MARKER){
                            updateReminders.add(updateReminder);
                            hasRemovedReminders = true;
                        }
                        else if (reminder.N_UNTIL != updateReminder.N_UNTIL)
                            updateReminders.add(updateReminder);
                        else if (reminder.N_NUMBER_EVENTS != updateReminder.N_NUMBER_EVENTS)
                            updateReminders.add(updateReminder);
                        else if (!TextUtils.equals(reminder.N_CUSTOM_RRULE, updateReminder.N_CUSTOM_RRULE))
                            updateReminders.add(updateReminder);
                    } else if (!reminder.N_REMOVE_MARKER) {
                        reminder.N_REMOVE_MARKER = true;
                        reminder.N_SHOWED = true;
                        reminder.N_DONE = true;
                        updateReminders.add(reminder);
                        hasRemovedReminders = true;
                    }
                }
                // Events that have no stored row are queued as new reminders.
                for (Tables.T_REMINDER reminder : calendarReminders) {
                    Tables.T_REMINDER databaseReminder = databaseReminders.getItemForId(reminder.N_ID);
                    if (databaseReminder == null) updateReminders.add(reminder);
                }

                // All queued reminders are written inside one transaction, every one but the last
                // through insert and the last through save; the finally block ends the transaction
                // even when a write throws, and the exception then reaches the catch below.
                if (updateReminders.size() > 0) {
                    DatabaseHelper.getInstance().beginTransaction();
                    try {
                        for (int i = 0; i < updateReminders.size(); i++) {
                            Tables.T_REMINDER reminder = updateReminders.get(i);
                            if (i == updateReminders.size() - 1) reminder.save();
                            else reminder.insert();
                        }
                        DatabaseHelper.getInstance().setTransactionSuccessful();
                    } finally {
                        DatabaseHelper.getInstance().endTransaction();
                    }
                    // Set only after the writes succeed, which is what lets notifyCardsUpdated
                    // broadcast.
                    changed = true;
                    notifyCardsUpdated();
                }
                // The sync time is stored on every run that reaches this point, whether or not
                // anything was written.
                SharedPreferences.Editor ed = MainApplication.getAppPreferences().edit();
                ed.putLong("last_calendar", System.currentTimeMillis());
                ed.apply();
            }
        } catch (Exception e) {
            // Any provider or database error is logged and reported to the caller as false.
            e.printStackTrace();
            MainApplication.logDebug("Calendar sync failed: " + e);
            return false;
        }
        return true;
    }
}
