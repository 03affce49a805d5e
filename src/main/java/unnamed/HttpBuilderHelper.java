/*
 * Static helpers that each pass their arguments unchanged to one setter on an android.net.http
 * builder: BidirectionalStream.Builder, HttpEngine.Builder or UrlRequest.Builder. Engine helpers
 * set the user agent, storage path, cache, QUIC, HTTP/2, Brotli and public-key pinning. Request
 * helpers set the method, headers, priority, cache, traffic tag, executor policy, network binding
 * and upload provider. No state is kept, and the class is abstract, so calls go through the class
 * name.
 */
package unnamed;

import android.net.Network;
import android.net.http.BidirectionalStream;
import android.net.http.HttpEngine;
import android.net.http.UrlRequest;

import java.time.Instant;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class HttpBuilderHelper {
    public static void setBidiHttpMethod(BidirectionalStream.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    /**
     * The int is the engine's cache mode and the long its maximum size in bytes.
     */
    public static void setEngineHttpCache(HttpEngine.Builder builder, int i, long j) {
        builder.setEnableHttpCache(i, j);
    }

    /**
     * HttpEngine requires this storage directory to exist before disk caching is enabled.
     */
    public static void setEngineStoragePath(HttpEngine.Builder builder, String str) {
        builder.setStoragePath(str);
    }

    /**
     * Hints that the host speaks QUIC: the host name, then its port and the alternate port.
     */
    public static void addEngineQuicHint(HttpEngine.Builder builder, String str, int i, int i2) {
        builder.addQuicHint(str, i, i2);
    }

    /**
     * Pins the set of key hashes for the host; the flag extends the pins to subdomains, and they
     * lapse at the given instant.
     */
    public static void addEnginePublicKeyPins(HttpEngine.Builder builder, String str, Set set, boolean z, Instant instant) {
        builder.addPublicKeyPins(str, set, z, instant);
    }

    public static void setEngineBrotli(HttpEngine.Builder builder, boolean z) {
        builder.setEnableBrotli(z);
    }

    public static void setUrlRequestPriority(UrlRequest.Builder builder, int i) {
        builder.setPriority(i);
    }

    /**
     * The adapter supplies request body data, with its callbacks run on the given executor.
     */
    public static void setUrlRequestUploadProvider(UrlRequest.Builder builder, UploadProviderAdapter uploadProviderAdapter, Executor executor) {
        builder.setUploadDataProvider(uploadProviderAdapter, executor);
    }

    public static void bindUrlRequestToNetwork(UrlRequest.Builder builder, Network network) {
        builder.bindToNetwork(network);
    }

    public static void setUrlRequestHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void addUrlRequestHeader(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }

    public static void setUrlRequestCacheDisabled(UrlRequest.Builder builder, boolean z) {
        builder.setCacheDisabled(z);
    }

    public static void setEngineUserAgent(HttpEngine.Builder builder, String str) {
        builder.setUserAgent(str);
    }

    public static void setEngineQuic(HttpEngine.Builder builder, boolean z) {
        builder.setEnableQuic(z);
    }

    public static void setUrlRequestTrafficStatsTag(UrlRequest.Builder builder, int i) {
        builder.setTrafficStatsTag(i);
    }

    /**
     * Allows callbacks to run directly on the network thread instead of being posted to an
     * executor.
     */
    public static void setUrlRequestDirectExecutorAllowed(UrlRequest.Builder builder, boolean z) {
        builder.setDirectExecutorAllowed(z);
    }

    public static void setEngineHttp2(HttpEngine.Builder builder, boolean z) {
        builder.setEnableHttp2(z);
    }

    public static void setEnginePublicKeyPinningBypass(HttpEngine.Builder builder, boolean z) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(z);
    }
}
