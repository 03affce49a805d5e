/*
 * Maps byte-prefix keys to lists of entries. A lookup draws on two lists: the one under EMPTY
 * applies to every input, and the one under the input's five-byte prefix is tried only for inputs
 * of at least five bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixIndex {

    public static final ByteKey EMPTY = ByteKey.of(new byte[] {});

    public final HashMap bucketsByPrefix;

    public PrefixIndex(HashMap bucketsByPrefix) {
        this.bucketsByPrefix = bucketsByPrefix;
    }

    // Combines the entries stored under the empty key with those stored under the first five bytes.
    public final Iterable findCandidates(final byte[] bytes) {
        List buckets;
        List emptyBucket = (List)bucketsByPrefix.get(EMPTY);
        if (bytes.length >= 5) {
            // Inside this branch the length is at least 5, so keyLength is always 5.
            final int keyLength = 5 > bytes.length ? bytes.length : 5;
            buckets = (List)bucketsByPrefix.get(new ByteKey(bytes, keyLength));
        } else {
            buckets = null;
        }
        if (emptyBucket == null && buckets == null) {
            return new ArrayList<>();
        }
        if (emptyBucket == null) {
            return buckets;
        }
        if (buckets == null) {
            return emptyBucket;
        }
        return new IterableView(buckets, emptyBucket);
    }
}
