/*
 * Describes one key's entry in a DiskCache. For each of the cache's valueCount slots it builds a
 * clean file and a dirty temporary file in the cache directory, and it keeps a length per slot.
 */
package unnamed;

import java.io.File;

public final class CacheEditor {
    public NetworkCallbackHolder currentEditor;
    public final DiskCache cache;
    public final String key;
    public boolean hasErrors;
    public final File[] dirtyFiles;
    public final File[] cleanFiles;
    public final long[] lengths;

    // Files are named "<key>.<index>", with a ".tmp" suffix for the dirty copies
    public CacheEditor(DiskCache diskLruCache, String string) {
        this.cache = diskLruCache;
        this.key = string;
        int count = diskLruCache.valueCount;
        File file = diskLruCache.directory;
        this.lengths = new long[count];
        this.cleanFiles = new File[count];
        this.dirtyFiles = new File[count];
        StringBuilder stringBuilder = new StringBuilder(string);
        stringBuilder.append('.');
        // Marks where the index starts, so setLength can reset the builder to "<key>." on each
        // pass; for key "abc" and two values this gives abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
        int prefixLength = stringBuilder.length();
        int i = 0;
        while (i < count) {
            File[] fileArray = this.cleanFiles;
            stringBuilder.append(i);
            fileArray[i] = new File(file, stringBuilder.toString());
            stringBuilder.append(".tmp");
            fileArray = this.dirtyFiles;
            fileArray[i] = new File(file, stringBuilder.toString());
            stringBuilder.setLength(prefixLength);
            ++i;
        }
    }

    /**
     * Writes each length after a space, so lengths {12, 0} give " 12 0" and zero slots give an
     * empty string.
     */
    public final String formatLengths() {
        StringBuilder stringBuilder = new StringBuilder();
        long[] lengths = this.lengths;
        int count = lengths.length;
        int i = 0;
        while (i < count) {
            long length = lengths[i];
            stringBuilder.append(' ');
            stringBuilder.append(length);
            ++i;
        }
        return stringBuilder.toString();
    }
}
