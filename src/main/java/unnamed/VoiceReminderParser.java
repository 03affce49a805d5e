/*
 * Turns a spoken sentence into a reminder with a title, a time, an importance flag and an optional
 * repeat rule. parseReminder gets the language keywords, calendar and reminder from a ParseState
 * and first tries a relative form built from a marker word, an amount and a unit. If that fails,
 * it reads day words, month dates, clock times and am/pm markers, and records in matchType,
 * matchIndex and atStart where the date or time part sits so the title can be cut around it. Both
 * paths end in applyRecurrence, which reads an "every" phrase into a by_every rule. The other
 * methods are shared helpers for substring, whole-word and word-joining work.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class VoiceReminderParser {
    public static final List languageCodes = Arrays.asList("ru", "en", "de", "it", "es", "fr", "pt", "pl", "nl", "tr", "ar");
    public final static KeywordDictionary dictionary;

    static {
        dictionary = new KeywordDictionary();
    }

    /**
     * Adds the amount to the calendar in the first unit whose keyword occurs anywhere in unitText,
     * checked in the order minute, half hour, half year, hour, day, month, year; for example
     * amount 2 with "hours" moves the time two hours ahead if the hour keywords hold "hour".
     * Because matching is by substring, a unit word that contains an earlier unit's keyword is
     * read as that earlier unit. Returns false and leaves the calendar alone when nothing matches.
     */
    public static boolean applyRelativeUnit(Calendar calendar, int amount, String unitText, LanguageKeywords keywords) {
        if (containsAnyKeyword(unitText, keywords.minuteKeywords)) {
            calendar.add(Calendar.MINUTE, amount);
            return true;
        }

        // Half units carry their own size, so the spoken amount is ignored here and below.
        if (containsAnyKeyword(unitText, keywords.halfHourKeywords)) {
            calendar.add(Calendar.MINUTE, 30);
            return true;
        }

        if (containsAnyKeyword(unitText, keywords.halfYearKeywords)) {
            calendar.add(Calendar.MONTH, 6);
            return true;
        }

        if (containsAnyKeyword(unitText, keywords.hourKeywords)) {
            calendar.add(Calendar.HOUR_OF_DAY, amount);
            return true;
        }

        if (containsAnyKeyword(unitText, keywords.dayKeywords)) {
            calendar.add(Calendar.DATE, amount);
            return true;
        }

        if (containsAnyKeyword(unitText, keywords.monthKeywords)) {
            calendar.add(Calendar.MONTH, amount);
            return true;
        }

        if (containsAnyKeyword(unitText, keywords.yearKeywords)) {
            calendar.add(Calendar.YEAR, amount);
            return true;
        }

        return false;
    }

    /**
     * Writes a repeat rule whose custom part is the unit name followed by the amount, e.g. "DAY="
     * and 3 give "by_every#DAY=3".
     */
    public static void applyEveryRule(Tables.T_REMINDER reminder, String name, int amount, Calendar calendar, int field, int defaultAddition) {
        reminder.N_RRULE = "by_every";
        reminder.N_CUSTOM_RRULE = "by_every#" + name + amount;

        // A zero time means no date or time was read from the text, so the first occurrence
        // becomes the given calendar plus defaultAddition units of field.
        if (reminder.N_TIME == 0) {
            calendar.add(field, defaultAddition);
            reminder.N_TIME = calendar.getTimeInMillis();
        }
    }

    /**
     * Finds the earliest whole-word "every" keyword in the parse text, reads the unit and amount
     * after it, and stores a by_every rule through applyEveryRule. On every path that stores
     * nothing, the reminder keeps the non-repeating values set first.
     */
    public static void applyRecurrence(ParseState state) {
        Tables.T_REMINDER reminder = state.reminder;
        // Reset first so a reminder whose text has no usable repeat phrase ends as non-repeating.
        reminder.N_RRULE = MainApplication.R_NEVER;
        reminder.N_CUSTOM_RRULE = "";

        String recurrenceText = state.text;
        LanguageKeywords keywords = state.keywords;

        // Replacements run on a local copy, so state.text stays unchanged for the caller.
        for (Replacement replacement : keywords.recurrenceReplacements) {
            recurrenceText = recurrenceText.replace(replacement.from, replacement.to);
        }

        List<String> recurrenceKeywords = keywords.everyKeywords;
        TokenMatch bestMatch = null;

        if (!TextUtils.isEmpty(recurrenceText) && recurrenceKeywords.size() != 0) {
            for (String keyword : recurrenceKeywords) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }

                // Whole-word search, so a keyword inside a longer word does not count.
                int index = indexOfWord(recurrenceText, keyword);
                if (index < 0) {
                    continue;
                }

                // Prefer the earliest match, then the longest keyword
                if (bestMatch == null || index < bestMatch.index || (index == bestMatch.index && keyword.length() > ((String) bestMatch.value).length())) {
                    bestMatch = new TokenMatch(index, keyword, 2);
                }
            }
        }

        if (bestMatch == null) {
            return;
        }

        // Only the words after the chosen keyword describe the repeat interval.
        String rule = recurrenceText.substring(bestMatch.end).trim();
        if (TextUtils.isEmpty(rule)) {
            return;
        }

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(Utils.resetSecond(System.currentTimeMillis()));

        // Half units are checked before the number because they need no digit.
        if (containsAnyKeyword(rule, keywords.halfHourKeywords)) {
            applyEveryRule(state.reminder, "MINUTE=", 30, now, Calendar.MINUTE, 30);
            return;
        }

        if (containsAnyKeyword(rule, keywords.halfYearKeywords)) {
            applyEveryRule(state.reminder, "MONTH=", 6, now, Calendar.MONTH, 6);
            return;
        }

        // All digits left in the rule are joined into one number, so "every 3 days" gives 3. A
        // rule with no digits gives no positive amount and stores no repeat.
        int amount = Utils.parseInt(rule.replaceAll("\\D+", ""));
        if (amount <= 0) {
            return;
        }

        // Larger units are tested first; the first unit keyword found in the rule decides the
        // field.
        if (containsAnyKeyword(rule, keywords.yearKeywords)) {
            applyEveryRule(state.reminder, "YEAR=", amount, now, Calendar.YEAR, 1);
            return;
        }

        if (containsAnyKeyword(rule, keywords.monthKeywords)) {
            applyEveryRule(state.reminder, "MONTH=", amount, now, Calendar.MONTH, 1);
            return;
        }

        if (containsAnyKeyword(rule, keywords.dayKeywords)) {
            applyEveryRule(state.reminder, "DAY=", amount, now, Calendar.DATE, 1);
            return;
        }

        if (containsAnyKeyword(rule, keywords.hourKeywords)) {
            applyEveryRule(state.reminder, "HOUR=", amount, now, Calendar.HOUR, 1);
            return;
        }

        if (containsAnyKeyword(rule, keywords.minuteKeywords)) {
            applyEveryRule(state.reminder, "MINUTE=", amount, now, Calendar.MINUTE, 1);
        }
    }

    /**
     * Plain substring test; empty keywords are skipped, and an empty list gives false.
     */
    public static boolean containsAnyKeyword(String text, List<String> keywords) {
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns where word starts in text when it stands as a whole word, with spaces as the only
     * separators. For example, "call mom every day" with "every" finds " every " at 8 and returns
     * 9. Empty input gives -1.
     */
    public static int indexOfWord(String text, String word) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(word)) {
            return -1;
        }

        if (TextUtils.equals(text, word) || text.startsWith(word + " ")) {
            return 0;
        }

        if (text.endsWith(" " + word)) {
            return text.length() - word.length();
        }

        int index = text.indexOf(" " + word + " ");
        return index >= 0 ? index + 1 : -1;
    }

    /**
     * Joins words[start] up to words[end - 1] with single spaces. end must not exceed the array
     * length, and an empty or negative range gives "".
     */
    public static String joinWords(String[] words, int start, int end) {
        if (start >= end || start < 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (i > start) {
                builder.append(' ');
            }
            builder.append(words[i]);
        }

        return builder.toString().trim();
    }

    /**
     * Lower-cases the text and collapses every run of non-letter, non-digit characters to one
     * space, then pads both ends with a space. For example, "Call, Mom!" becomes " call mom ", so
     * a keyword wrapped in spaces matches only whole words.
     */
    public static String normalizeWords(String text) {
        return " " + text.toLowerCase(Locale.getDefault()).replaceAll("[^\\p{L}\\p{N}]+", " ").trim() + " ";
    }


    /**
     * Returns null for empty input and otherwise always a reminder; when the state has no
     * keywords, the title is the trimmed text. The relative path returns early with parsed set,
     * and the absolute path below is reached only when it found nothing.
     */
    public static Tables.T_REMINDER parseReminder(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        ParseState state = new ParseState(text);
        LanguageKeywords keywords = state.keywords;
        Tables.T_REMINDER reminder = state.reminder;

        if (keywords == null) {
            reminder.N_TITLE = text.trim();
            return reminder;
        }

        String today = keywords.today;
        String at = keywords.relativeWord;
        Locale locale = state.locale;
        // Keyword matching below is case-sensitive, so the text is lower-cased with the parse
        // locale first.
        state.text = text.toLowerCase(locale);

        MainApplication.logDebug("Voice input: \"" + state.text + "\"");

        ArrayList<String> importantKeywords = keywords.importantKeywords;

        // Marks the reminder important when any important keyword appears as a whole word. Both
        // the text and the keyword are normalized, so punctuation around the keyword does not
        // block the match.
        if (!TextUtils.isEmpty(state.text) && importantKeywords.size() != 0) {
            String normalizedText = normalizeWords(state.text);
            for (String importantKeyword : importantKeywords) {
                if (TextUtils.isEmpty(importantKeyword)) {
                    continue;
                }

                String normalizedKeyword = normalizeWords(importantKeyword).trim();
                if (!TextUtils.isEmpty(normalizedKeyword) && normalizedText.contains(" " + normalizedKeyword + " ")) {
                    reminder.N_IMPORTANT = true;
                    break;
                }
            }
        }

        Calendar calendar = state.calendar;

        // Relative time: text before or after the marker word holds an amount and a unit
        if (!TextUtils.isEmpty(at) && state.text.contains(at)) {
            String timeText = state.text;

            for (Replacement replacement : keywords.timeReplacements) {
                timeText = timeText.replace(replacement.from, replacement.to);
            }

            // The replaced text becomes the parse text for all later steps, including the absolute
            // parsing and recurrence.
            state.text = timeText;

            int atIndex = indexOfWord(timeText, at);
            if (atIndex >= 0) {
                // Words before the marker form the title, and words after it form the time
                // expression.
                String title = state.text.substring(0, atIndex).trim();
                String timeExpression = state.text.substring(at.length() + atIndex).trim();

                if (!TextUtils.isEmpty(timeExpression) && !TextUtils.isEmpty(timeExpression)) {
                    // Several words after the marker: the first is the amount and the rest name
                    // the unit. For example, "call mom in 10 minutes" with an "in" marker gives
                    // the title "call mom" and adds 10 minutes.
                    String[] parts = timeExpression.split(" ");

                    if (parts.length > 1) {
                        int amount = Utils.parseInt(parts[0]);
                        if (amount > 0 && applyRelativeUnit(calendar, amount, joinWords(parts, 1, parts.length), keywords)) {
                            applyTitleAndTime(state, title);
                            state.parsed = true;
                            return state.reminder;
                        }
                    } else {
                        // A single word after the marker keeps only digits, colons, spaces and
                        // '?'; an hour:minute form is then read as a duration.
                        parts = parts[0].replaceAll("[^: ?0-9]+", "").split(" ");

                        if (parts.length != 0) {
                            String time = parts[0];

                            if (time.contains(":")) {
                                int minutePart;
                                int hourPart;
                                String[] hourMinute = time.trim().split(":");
                                if (hourMinute.length == 2) {
                                    minutePart = Utils.parseInt(hourMinute[1]);
                                    hourPart = Utils.parseInt(hourMinute[0]);

                                    // Hours and minutes are added to the current time, not set as
                                    // a clock time, so "1:30" means one hour and thirty minutes
                                    // from now.
                                    calendar.add(Calendar.HOUR_OF_DAY, hourPart);
                                    calendar.add(Calendar.MINUTE, minutePart);

                                    applyTitleAndTime(state, title);
                                    state.parsed = true;

                                    return state.reminder;
                                }
                            }

                        }
                    }
                }

                // When nothing usable follows the marker, the amount and unit are looked for at
                // the end of the words before it. The calendar has only been changed on paths that
                // return, so falling through to the absolute parser starts from the unchanged
                // time.
                if (!TextUtils.isEmpty(title)) {
                    String[] parts = title.trim().split("\\s+");

                    if (parts.length >= 2) {
                        // First tries a unit spelled with two words after the amount, so the
                        // amount is the third word from the end.
                        if (parts.length >= 3) {
                            int amount = Utils.parseInt(parts[parts.length - 3]);

                            if (amount > 0) {
                                String unitText = parts[parts.length - 2] + " " + parts[parts.length - 1];
                                String title_ = joinWords(parts, 0, parts.length - 3);
                                if (applyRelativeUnit(calendar, amount, unitText, keywords)) {
                                    applyTitleAndTime(state, title_);
                                    state.parsed = true;

                                    return state.reminder;
                                }
                            }
                        }

                        // Then tries the amount as the second-to-last word with a one-word unit,
                        // e.g. "call mom 10 minutes" gives the title "call mom".
                        int amount = Utils.parseInt(parts[parts.length - 2]);
                        if (amount > 0) {
                            String unitText = parts[parts.length - 1];
                            String title_ = joinWords(parts, 0, parts.length - 2);
                            if (applyRelativeUnit(calendar, amount, unitText, keywords)) {
                                applyTitleAndTime(state, title_);
                                state.parsed = true;

                                return state.reminder;
                            }
                        }
                    }
                }
            }
        }

        {
            // The base time starts one minute ahead.
            calendar.add(Calendar.MINUTE, 1);
            String text2 = state.text;
            String clock = keywords.hourWord;
            ArrayList<String> monthNames = keywords.monthNames;
            ArrayList<String> weekDayNames = keywords.weekDayNames;

            String tomorrow = keywords.tomorrow;
            String dayAfterTomorrow = keywords.dayAfterTomorrow;

            // matchType records what was read: 1 for today, 2 for tomorrow or the day after, 3 for
            // a month date, 4 for a clock time. When the day word opens the text, atStart makes
            // the title start after it.
            if (text2.contains(today)) {
                state.matchType = 1;
                int index = text2.indexOf(today);
                state.matchIndex = index;

                if (index == 0) {
                    state.matchIndex = today.length();
                    state.atStart = true;
                }
            } else {
                // The day-after-tomorrow phrase is tested before tomorrow in case it contains the
                // tomorrow word.
                if (text2.contains(dayAfterTomorrow)) {
                    state.matchType = 2;
                    calendar.add(Calendar.DAY_OF_YEAR, 2);

                    int index = text2.indexOf(dayAfterTomorrow);
                    state.matchIndex = index;

                    if (index == 0) {
                        state.matchIndex = dayAfterTomorrow.length();
                        state.atStart = true;
                    }
                } else if (text2.contains(tomorrow)) {
                    state.matchType = 2;
                    calendar.add(Calendar.DAY_OF_YEAR, 1);

                    int index = text2.indexOf(tomorrow);
                    state.matchIndex = index;

                    if (index == 0) {
                        state.matchIndex = tomorrow.length();
                        state.atStart = true;
                    }
                } else {
                    for (String weekDayName : weekDayNames) {
                        if (text2.contains(" " + weekDayName)) {
                            // The list starts with Monday; Calendar counts Sunday as 1
                            int day = 2 + weekDayNames.indexOf(weekDayName);
                            if (day > 7) {
                                day = 1;
                            }

                            // The base time is already today, so naming today's weekday keeps the
                            // date and any other weekday moves forward up to six days.
                            while (calendar.get(Calendar.DAY_OF_WEEK) != day) {
                                calendar.add(Calendar.DAY_OF_WEEK, 1);
                            }

                            // The three characters before the weekday are treated as part of the
                            // date phrase. When fewer than three precede it, the weekday is taken
                            // as the start of the text.
                            int index = text2.indexOf(weekDayName) - 3;
                            state.matchIndex = index;
                            if (index <= 0) {
                                state.matchIndex = text2.indexOf(weekDayName);
                                state.atStart = true;
                            }

                            break;
                        }
                    }
                }
            }

            // Month names are only tried when no day word matched. The list index becomes the
            // zero-based Calendar month, so the list must start with January.
            if (state.matchType == -1) {
                for (String monthName : monthNames) {
                    if (text2.contains(monthName)) {
                        state.matchType = 3;
                        calendar.set(Calendar.MONTH, monthNames.indexOf(monthName));

                        int start = text2.indexOf(monthName);
                        int dayEnd = start - 1;
                        int dayStart = start - 3;
                        int day = 0;

                        String dayText = "";
                        try {
                            // The day number is read from the two characters before the space that
                            // precedes the month. In "meeting 15 march" the month starts at 11, so
                            // characters 8 to 9 give "15"; an out-of-range substring leaves the
                            // text empty.
                            dayText = text2.substring(dayStart, dayEnd);
                        } catch (Exception ignored) {
                        }

                        if (state.matchIndex > dayStart) {
                            state.matchIndex = dayStart;
                        }

                        try {
                            day = Integer.parseInt(dayText.trim());
                        } catch (Exception ignored) {
                        }

                        // If no number was read, the day stays 0, which a lenient Calendar
                        // resolves to the last day of the previous month.
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        break;
                    }
                }
            }

            // Keeps only digits, colons, spaces and '?', then splits on single spaces; runs of
            // spaces produce the empty tokens skipped below.
            String[] tokens = text2.replaceAll("[^: ?0-9]+", "").split(" ");
            for (int position = 0; position < tokens.length; position++) {
                String parts = tokens[position];
                if (TextUtils.isEmpty(parts)) {
                    continue;
                }

                if (!parts.contains(":")) {
                    // A number right after another number is read as hour and minute
                    int minutePart = -1;
                    try {
                        minutePart = Integer.parseInt(parts);
                    } catch (Exception ignored) {
                    }

                    int hourPart = -1;
                    try {
                        // At position 0 there is no previous token; the exception is caught and
                        // the pair is ignored.
                        hourPart = Integer.parseInt(tokens[position - 1]);
                    } catch (Exception ignored) {
                    }

                    if (minutePart != -1 && hourPart != -1) {
                        int index = text2.indexOf("" + hourPart);
                        if (state.matchIndex > index) {
                            state.matchIndex = index;
                        }

                        state.matchType = 4;

                        calendar.set(Calendar.HOUR_OF_DAY, hourPart);
                        calendar.set(Calendar.MINUTE, minutePart);
                    }

                    // A number without a colon never stops the scan, so a later number pair
                    // overrides an earlier one.
                    continue;
                } else {
                    // The first hour:minute token sets the time and ends the scan. With "tomorrow
                    // 9:00 call mom", matchIndex 8 is not above the time's index 9, so atStart
                    // moves it to 13 and the title becomes "call mom".
                    int index = text2.indexOf(parts);
                    if (state.matchIndex > index) {
                        state.matchIndex = index;
                    } else if (state.atStart) {
                        state.matchIndex = index + parts.length();
                    }

                    state.matchType = 4;

                    int hour;
                    try {
                        hour = Integer.parseInt(parts.trim().split(":")[0]);
                    } catch (Exception ignored) {
                        hour = 0;
                    }

                    int minute;
                    try {
                        minute = Integer.parseInt(parts.trim().split(":")[1]);
                    } catch (Exception ignored) {
                        minute = 0;
                    }

                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                }

                break;
            }

            // A pm marker with a space before it reads the hour from the three characters ahead of
            // it when no time was set yet. It always adds 12 hours, so "7 pm" and "7:30 pm" become
            // 19:00 and 19:30.
            for (String code : keywords.pmKeywords) {
                if (text2.contains(" " + code)) {
                    int index = text2.indexOf(code);
                    if (state.matchType != 4) {
                        int hour;
                        try {
                            hour = Integer.parseInt(text2.substring(index - 3, index).trim());
                        } catch (Exception ignored) {
                            hour = 0;
                        }

                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, 0);

                        state.matchType = 4;
                    }

                    int index1 = index - 3;
                    if (state.matchIndex > index1) {
                        state.matchIndex = index1;
                    }

                    calendar.add(Calendar.HOUR_OF_DAY, 12);
                    break;
                }
            }

            // An am marker only sets a time when nothing else did, using the same three-character
            // hour lookup with minute 0.
            if (state.matchType != 4) {
                for (String code : keywords.amKeywords) {
                    if (text2.contains(code)) {
                        int index = text2.indexOf(code);
                        int hour;
                        try {
                            hour = Integer.parseInt(text2.substring(index - 3, index).trim());
                        } catch (Exception ignored) {
                            hour = 0;
                        }

                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, 0);

                        int matchIndex = index - 3;

                        state.matchType = 4;

                        if (state.matchIndex > matchIndex) {
                            state.matchIndex = matchIndex;
                        }

                        break;
                    }
                }
            }

            // Last fallback: a number before the hour word sets the hour, and a number before the
            // minute word sets the minute. The minute can apply alone, keeping the base hour.
            if (state.matchType != 4) {
                String hourKeyword = clock;
                String minutesKeyword = keywords.minuteWord;

                if (text2.contains(" " + hourKeyword)) {
                    int index = text2.indexOf(hourKeyword);

                    int hour;
                    if (index < 3) {
                        hour = 0;
                    } else {
                        try {
                            hour = Integer.parseInt(text2.substring(index - 3, index).trim());
                        } catch (Exception error) {
                            hour = 0;
                        }
                    }

                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, 0);

                    int matchIndex = index - 3;
                    state.matchType = 4;
                    if (state.matchIndex > matchIndex) {
                        state.matchIndex = matchIndex;
                    }
                }

                if (text2.contains(" " + minutesKeyword)) {
                    int index = text2.indexOf(minutesKeyword);
                    int minute;
                    if (index < 3) {
                        minute = 0;
                    } else {
                        try {
                            minute = Integer.parseInt(text2.substring(index - 3, index).trim());
                        } catch (Exception error) {
                            minute = 0;
                        }
                    }

                    // A zero or unreadable minute count leaves the earlier minute and the match
                    // position untouched.
                    if (minute > 0) {
                        calendar.set(Calendar.MINUTE, minute);

                        int matchIndex = index - 3;
                        state.matchType = 4;
                        if (state.matchIndex > matchIndex) {
                            state.matchIndex = matchIndex;
                        }
                    }
                }
            }
        }

        // Title cut: matchIndex at or past the end keeps the whole text. With atStart, the title
        // is what follows the date or time part; otherwise it is what precedes it. A negative
        // matchIndex throws, and the exception is caught, leaving the title unset.
        if (!state.parsed) {
            if (state.matchIndex >= state.text.length()) {
                reminder.N_TITLE = Utils.capitalize(state.text.trim());
            } else if (state.matchIndex < state.text.length()) {
                if (state.atStart) {
                    reminder.N_TITLE = Utils.capitalize(state.text.substring(state.matchIndex).toLowerCase(locale)).trim();
                } else {
                    try {
                        reminder.N_TITLE = Utils.capitalize(state.text.substring(0, state.matchIndex)).trim();
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }
            } else {
                reminder.N_TITLE = Utils.capitalize(state.text.trim());
            }
        }

        if (!state.parsed) {
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The time is stored only when some date or time was matched. Otherwise it is left for
            // applyRecurrence, whose default addition can set it.
            if (state.matchType > -1) {
                // A matched date or time that is already past moves one year ahead unless the text
                // names today. For example, "1 march" said in April becomes March of next year.
                if (calendar.before(Calendar.getInstance()) && !state.text.contains(today)) {
                    calendar.add(Calendar.YEAR, 1);
                }

                reminder.N_TIME = calendar.getTimeInMillis();
            }

            applyRecurrence(state);
        }

        return reminder;
    }

    /**
     * Finishes a relative parse: capitalizes the title, stores the calendar time at a whole
     * minute, and reads the repeat rule. Since the time is already non-zero, applyRecurrence does
     * not replace it.
     */
    public static void applyTitleAndTime(ParseState state, String title) {
        Tables.T_REMINDER reminder = state.reminder;

        reminder.N_TITLE = Utils.capitalize(title);

        long time = state.calendar.getTimeInMillis();
        long reminderTime = Utils.resetSecond(time);

        // Round up to the next whole minute
        reminder.N_TIME = reminderTime >= time ? reminderTime : reminderTime + 60 * 1000L;

        // Recurrence sees the time stored above, so its default first occurrence is not used on
        // this path.
        applyRecurrence(state);
    }
}
