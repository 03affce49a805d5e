/*
 * Moves reminders between the app and the Android calendar provider. syncReminderToCalendar writes
 * a reminder as an event, replacing any event stored under its old id, and deleteCalendarEvent
 * removes an event. getCalendars lists the visible calendars. parseRrule and buildRrule convert
 * between provider RRULE strings and the reminder's repeat fields (N_RRULE, N_CUSTOM_RRULE,
 * N_UNTIL, N_NUMBER_EVENTS). Before writing, each write path sets the selfChange flags on
 * CalendarReceiver and CalendarJob, and does nothing unless the calendar permissions are granted.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.calendar.CalendarJob;
import com.minedor.alarm.calendar.CalendarReceiver;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarHelper2 {

    /**
     * Column order fixes the cursor indexes: 0 id, 1 title, 2 description, 3 start, 4 end, 5
     * deleted, 6 rrule, 7 all-day, 8 time zone.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.DELETED,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.EVENT_TIMEZONE,
    };

    /**
     * getCalendars reads index 0 as the calendar id and index 1 as the display name, so this order
     * must not change.
     */
    public static final String[] CALENDAR_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
    /**
     * Bound to the "VISIBLE = ?" selection in getCalendars, so only calendars flagged visible are
     * returned.
     */
    public static final String[] VISIBLE_SELECTION_ARGS = new String[]{"1"};

    /**
     * Returns false only when an exception escapes the event write. A null reminder, a missing
     * permission, a done reminder and a null calendar id all return true, even though nothing was
     * written.
     */
    public static boolean syncReminderToCalendar(Tables.T_REMINDER calendarReminder) {

        // Both read and write permission must be granted. Comparing against PERMISSION_DENIED is
        // the same as requiring PERMISSION_GRANTED, because checkSelfPermission returns only those
        // two values.
        if (calendarReminder != null && ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_DENIED) {
            // mark the following calendar changes as made by the app itself
            CalendarReceiver.selfChange = true;
            CalendarJob.selfChange = true;

            Tables.T_CARD card = calendarReminder.getCard();

            // With no card, a fresh card with calendar id "0" is used, so the event is still
            // written to that calendar id.
            if (card == null) {
                card = new Tables.T_CARD();
                card.N_CALENDAR_ID = "0";
            }
            // Only unfinished reminders are written. A done reminder can only lose its event,
            // through the preference branch below.
            if (!calendarReminder.N_DONE) {
                try {
                    String calendarId = card.N_CALENDAR_ID;
                    // With a null calendar id nothing is written, yet the method still logs "add
                    // event" and returns true.
                    if (calendarId != null) {
                        // The lookup result only selects between the two DTEND branches below, and
                        // both put the same value.
                        CalendarImageSource cursor = CalendarImageSource.queryCalendarEvent(calendarReminder.N_ID, calendarId);
                        ContentResolver cr = MainApplication.getAppContext().getContentResolver();
                        ContentValues values = new ContentValues();

                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        values.put(CalendarContract.Events.TITLE, calendarReminder.N_TITLE);
                        values.put(CalendarContract.Events.DESCRIPTION, calendarReminder.N_NOTE);
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);

                        // All times are epoch milliseconds. For example, N_DURATION 30 gives
                        // endTime 30*60*1000 = 1,800,000 ms. If N_TIME plus that passes
                        // getEndOfDay(N_TIME), endTime becomes resetSecond(getEndOfDay(N_TIME))
                        // minus N_TIME instead.
                        values.put(CalendarContract.Events.DTSTART, calendarReminder.N_TIME);
                        values.put(CalendarContract.Events.ALL_DAY, 0);
                        // default duration is 15 minutes
                        long endTime = (calendarReminder.N_DURATION == 0 ? 15 * 60L : calendarReminder.N_DURATION * 60L) * 1000;
                        // the event must not run past the end of its day
                        if (calendarReminder.N_TIME + endTime > Utils.getEndOfDay(calendarReminder.N_TIME))
                            endTime = Utils.resetSecond(Utils.getEndOfDay(calendarReminder.N_TIME)) - calendarReminder.N_TIME;

                        if (cursor != null) {
                            values.put(CalendarContract.Events.DTEND, calendarReminder.N_TIME + endTime);
                        } else {
                            values.put(CalendarContract.Events.DTEND, calendarReminder.N_TIME + endTime);
                        }

                        // buildRrule returns an empty string for a non-repeating reminder, so the
                        // column is stored empty rather than left out.
                        values.put(CalendarContract.Events.RRULE, buildRrule(calendarReminder));

                        values.put(CalendarContract.Events.DELETED, 0);

                        // Deleting by the previously stored N_ID before inserting turns the write
                        // into a replace. N_ID must parse as the old event's numeric id, or the
                        // wrong row (or none) is deleted.
                        cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Utils.parseLong(calendarReminder.N_ID)), null, null);
                        // The provider returns the new event's Uri, and its last path segment is
                        // the new event id. A null Uri raises NullPointerException, which the
                        // catch turns into false.
                        String eventId = cr.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment();

                        // removeNotUpdate runs while N_ID still holds the old id. Only after that
                        // is N_ID switched to the new event id and the record saved.
                        calendarReminder.removeNotUpdate();
                        calendarReminder.N_ID = eventId;
                        calendarReminder.save();


                        // By now N_ID is the new event id, so this removes every provider
                        // Reminders row attached to the event just inserted.
                        cr.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?", new String[]{"" + calendarReminder.N_ID});
                    }
                    MainApplication.logDebug("Calendar: add event " + calendarReminder);
                    return true;
                } catch (Exception e) {
                    MainApplication.logDebug("Calendar: error " + e.getMessage());
                    return false;
                }
            } else if (MainApplication.getAppPreferences().getBoolean("remove_calendar_events", false)) {
                // A done reminder's event is deleted only when the remove_calendar_events
                // preference is on and the lookup finds the event in the card's calendar.
                CalendarImageSource cursor = CalendarImageSource.queryCalendarEvent(calendarReminder.N_ID, card.N_CALENDAR_ID);
                if (cursor != null) {
                    MainApplication.getAppContext().getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Utils.parseLong(calendarReminder.N_ID)), null, null);
                    MainApplication.logDebug("Calendar: delete done event " + calendarReminder);
                }
            }
        }
        // Reached when the reminder is null, a permission is missing, or a done reminder was
        // handled.
        return true;
    }

    /**
     * The reminder must not be null. Its N_ID is parsed as a long and appended to the Events URI,
     * and the delete is silently skipped without both calendar permissions.
     */
    public static void deleteCalendarEvent(Tables.T_REMINDER calendarReminder) {

        if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_DENIED) {
            CalendarReceiver.selfChange = true;
            CalendarJob.selfChange = true;

            ContentResolver cr = MainApplication.getAppContext().getContentResolver();
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Utils.parseLong(calendarReminder.N_ID));
            MainApplication.logDebug("Calendar: delete event " + calendarReminder);
            cr.delete(uri, null, null);
        }
    }

    /**
     * Returns an empty list when READ_CALENDAR is denied, when the query yields no rows, or when a
     * SecurityException is thrown. The cursor is closed in finally on every path.
     */
    public static ArrayList<CalendarEntry> getCalendars() {
        ArrayList<CalendarEntry> calendarList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_DENIED) {
            ContentResolver cr = MainApplication.getAppContext().getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, CalendarContract.Calendars.VISIBLE + " = ?", VISIBLE_SELECTION_ARGS, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CalendarEntry calendar = new CalendarEntry();
                        calendar.id = cursor.getString(0);
                        calendar.name = cursor.getString(1);

                        calendarList.add(calendar);
                    } while (cursor.moveToNext());
                }
            } catch (SecurityException e) {
                MainApplication.logDebug("Calendar: selector permission error " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return calendarList;
    }

    /**
     * Parts are matched by substring in the order FREQ, UNTIL, BYDAY, INTERVAL, COUNT. Example:
     * "FREQ=WEEKLY;BYDAY=MO,WE" first gives R_EVERY_WEEK, then N_CUSTOM_RRULE "by_weeks#MO;WE;"
     * with N_RRULE R_CUSTOM. A null rrule leaves the reminder unchanged.
     */
    public static void parseRrule(Tables.T_REMINDER reminder, String rrule) {
        if (rrule != null) {
            String[] param = rrule.split(";");

            // These three fields are reset so parts absent from the rule clear old values.
            // N_CUSTOM_RRULE is not reset and keeps any previous value.
            reminder.N_UNTIL = 0;
            reminder.N_RRULE = MainApplication.R_NEVER;
            reminder.N_NUMBER_EVENTS = 0;
            for (String t : param) {
                if (t.contains("FREQ")) {
                    String[] val = t.split("=");
                    if (val.length > 1) {
                        String sRepeat = val[1];
                        if (sRepeat.equals("DAILY")) {
                            reminder.N_RRULE = MainApplication.R_EVERY_DAY;
                        } else if (sRepeat.equals("WEEKLY")) {
                            reminder.N_RRULE = MainApplication.R_EVERY_WEEK;
                        } else if (sRepeat.equals("MONTHLY")) {
                            reminder.N_RRULE = MainApplication.R_EVERY_MONTH;
                        } else if (sRepeat.equals("YEARLY")) {
                            reminder.N_RRULE = MainApplication.R_EVERY_YEAR;
                        }
                    }
                } else if (t.contains("UNTIL")) {
                    String[] val = t.split("=");
                    if (val.length > 1) {
                        // DateFormat.parse(String) stops once the yyyyMMdd pattern is consumed, so
                        // a trailing time suffix such as T090000Z is ignored. The result is local
                        // midnight of that day.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        try {
                            Date d = format.parse(val[1]);
                            if (d != null) {
                                reminder.N_UNTIL = d.getTime();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (t.contains("BYDAY")) {
                    String[] val = t.split("=");
                    if (val.length > 1) {
                        reminder.N_CUSTOM_RRULE = "by_weeks#" + val[1].replace(",", ";") + ";";
                        reminder.N_RRULE = MainApplication.R_CUSTOM;
                    }
                } else if (t.contains("INTERVAL")) {
                    String[] val = t.split("=");
                    // Only INTERVAL=3 is understood, and only when an earlier FREQ=MONTHLY part
                    // already set R_EVERY_MONTH. Any other interval is ignored.
                    if (val.length > 1 && "3".equals(val[1]) && MainApplication.R_EVERY_MONTH.equals(reminder.N_RRULE)) {
                        reminder.N_RRULE = MainApplication.R_EVERY_QUARTER;
                    }
                } else if (t.contains("COUNT")) {
                    String[] val = t.split("=");
                    if (val.length > 1) {
                        // The COUNT value is parsed with Utils.parseInt and stored as the number
                        // of occurrences.
                        reminder.N_NUMBER_EVENTS = Utils.parseInt(val[1]);
                    }
                }

            }
        }
    }

    /**
     * Returns an empty string for a null or R_NEVER rule. Example: custom "by_weeks#MO;WE;" splits
     * on "#" and then ";" into [MO, WE] (String.split drops the trailing empty part). The list
     * text "[MO, WE]" is stripped to "MO,WE", giving "FREQ=WEEKLY;BYDAY=MO,WE". Any prefix other
     * than by_weeks yields FREQ=MONTHLY.
     */
    public static String buildRrule(Tables.T_REMINDER reminder) {

        String result = "";
        if (reminder.N_RRULE != null && !reminder.N_RRULE.equals(MainApplication.R_NEVER)) {
            if (MainApplication.R_EVERY_DAY.equals(reminder.N_RRULE)) {
                result = "FREQ=DAILY";
            } else if (MainApplication.R_EVERY_WEEK.equals(reminder.N_RRULE)) {
                result = "FREQ=WEEKLY";
            } else if (MainApplication.R_EVERY_MONTH.equals(reminder.N_RRULE)) {
                result = "FREQ=MONTHLY";
            } else if (MainApplication.R_EVERY_YEAR.equals(reminder.N_RRULE)) {
                result = "FREQ=YEARLY";
            } else if (MainApplication.R_EVERY_QUARTER.equals(reminder.N_RRULE)) {
                result = "FREQ=MONTHLY;INTERVAL=3";
            } else if (MainApplication.R_EVERY_WORK_DAY.equals(reminder.N_RRULE)) {
                result = "FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR";
            } else if (MainApplication.R_CUSTOM.equals(reminder.N_RRULE) && reminder.N_CUSTOM_RRULE != null) {
                String[] cRRule = reminder.N_CUSTOM_RRULE.split("#");
                if (cRRule.length > 1) {
                    List<String> items = Arrays.asList(cRRule[1].split(";"));
                    if ("by_weeks".equals(cRRule[0])) {
                        result = "FREQ=WEEKLY;BYDAY=" + items.toString().replace("[", "").replace("]", "").replace(" ", "");
                    } else {
                        result = "FREQ=MONTHLY;BYDAY=" + items.toString().replace("[", "").replace("]", "").replace(" ", "");
                    }
                }
            }

            // UNTIL is formatted with Locale.US and a fixed T090000Z suffix. COUNT is added after
            // it when positive, so both can appear in one rule.
            if (reminder.N_UNTIL > 0) {
                result += ";UNTIL=" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(reminder.N_UNTIL) + "T090000Z";
            }
            if (reminder.N_NUMBER_EVENTS > 0) {
                result += ";COUNT=" + reminder.N_NUMBER_EVENTS;
            }
        }
        return result;
    }

}
