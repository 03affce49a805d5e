/*
 * Holds the metadata of one cached response and converts it between a CacheEntry and a binary
 * record on a stream. A header is built from a CacheEntry before writing, or by readHeader when
 * reading back, and toCacheEntry pairs the stored metadata with a body array the caller supplies.
 * writeHeader and readHeader must keep the same field order: marker int, key, etag, serverDate,
 * lastModified, ttl, softTtl, header count, then one name/value string pair per header.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CacheHeader {
    public long size;
    public final String key;
    public final String etag;
    public final long serverDate;
    public final long lastModified;
    public final long ttl;
    public final long softTtl;
    public final List headers;

    public CacheHeader(String key, String etag, long serverDate, long lastModified, long ttl, long softTtl, List headers) {
        this.key = key;
        // An empty etag becomes null. writeHeader stores a null etag as "", so a record read back
        // restores null rather than an empty string.
        this.etag = "".equals(etag) ? null : etag;
        this.serverDate = serverDate;
        this.lastModified = lastModified;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.headers = headers;
    }

    public CacheHeader(String key, CacheEntry cacheEntry) {
        this(key, cacheEntry.etag, cacheEntry.serverDate, cacheEntry.lastModified, cacheEntry.ttl, cacheEntry.softTtl, toHeaderList(cacheEntry));
    }

    /**
     * Uses the entry's full ordered header list when it has one. Otherwise it builds one
     * HttpHeader per entry of the responseHeaders map, in the map's iteration order, so there is
     * at most one header per map key.
     */
    private static List toHeaderList(CacheEntry cacheEntry) {
        List headers = cacheEntry.allResponseHeaders;
        if (headers == null) {
            Map map = cacheEntry.responseHeaders;
            ArrayList list = new ArrayList<>(map.size());
            headers = list;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                list.add(new HttpHeader((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        return headers;
    }

    public static CacheHeader readHeader(CountingInputStream input) throws IOException {
        // magic number that marks the header format
        if (CacheIo.readInt(input) != 538247942) {
            // A stream that does not begin with the marker is rejected before any other field is
            // read.
            throw new IOException();
        }
        String key = CacheIo.readString(input);
        String etag = CacheIo.readString(input);
        long serverDate = CacheIo.readLong(input);
        long lastModified = CacheIo.readLong(input);
        long ttl = CacheIo.readLong(input);
        long softTtl = CacheIo.readLong(input);
        int size = CacheIo.readInt(input);
        // A negative count is taken as a corrupt record: it is logged and null is returned instead
        // of throwing, so callers must handle a null header.
        if (size < 0) {
            KeyFactory2.log(StringFormatter2.prefixed(size, "readHeaderList size="));
            return null;
        }
        // A zero count shares the immutable empty list; the loop below only adds when size is
        // above zero, so nothing is ever added to it.
        List list = size == 0 ? Collections.EMPTY_LIST : new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Names and values are interned so that header strings repeated across many cached
            // entries share one instance.
            String name = CacheIo.readString(input).intern();
            String value = CacheIo.readString(input).intern();
            list.add(new HttpHeader(name, value));
        }
        return new CacheHeader(key, etag, serverDate, lastModified, ttl, softTtl, list);
    }

    public final CacheEntry toCacheEntry(byte[] data) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.data = data;
        cacheEntry.etag = etag;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.ttl = ttl;
        cacheEntry.softTtl = softTtl;
        // Lookups ignore case, so "content-type" finds "Content-Type". When two headers share a
        // name in any case, put keeps the later value in the list.
        TreeMap map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        List headers = this.headers;
        Iterator it = headers.iterator();
        while (it.hasNext()) {
            HttpHeader httpHeader = (HttpHeader) it.next();
            map.put(httpHeader.name, httpHeader.value);
        }
        cacheEntry.responseHeaders = map;
        // The full list is also kept, read-only, so repeated headers that collapsed in the map
        // stay available.
        cacheEntry.allResponseHeaders = Collections.unmodifiableList(headers);
        return cacheEntry;
    }

    public final boolean writeHeader(BufferedOutputStream stream) {
        try {
            CacheIo.writeInt(stream, 538247942);
            CacheIo.writeString(stream, key);
            String etag = this.etag;
            // A null etag is written as "", which the constructor turns back into null on read.
            CacheIo.writeString(stream, etag == null ? "" : etag);
            CacheIo.writeLong(stream, serverDate);
            CacheIo.writeLong(stream, this.lastModified);
            CacheIo.writeLong(stream, ttl);
            CacheIo.writeLong(stream, softTtl);
            List headers = this.headers;
            // A null list is written with a count of 0, so it reads back as an empty list.
            if (headers != null) {
                CacheIo.writeInt(stream, headers.size());
                for (HttpHeader httpHeader : (List<HttpHeader>) headers) {
                    CacheIo.writeString(stream, httpHeader.name);
                    CacheIo.writeString(stream, httpHeader.value);
                }
            } else {
                CacheIo.writeInt(stream, 0);
            }
            // The flush pushes the buffered bytes out before success is reported. An IOException
            // at any step is logged and gives false, and by then part of the record may already
            // have been written.
            stream.flush();
            return true;
        } catch (IOException e) {
            CacheLog.debug("%s", e.toString());
            return false;
        }
    }
}
