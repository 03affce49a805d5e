/*
 * Lazily creates one shared value using double-checked locking on a volatile field. get asks the
 * wrapped supplier and rejects null. getDiskCache builds a disk cache in the app cache directory
 * and falls back to another cache when that directory cannot be used. Both methods write the same
 * field, so whichever runs first fixes the value the other returns.
 */
package unnamed;

import java.io.File;

public final class LazyDiskCacheProvider implements Supplier2
{
    public final Object factory;
    /**
     * Volatile so that a thread seeing a non-null value also sees the fully built object. Each
     * method reads it once outside the lock and again inside.
     */
    public volatile Object instance;
    
    public LazyDiskCacheProvider(final Object factory) {
        this.factory = factory;
    }
    
    public DiskCache getDiskCache() {
        if ((DiskCache)this.instance == null) {
            synchronized (this) {
                if ((DiskCache)this.instance == null) {
                    final File cacheDir = ((ConnectivityLoaderFactory)((AppCallbacks)this.factory).target).context.getCacheDir();
                    File file;
                    if (cacheDir == null) {
                        file = null;
                    }
                    else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    DiskCache instance;
                    // The directory counts as usable if it already exists as a directory or mkdirs
                    // creates it. A null cacheDir or a failed mkdirs leaves instance null.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        instance = new ReferenceCleaner(file);
                    }
                    else {
                        instance = null;
                    }
                    this.instance = instance;
                }
                // Falling back here means getDiskCache never returns null.
                if ((DiskCache)this.instance == null) {
                    this.instance = new CalendarImageSource(8);
                }
            }
        }
        return (DiskCache)this.instance;
    }
    
    @Override
    public Object get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    // The supplier runs under the lock, so each provider calls it at most once.
                    final Object value = ((Supplier2)this.factory).get();
                    eq.checkNotNull(value, "Argument must not be null");
                    this.instance = value;
                }
            }
        }
        return this.instance;
    }
}
