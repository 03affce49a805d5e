/*
 * Serves two separate roles picked by the constructor: a size-bounded cache over an access-ordered
 * LinkedHashMap, or a read-only window of a FileChannel that feeds message digests. The fields
 * change meaning between the two, so get, put and trimToSize only work on the map form, and
 * updateDigests only on the channel form.
 */
package unnamed;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2 implements DigestSource {
    public final Object source;
    public final long maxSize;
    public long currentSize;

    public LruCache2(long maxSize) {
        // Access order makes each get or put move the key to the end, so iteration starts at the
        // least recently used entry.
        this.source = new LinkedHashMap<>(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    public LruCache2(FileChannel fileChannel, long offset, long length) {
        this.source = fileChannel;
        // In the channel form maxSize holds the window's start offset and currentSize its length,
        // which size() returns.
        this.maxSize = offset;
        this.currentSize = length;
    }


    @Override
    public void updateDigests(MessageDigest[] outputs, long offset, int length) throws IOException {
        FileChannel.MapMode mode = FileChannel.MapMode.READ_ONLY;
        long off = maxSize + offset;
        MappedByteBuffer buffer = ((FileChannel) source).map(mode, off, length);
        buffer.load();
        for (MessageDigest d : outputs) {
            // Each digest consumes the buffer up to its limit, so the position is rewound before
            // the next digest reads the same bytes.
            buffer.position(0);
            d.update(buffer);
        }
    }

    @Override
    public long size() {
        return currentSize;
    }

    public synchronized Object get(Object key) {
        CacheEntry mapValue = (CacheEntry) ((LinkedHashMap<?, ?>)source).get(key);
        return mapValue != null ? mapValue.value : null;
    }


    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }


    public synchronized Object put(Object key, Object value) {
        long valueSize = sizeOf(value);
        // With the default sizeOf of 1, a maxSize of 1 rejects every value, so the map form needs
        // at least 2 to store anything.
        if (valueSize >= maxSize) {
            entryRemoved(key, value);
            return null;
        }
        if(value != null)currentSize += valueSize;

        CacheEntry previous = (CacheEntry) ((LinkedHashMap)source).put(
                key, value == null ? null : new CacheEntry(value,(int)valueSize));
        if (previous != null) {
            currentSize -= previous.size;
            if(!previous.value.equals(value)){entryRemoved(key, previous.value);}

        }
        trimToSize(maxSize);
        return previous != null ? previous.value : null;
    }

    public synchronized void trimToSize(long maxSize) {
        while (currentSize > maxSize) {
            // The iterator's first entry is the least recently accessed one, so eviction removes
            // entries in that order until the total fits.
            Map.Entry<?, CacheEntry> lruEntry = ((LinkedHashMap<?, CacheEntry>)source).entrySet().iterator().next();
            CacheEntry mapValue = lruEntry.getValue();

            currentSize -= mapValue.size;
            Object key = lruEntry.getKey();
            ((LinkedHashMap<?, ?>)source).remove(key);
            entryRemoved(key, mapValue.value);
        }
    }
}
