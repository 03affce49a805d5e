/*
 * Static one-line forwards to android.net.http BidirectionalStream.Builder setters, each applying
 * one option to the builder the caller passes in and returning nothing.
 */
package unnamed;

import android.net.http.BidirectionalStream;

public abstract class BidiStreamBuilderHelper
{
    public static void applyTrafficStatsUid(final BidirectionalStream.Builder builder, final int trafficStatsUid) {
        builder.setTrafficStatsUid(trafficStatsUid);
    }

    public static void applyPriority(final BidirectionalStream.Builder builder, final int priority) {
        builder.setPriority(priority);
    }

    public static void applyHeader(final BidirectionalStream.Builder builder, final String s, final String s2) {
        builder.addHeader(s, s2);
    }

    /**
     * When true, the request headers are held back until the stream's first flush instead of being
     * sent right away.
     */
    public static void applyDelayHeaders(final BidirectionalStream.Builder builder, final boolean delayRequestHeadersUntilFirstFlushEnabled) {
        builder.setDelayRequestHeadersUntilFirstFlushEnabled(delayRequestHeadersUntilFirstFlushEnabled);
    }

    public static void applyTrafficStatsTag(final BidirectionalStream.Builder builder, final int trafficStatsTag) {
        builder.setTrafficStatsTag(trafficStatsTag);
    }
}
