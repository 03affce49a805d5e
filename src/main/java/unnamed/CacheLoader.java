/*
 * Abstract loader that turns a key into a value. Subclasses implement load, and the static
 * factories wrap a function, a mapper or an existing loader plus an executor.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

public abstract class CacheLoader {
    public abstract Object load(Object obj);

    public Map<Object, Object> loadAll(Iterable<Object> keys) throws Exception {
        // Bulk loading fails unless a subclass overrides loadAll.
        throw new UnsupportedLoadException();
    }

    public ListenableFuture reload(Object key, Object oldValue) throws Exception {
        // The getClass calls reject a null key or old value with a NullPointerException. The
        // reload then runs load synchronously and wraps its result in a completed future.
        key.getClass();
        oldValue.getClass();
        return CollectionUtils.immediateFuture(load(key));
    }

    public CacheLoader() {
    }

    public CacheLoader(int i) {
    }

    public static <V> CacheLoader from(ValueSupplier function) {
        return new DelegatingLoader(function);
    }

    public static <K, V> CacheLoader asyncReloading(CacheLoader loader, Executor executor) {
        loader.getClass();
        executor.getClass();
        return new AsyncReloadingLoader(loader, executor);
    }

    public static <K, V> CacheLoader from(Mapper mapper) {
        return new DelegatingLoader(mapper);
    }
}
