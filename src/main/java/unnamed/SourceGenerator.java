/*
 * Loads data for one request from its source, writing it to the disk cache where possible.
 * isCancelled acts as the step method: it first handles any pending dataToLoad through
 * fetchAndCache, then lets an existing DataCacheGenerator continue. Failing that, it walks
 * helper.getLoadData() from loadIndex and starts the first fetcher that qualifies. Results reach
 * callback either directly or through the DataCacheGenerator built over the source key.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class SourceGenerator implements Cancelable, FetchCallback {
    public final FetcherReadyCallback callback;
    public volatile DataCacheGenerator fetcher;
    public volatile Object dataToLoad;
    /**
     * Index of the next LoadData to try; it only grows, so each entry is tried at most once per
     * generator.
     */
    public volatile int loadIndex;
    public volatile LoadData loadData;
    public volatile DataCacheKey originalKey;
    public final DecodeHelper helper;

    public SourceGenerator(DecodeHelper decodeHelper, FetcherReadyCallback fetcherReadyCallback) {
        this.helper = decodeHelper;
        this.callback = fetcherReadyCallback;
    }

    @Override
    public final void onDataFetched(CacheKey sourceKey, Object data, DataFetcher dataFetcher, DataSource dataSource, CacheKey attemptedKey) {
        // Relays to callback with the data source of the active loadData's fetcher, so loadData
        // must still be set.
        this.callback.onDataFetcherReady(sourceKey, data, dataFetcher, this.loadData.fetcher.getDataSource(), sourceKey);
    }

    @Override
    public final void onLoadFailed(CacheKey cacheKey, Exception exception, DataFetcher dataFetcher, DataSource dataSource) {
        this.callback.onDataFetcherFailed(cacheKey, exception, dataFetcher, this.loadData.fetcher.getDataSource());
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so a clear between the null check and the call cannot
        // cause a NullPointerException.
        LoadData loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    /**
     * Returns true when the data went into the disk cache and a DataCacheGenerator now stands
     * ready, and false when the data went straight to the callback. Exceptions propagate after the
     * finally block.
     */
    public final boolean fetchAndCache(Object obj) throws IOException {
        int logTimeUnit = LogTime.unit;
        SystemClock.elapsedRealtimeNanos();
        // Once the data is handed to the callback, the callback owns the fetcher's cleanup.
        boolean handedOff = false;
        try {
            DataRewinder rewinder = this.helper.glideContext.getRegistry().getRewriter(obj);
            Object data = rewinder.rewindAndGet();
            Encoder encoder = this.helper.getSourceEncoder(data);
            BillingSession billingSession = new BillingSession(encoder, data, this.helper.options, 7, false);
            DataCacheKey dataCacheKey = new DataCacheKey(this.loadData.sourceKey, this.helper.signature);
            DiskCache diskCache = this.helper.diskCacheProvider.getDiskCache();
            diskCache.put(dataCacheKey, billingSession);
            if (Log.isLoggable("SourceGenerator", 2)) {
                dataCacheKey.toString();
                obj.toString();
                encoder.toString();
                SystemClock.elapsedRealtimeNanos();
            }
            // A null read-back means the entry was not stored, so the data is passed on uncached.
            if (diskCache.get(dataCacheKey) != null) {
                this.originalKey = dataCacheKey;
                this.fetcher = new DataCacheGenerator(Collections.singletonList(this.loadData.sourceKey), this.helper, this);
                return true;
            }
            if (Log.isLoggable("SourceGenerator", 3)) {
                Objects.toString(this.originalKey);
                obj.toString();
            }
            handedOff = true;
            // Rewinds again because writing the cache entry read through the data.
            this.callback.onDataFetcherReady(this.loadData.sourceKey, rewinder.rewindAndGet(), this.loadData.fetcher, this.loadData.fetcher.getDataSource(), this.loadData.sourceKey);
            return false;
        } finally {
            // Covers the cache path and every exception, since handedOff is set only just before
            // the callback call.
            if (!handedOff) {
                this.loadData.fetcher.cleanup();
            }
        }
    }

    @Override
    public final boolean isCancelled() {
        Object obj = this.dataToLoad;
        if (obj != null) {
            // Cleared first, so pending data is handled once even if fetchAndCache throws.
            this.dataToLoad = null;
            try {
                if (!fetchAndCache(obj)) {
                    return true;
                }
            } catch (IOException e) {
                Log.isLoggable("SourceGenerator", 3);
            }
        }
        if (this.fetcher == null || !this.fetcher.startNext()) {
            this.fetcher = null;
            this.loadData = null;
            boolean started = false;
            while (!started && this.loadIndex < this.helper.getLoadData().size()) {
                this.loadData = (LoadData) this.helper.getLoadData().get(this.loadIndex++);
                // An entry qualifies if its data source may be disk-cached or the helper has a
                // load path for its data class.
                if (this.loadData != null && (this.helper.diskCacheStrategy.isDataCacheable(this.loadData.fetcher.getDataSource()) || this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null)) {
                    LoadData loadData = this.loadData;
                    this.loadData.fetcher.loadData(this.helper.priority, new DispatchHandler(2, this, loadData));
                    started = true;
                }
            }
            return started;
        }
        return true;
    }
}
