package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The voice-input vocabulary of one language, read from its voice_dictionary_xx raw resource (see
 * KeywordDictionary). The *Keywords, single words and replacements serve VoiceReminderParser; the
 * *Words lists serve the alarm and timer phrases (TimerPhraseParser, TaskRunnable). A list or word
 * missing from the file is empty.
 */
public final class LanguageKeywords {
    // reminders (VoiceReminderParser)
    public final String today;
    public final String tomorrow;
    public final String dayAfterTomorrow;
    /** The word before a relative time, as in "call mom in 5 minutes". */
    public final String relativeWord;
    public final String hourWord;
    public final String minuteWord;
    /** January first. */
    public final ArrayList<String> monthNames;
    /** Monday first. */
    public final ArrayList<String> weekDayNames;
    public final ArrayList<String> importantKeywords;
    public final ArrayList<String> everyKeywords;
    public final ArrayList<String> minuteKeywords;
    public final ArrayList<String> halfHourKeywords;
    public final ArrayList<String> hourKeywords;
    public final ArrayList<String> dayKeywords;
    public final ArrayList<String> monthKeywords;
    public final ArrayList<String> halfYearKeywords;
    public final ArrayList<String> yearKeywords;
    public final ArrayList<String> amKeywords;
    public final ArrayList<String> pmKeywords;
    public final ArrayList<Replacement> timeReplacements;
    public final ArrayList<Replacement> recurrenceReplacements;
    // alarm clock and timers
    public final ArrayList<String> alarmWords;
    public final ArrayList<String> timerWords;
    public final ArrayList<String> stopWords;
    public final ArrayList<String> connectorWords;
    public final ArrayList<String> secondWords;
    public final ArrayList<String> minuteWords;
    public final ArrayList<String> halfHourWords;
    public final ArrayList<String> hourWords;
    public final ArrayList<String> dayWords;
    public final ArrayList<String> amWords;
    public final ArrayList<String> pmWords;

    /**
     * json holds one entry per field name: a string for the single words, an array of strings for
     * the lists, an array of [from, to] pairs for the replacements.
     */
    public LanguageKeywords(JSONObject json) throws JSONException {
        today = json.optString("today");
        tomorrow = json.optString("tomorrow");
        dayAfterTomorrow = json.optString("dayAfterTomorrow");
        relativeWord = json.optString("relativeWord");
        hourWord = json.optString("hourWord");
        minuteWord = json.optString("minuteWord");
        monthNames = words(json, "monthNames");
        weekDayNames = words(json, "weekDayNames");
        importantKeywords = words(json, "importantKeywords");
        everyKeywords = words(json, "everyKeywords");
        minuteKeywords = words(json, "minuteKeywords");
        halfHourKeywords = words(json, "halfHourKeywords");
        hourKeywords = words(json, "hourKeywords");
        dayKeywords = words(json, "dayKeywords");
        monthKeywords = words(json, "monthKeywords");
        halfYearKeywords = words(json, "halfYearKeywords");
        yearKeywords = words(json, "yearKeywords");
        amKeywords = words(json, "amKeywords");
        pmKeywords = words(json, "pmKeywords");
        timeReplacements = replacements(json, "timeReplacements");
        recurrenceReplacements = replacements(json, "recurrenceReplacements");
        alarmWords = words(json, "alarmWords");
        timerWords = words(json, "timerWords");
        stopWords = words(json, "stopWords");
        connectorWords = words(json, "connectorWords");
        secondWords = words(json, "secondWords");
        minuteWords = words(json, "minuteWords");
        halfHourWords = words(json, "halfHourWords");
        hourWords = words(json, "hourWords");
        dayWords = words(json, "dayWords");
        amWords = words(json, "amWords");
        pmWords = words(json, "pmWords");
    }

    /** The vocabulary for a language code such as "en", or null when the app has none. */
    public static LanguageKeywords forLanguage(String language) {
        return VoiceReminderParser.dictionary.get(language);
    }

    private static ArrayList<String> words(JSONObject json, String name) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    private static ArrayList<Replacement> replacements(JSONObject json, String name) throws JSONException {
        ArrayList<Replacement> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                list.add(new Replacement(pair.getString(0), pair.getString(1)));
            }
        }
        return list;
    }
}
