/*
 * Receives a fetch result: onDataFetched gets the data with its fetcher, source and keys, and
 * onLoadFailed gets the exception.
 */
package unnamed;

public interface FetchCallback {

    void onLoadFailed(final CacheKey cacheKey, final Exception exception, final DataFetcher dataFetcher, final DataSource dataSource);

    void onDataFetched(final CacheKey sourceKey, final Object data, final DataFetcher dataFetcher, final DataSource dataSource, final CacheKey attemptedKey);
}
