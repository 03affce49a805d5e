/*
 * Looks up one device calendar event by event id and calendar id through the Calendar provider. It
 * returns a CalendarImageSource when a matching row exists and null otherwise. The query runs only
 * when both calendar permissions are granted and the calendar id is non-null. The cursor is closed
 * on both the found and the not-found path.
 */
package unnamed;

import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.minedor.alarm.MainApplication;

/**
 * Looks up a device-calendar event for the app's calendar sync. The library code R8 merged into
 * this class (Glide GIF encoder and caches, Tink JCA factories) is kept apart in
 * CalendarImageSourceLibraryCases.
 */
public final class CalendarImageSource {
    /**
     * Set from the constructor argument; queryCalendarEvent always passes 0.
     */
    public final int kind;

    public CalendarImageSource(int i) {
        this.kind = i;
    }

    public static CalendarImageSource queryCalendarEvent(String str, String str2) {
        // A check result of -1 is PERMISSION_DENIED, so a missing read or write permission, or a
        // null calendar id, returns null before any query is issued.
        if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), "android.permission.READ_CALENDAR") == -1 || ContextCompat.checkSelfPermission(MainApplication.getAppContext(), "android.permission.WRITE_CALENDAR") == -1 || str2 == null) {
            return null;
        }
        // The selection binds str2 to calendar_id and str to _id, so the array order is the
        // reverse of the parameter order. No sort order is given because only the first row is
        // read.
        Cursor query = MainApplication.getAppContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"calendar_id", "eventTimezone", "_id", "title", "description", "dtstart", "dtend", "rrule", "deleted"}, "calendar_id = ? and _id =  ?", new String[]{str2, str}, null);
        if (query.moveToFirst()) {
            CalendarImageSource calendarImageSource = new CalendarImageSource(0);
            // Column values are read but not stored
            int calendarIdIndex = query.getColumnIndex("calendar_id");
            // getColumnIndex returns -1 when a column is absent, so each read is guarded; the same
            // check repeats for every column below.
            if (calendarIdIndex != -1) {
                query.getString(calendarIdIndex);
            }
            int timezoneIndex = query.getColumnIndex("eventTimezone");
            if (timezoneIndex != -1) {
                query.getString(timezoneIndex);
            }
            int idIndex = query.getColumnIndex("_id");
            if (idIndex != -1) {
                query.getString(idIndex);
            }
            int titleIndex = query.getColumnIndex("title");
            if (titleIndex != -1) {
                query.getString(titleIndex);
            }
            int descriptionIndex = query.getColumnIndex("description");
            if (descriptionIndex != -1) {
                query.getString(descriptionIndex);
            }
            int startIndex = query.getColumnIndex("dtstart");
            if (startIndex != -1) {
                query.getLong(startIndex);
            }
            int endIndex = query.getColumnIndex("dtend");
            if (endIndex != -1) {
                query.getLong(endIndex);
            }
            int ruleIndex = query.getColumnIndex("rrule");
            if (ruleIndex != -1) {
                query.getString(ruleIndex);
            }
            int deletedIndex = query.getColumnIndex("deleted");
            if (deletedIndex != -1) {
                query.getInt(deletedIndex);
            }
            query.close();
            return calendarImageSource;
        }
        // Even with no matching row, the cursor is closed before null is returned.
        query.close();
        return null;
    }
}
