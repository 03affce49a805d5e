/*
 * Turns spoken or typed phrases into timers, clock times and leftover text, using keyword lists
 * from LanguageKeywords. sumUnitSeconds is the core: it totals the numbers followed by a unit
 * word, and createTimer and parseTime combine its per-unit results. matchDayPhrase and
 * stripKeywords cut a phrase after a keyword and drop leading filler words. matchPhraseLength,
 * containsWord and isValidTime provide the shared token and range checks.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TimerPhraseParser {
    /**
     * Matches the first hour-minute pair separated by ':' or '.', with spaces allowed, e.g. "7.45"
     * or "21 : 05".
     */
    public static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2})\\s*[:.]\\s*(\\d{1,2})");
    public static final PhraseRules phraseRules = new PhraseRules();
    public static final PhraseMatcher phraseMatcher = new PhraseMatcher();
    public static final TimerPhraseRules timerRules = new TimerPhraseRules();

    public static String buildWeekdayLabels() {
        String dayDigits = "1234567";
        if (TextUtils.isEmpty(dayDigits)) {
            return "";
        }
        // getShortWeekdays has an empty slot at index 0 and Sunday at index 1, so removing the
        // empty string moves each day number d to index d - 1.
        ArrayList<String> weekdayNames = new ArrayList<String>(Arrays.asList(DateFormatSymbols.getInstance().getShortWeekdays()));
        weekdayNames.remove("");
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(Integer.valueOf(String.valueOf(dayDigits.charAt(i))));
        }
        Collections.sort(days, new FileAgeComparator(14));
        // Preference 1 forces a Monday start, 2 forces Sunday, and any other value follows the
        // default locale's calendar.
        int firstDayOfWeek = MainApplication.getAppPreferences().getInt("first_day_week", 0);
        // When the week starts on Monday, Sunday (1) goes to the end
        if ((firstDayOfWeek == 1 || (firstDayOfWeek != 2 && Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() == Calendar.MONDAY)) && days.contains(1)) {
            days.remove(0);
            days.add(1);
        }
        StringBuilder builder = new StringBuilder();
        Iterator<Integer> it = days.iterator();
        while (it.hasNext()) {
            // Each name is followed by a space, so the result ends with a trailing space.
            builder.append(weekdayNames.get(it.next() - 1));
            builder.append(" ");
        }
        return builder.toString();
    }

    public static Tables.T_TIMER createTimer(String phrase, LanguageKeywords keywords) {
        // Each unit total is clamped to 0 because sumUnitSeconds returns -1 when no number
        // precedes that unit. For example, "1 hour 20 minutes" gives 3600 + 1200 = 4800.
        int seconds = Math.max(0, sumUnitSeconds(phrase, (ArrayList) keywords.dayWords)) * 86400
                + Math.max(0, sumUnitSeconds(phrase, (ArrayList) keywords.hourWords)) * 3600
                + Math.max(0, sumUnitSeconds(phrase, (ArrayList) keywords.minuteWords)) * 60
                + Math.max(0, sumUnitSeconds(phrase, (ArrayList) keywords.secondWords));
        ArrayList halfHourWords = (ArrayList) keywords.halfHourWords;
        boolean keyword = false;
        if (!TextUtils.isEmpty(phrase)) {
            int i = 0;
            int size = halfHourWords.size();
            while (i < size) {
                Object o = halfHourWords.get(i);
                i++;
                String word = (String) o;
                // This is a plain substring test anywhere in the phrase. A single match adds 1800
                // seconds, however many half-hour words occur.
                if (!TextUtils.isEmpty(word) && phrase.contains(word)) {
                    keyword = true;
                    break;
                }
            }
        }
        if (keyword) {
            seconds += 1800;
        }
        // A phrase with no recognised duration yields null, not a zero-length timer.
        if (seconds <= 0) {
            return null;
        }
        timerRules.getClass();
        Tables.T_TIMER timer = new Tables.T_TIMER();
        timer.N_ID = UUID.randomUUID().toString();
        timer.N_NOTIFICATION_ID = Tables.T_TIMER.getNotificationId();
        timer.N_TITLE = MainApplication.getResourceString(StringIds.timer);
        // Remaining and original length both start at the parsed total.
        timer.N_SECOND = seconds;
        timer.N_ORIGIN = seconds;
        timer.N_PAUSED = false;
        return timer;
    }

    /**
     * Finds the keyword that appears earliest in phrase as a whole space-delimited token,
     * preferring the longer keyword when two start at the same place. It returns the rest of the
     * phrase after that keyword with leading filler words stripped, or null when no keyword
     * matches or nothing follows it.
     */
    public static String matchDayPhrase(ArrayList keywords, ArrayList fillerWords, String phrase) {
        if (keywords.isEmpty()) {
            return null;
        }
        TokenMatch match = null;
        if (!TextUtils.isEmpty(phrase) && !keywords.isEmpty()) {
            int i = 0;
            int size = keywords.size();
            while (i < size) {
                Object o = keywords.get(i);
                i++;
                String word = (String) o;
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                // Position of the word as a whole token in the phrase, or -1
                int index = -1;
                // The index comes from one of three checks: whole phrase or leading token,
                // trailing token, or a token framed by spaces. For "wake me tomorrow at 7" and
                // "tomorrow", indexOf finds " tomorrow " at 7, so index is 8.
                if (TextUtils.equals(phrase, word) || phrase.startsWith(word + " ")) {
                    index = 0;
                } else if (phrase.endsWith(" " + word)) {
                    index = phrase.length() - word.length();
                } else {
                    int found = phrase.indexOf(" " + word + " ");
                    if (found >= 0) {
                        index = found + 1;
                    }
                }
                if (index >= 0 && (match == null || index < match.start || (index == match.start && word.length() > ((String) match.token).length()))) {
                    match = new TokenMatch(index, word, 1);
                }
            }
        }
        if (match != null) {
            String rest = phrase.substring(match.end).trim();
            if (!TextUtils.isEmpty(rest)) {
                return stripKeywords(rest, fillerWords);
            }
        }
        return null;
    }

    /**
     * Returns the sum of every positive number whose next token, or next two tokens joined by a
     * space, exactly equals a unit word, or -1 when none does. With hour words ["hours"], "2 hours
     * 15 minutes" gives 2.
     */
    public static int sumUnitSeconds(String phrase, ArrayList unitWords) {
        if (!TextUtils.isEmpty(phrase) && !unitWords.isEmpty()) {
            String[] split = phrase.split("\\s+");
            int total = 0;
            boolean found = false;
            for (int i = 0; i < split.length; i++) {
                int value = Utils.parseInt(split[i]);
                if (value > 0) {
                    String next = i + 1 < split.length ? split[i + 1] : "";
                    // Joining the next two tokens lets two-word unit entries match.
                    String nextTwo = i + 2 < split.length ? AnimationUtils2.concat(next, " ").append(split[i + 2]).toString() : next;
                    if (containsWord(next, unitWords) || containsWord(nextTwo, unitWords)) {
                        total += value;
                        found = true;
                    }
                }
            }
            if (found) {
                return total;
            }
        }
        return -1;
    }

    public static boolean isValidTime(int hour, int minute) {
        if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
            return true;
        }
        return false;
    }

    /**
     * Returns the word count of the longest phrase whose words equal the tokens from start onward,
     * or -1. Tokens ["set","an","alarm"], start 1 and phrases ["an","an alarm"] give 2.
     */
    public static int matchPhraseLength(String[] tokens, int start, List phrases) {
        int max = -1;
        if (phrases == null) {
            return -1;
        }
        int tokenCount = tokens.length;
        if (start >= tokenCount) {
            return -1;
        }
        Iterator<String> it = phrases.iterator();
        outer:
        while (it.hasNext()) {
            String phrase = it.next();
            if (TextUtils.isEmpty(phrase)) {
                continue;
            }
            String[] words = phrase.split("\\s+");
            int length = words.length;
            // Phrases longer than the remaining tokens are skipped, which keeps tokens[start + i]
            // in range.
            if (length != 0 && length + start <= tokenCount) {
                for (int i = 0; i < length; i++) {
                    if (!TextUtils.equals(tokens[start + i], words[i])) {
                        continue outer;
                    }
                }
                max = Math.max(max, length);
            }
        }
        return max;
    }

    /**
     * Tests exact, case-sensitive equality against each entry; an empty or null word never
     * matches.
     */
    public static boolean containsWord(String word, ArrayList words) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        int i = 0;
        int size = words.size();
        while (i < size) {
            Object o = words.get(i);
            i++;
            if (TextUtils.equals(word, (String) o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives today's i:i2 with zero seconds, or the same time tomorrow when that moment is not
     * after now. At 08:00:30, a request for 8:00 lands on the next day.
     */
    public static long nextTriggerMillis(int i, int i2) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, i);
        calendar.set(Calendar.MINUTE, i2);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Tries the hh:mm pattern first. An out-of-range pair such as 25:10 falls through to the
     * unit-word reading, where hour words must be present and minutes default to 0.
     */
    public static TimeOfDay parseTime(String phrase, LanguageKeywords keywords) {
        Matcher matcher = TIME_PATTERN.matcher(phrase);
        if (matcher.find()) {
            int hour = Utils.parseInt(matcher.group(1));
            int minute = Utils.parseInt(matcher.group(2));
            if (isValidTime(hour, minute)) {
                return new TimeOfDay(hour, minute);
            }
        }
        int hours = sumUnitSeconds(phrase, (ArrayList) keywords.hourWords);
        if (hours >= 0) {
            int minutes = Math.max(0, sumUnitSeconds(phrase, (ArrayList) keywords.minuteWords));
            if (isValidTime(hours, minutes)) {
                return new TimeOfDay(hours, minutes);
            }
        }
        return null;
    }

    /**
     * Repeatedly removes any filler word that starts str and is followed by a space, rescanning
     * after each cut. It returns "" when what remains is exactly a filler word; fillers
     * ["to","me"] turn "to me call" into "call".
     */
    public static String stripKeywords(String str, ArrayList words) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (words.isEmpty()) {
            return str;
        }
        String result = str;
        boolean stripped = true;
        while (stripped) {
            stripped = false;
            int i = 0;
            int size = words.size();
            while (i < size) {
                Object o = words.get(i);
                i++;
                String word = (String) o;
                if (!TextUtils.isEmpty(word)) {
                    if (TextUtils.equals(result, word)) {
                        return "";
                    }
                    if (result.startsWith(word + " ")) {
                        result = result.substring(word.length()).trim();
                        stripped = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
