/*
 * Holds response headers as a list of Map.Entry name-value pairs. getAsMap builds the map view on
 * its first call and caches it in cachedMap for later calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.UrlResponseInfo;

/**
 * Response headers as a list of entries, with a lazily built case-insensitive map view.
 */
public final class ResponseHeaders extends UrlResponseInfo.HeaderBlock
{
    public final List headers;
    public Map cachedMap;

    public ResponseHeaders (List headers)
    {
        this.headers = headers;
    }

    @Override public final List getAsList() { return headers; }

    @Override public final Map getAsMap()
    {
        // Once cached, the map is returned as is, so later changes to headers are not reflected in
        // it.
        if (cachedMap != null) return cachedMap;
        // Names are compared ignoring case, so differently cased names merge into one entry that
        // keeps the first spelling and the values in list order. For example, [(A,1),(a,2)] gives
        // {A=[1,2]}.
        final TreeMap map = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        for (Object item : headers)
        {
            Map.Entry entry = (Map.Entry) item;
            // Each time a name repeats, a new list is built from the old values plus the new one,
            // so every stored list can stay unmodifiable.
            List list = new ArrayList();
            if (map.containsKey(entry.getKey()))
                list.addAll((Collection) map.get(entry.getKey()));
            list.add((String) entry.getValue());
            map.put((String) entry.getKey(), Collections.unmodifiableList(list));
        }
        return cachedMap = Collections.unmodifiableMap(map);
    }
}
