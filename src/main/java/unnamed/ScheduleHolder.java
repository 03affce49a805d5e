/*
 * Holds a counter and a cache whose callback receives this holder, on behalf of its
 * LazyDiskCacheProvider owner.
 */
package unnamed;

public final class ScheduleHolder {
    public int count;
    public final Context3 cache = CacheFactory.create(150, new ScheduleCallback(this));
    public final LazyDiskCacheProvider owner;

    public ScheduleHolder(LazyDiskCacheProvider owner) {
        this.owner = owner;
    }
}
