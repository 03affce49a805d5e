/*
 * Pairs an EntryCache built with the argument 4 with a RequestData made from the given Context3;
 * both are fixed once constructed.
 */
package unnamed;

public final class CacheHolder {
    public final EntryCache cache;
    public final RequestData store;

    public CacheHolder(Context3 context3) {
        RequestData requestData = new RequestData(context3);
        this.cache = new EntryCache(4);
        this.store = requestData;
    }
}
