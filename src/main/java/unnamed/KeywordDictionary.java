/*
 * Caches voice vocabularies by language code. get looks in the map, and on the first request for a
 * language it calls load. load maps the code to a raw resource through resourceFor, reads the
 * whole stream, decodes it as UTF-8 JSON and builds a LanguageKeywords. A null result is stored as
 * well, so a language with no file or a broken file is never retried. get is synchronized, so two
 * first requests for one language load it only once.
 */
package unnamed;

import android.content.Context;

import com.minedor.alarm.MainApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Voice-input vocabularies by language code, each read once from raw/voice_dictionary_xx (a JSON
 * object, see LanguageKeywords). Languages without a file, or whose file cannot be read, have no
 * vocabulary (null).
 */
public final class KeywordDictionary {
    public final HashMap<String, LanguageKeywords> loaded = new HashMap<>();

    public synchronized LanguageKeywords get(String language) {
        // containsKey is used rather than a null test, because cached null entries must count as
        // already loaded.
        if (loaded.containsKey(language)) {
            return loaded.get(language);
        }
        LanguageKeywords keywords = load(language);
        loaded.put(language, keywords);
        return keywords;
    }

    public static int resourceFor(String language) {
        // A null code becomes "", because switching on a null String throws a
        // NullPointerException; it then falls to the default of 0.
        switch (language == null ? "" : language) {
            case "ar": return StringResourceIds.voice_dictionary_ar;
            case "de": return StringResourceIds.voice_dictionary_de;
            case "en": return StringResourceIds.voice_dictionary_en;
            case "es": return StringResourceIds.voice_dictionary_es;
            case "fr": return StringResourceIds.voice_dictionary_fr;
            case "it": return StringResourceIds.voice_dictionary_it;
            case "nl": return StringResourceIds.voice_dictionary_nl;
            case "pl": return StringResourceIds.voice_dictionary_pl;
            case "pt": return StringResourceIds.voice_dictionary_pt;
            case "ru": return StringResourceIds.voice_dictionary_ru;
            case "tr": return StringResourceIds.voice_dictionary_tr;
            default: return 0;
        }
    }

    private static LanguageKeywords load(String language) {
        int id = resourceFor(language);
        Context context = MainApplication.getAppContext();
        // An id of 0 means the language has no file; without an application context the resource
        // cannot be opened.
        if (id == 0 || context == null) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Only the n bytes read each time are copied, so a short last read adds no stale
            // buffer bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new LanguageKeywords(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            MainApplication.logDebug("Voice dictionary " + language + ": " + e.getMessage());
            return null;
        }
    }
}
