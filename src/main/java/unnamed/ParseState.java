package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Working state of VoiceReminderParser for one spoken text: the vocabulary of the device language
 * (null when there is none), the reminder being filled and the calendar its time is built on.
 * matchType stays -1 until a date word matches; matchIndex is where the title ends (or starts,
 * when atStart), and starts past any text so an unmatched text stays the whole title.
 */
public final class ParseState {
    public final Locale locale = Locale.getDefault();
    public final LanguageKeywords keywords;
    public final Tables.T_REMINDER reminder;
    public final Calendar calendar = Calendar.getInstance();
    public String text;
    public int matchType = -1;
    public int matchIndex = Integer.MAX_VALUE;
    public boolean atStart;
    public boolean parsed;

    public ParseState(String text) {
        this.text = text;
        this.keywords = VoiceReminderParser.dictionary.get(locale.getLanguage());
        reminder = new Tables.T_REMINDER();
        reminder.N_ID = UUID.randomUUID().toString();
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        reminder.N_RRULE = MainApplication.R_NEVER;
    }
}
