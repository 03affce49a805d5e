/*
 * Turns engine, builder and per-request traffic data into flat integer-coded fields and hands each
 * set to CronetEventWriter, inside a named trace section that is closed on both the normal and the
 * throwing path. Engine and traffic logging catch any Exception, so a bad value only drops that
 * event, while builder logging lets exceptions reach its caller. Traffic reports share a time gate
 * in rateLimit; reports turned away are counted in pendingReports, and that count rides along on
 * the next report that is written. nextRandomId supplies random ids that are never 0 or -1.
 */
package unnamed;

import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CronetLoggerImpl extends CronetLoggerBase {
    /**
     * Traffic reports dropped by the gate or by a failed write and not yet passed to
     * CronetEventWriter; the next report that gets through reads and zeroes it in one atomic step.
     */
    public final AtomicInteger pendingReports = new AtomicInteger();
    /**
     * Window start and pass count for writeCronetTrafficReported, read and updated only while
     * holding its lock.
     */
    public final ThrottleState rateLimit = new ThrottleState();

    @Override
    public final void writeCronetEngineCreation(long j, CronetEngineParams cronetEngineParams, RequestSizeBuckets requestSizeBuckets) {
        try {
            // The section opened here is closed by one of the Trace.endSection calls below,
            // whether the body returns or throws; a failure in that cleanup is attached as
            // suppressed to the original throwable.
            TraceSections.beginSection("CronetLoggerImpl#writeCronetEngineCreation");
            try {
                FlagsReader flagsReader = new FlagsReader(cronetEngineParams.experimentalOptions);
                int i = requestSizeBuckets.requestHeader;
                int i2 = requestSizeBuckets.requestBody;
                int i3 = requestSizeBuckets.responseHeader;
                int i4 = requestSizeBuckets.responseBody;
                boolean z = cronetEngineParams.enableBrotli;
                boolean z2 = cronetEngineParams.enableQuic;
                int i5 = cronetEngineParams.httpCacheMode;
                // Shifts the cache mode up by one, so 0..3 become 1..4; any other value throws,
                // the outer catch swallows it, and no engine-creation event is written.
                if (i5 == 0) {
                    i5 = 1;
                } else if (i5 == 1) {
                    i5 = 2;
                } else if (i5 == 2) {
                    i5 = 3;
                } else if (i5 == 3) {
                    i5 = 4;
                } else {
                    throw new IllegalArgumentException("Expected httpCacheMode to range from 0 to 3");
                }
                boolean enableSdch = cronetEngineParams.enableSdch;
                boolean enableHttp2 = cronetEngineParams.enableHttp2;
                boolean enableNetworkQuality = cronetEngineParams.enableNetworkQuality;
                String optionsString = flagsReader.getOptionsString();
                // Boolean flags are read with a null default and passed through Prefs.valueOrFalse
                // and AnimationUtils2.toInt; integer flags get -1 when the option is absent.
                int storeServerConfigs = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "store_server_configs_in_properties", null, Boolean.class)));
                int maxServerConfigs = (Integer) flagsReader.getFlag("QUIC", "max_server_configs_stored_in_properties", -1, Integer.class);
                int idleConnectionTimeout = (Integer) flagsReader.getFlag("QUIC", "idle_connection_timeout_seconds", -1, Integer.class);
                int goawaySessions = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "goaway_sessions_on_ip_change", null, Boolean.class)));
                int closeSessions = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "close_sessions_on_ip_change", null, Boolean.class)));
                int migrateSessions = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "migrate_sessions_on_network_change_v2", null, Boolean.class)));
                int migrateSessionsEarly = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "migrate_sessions_early_v2", null, Boolean.class)));
                int disableBidirectionalStreams = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "disable_bidirectional_streams", null, Boolean.class)));
                int maxTimeBeforeHandshake = (Integer) flagsReader.getFlag("QUIC", "max_time_before_crypto_handshake_seconds", -1, Integer.class);
                int maxIdleTimeBeforeHandshake = (Integer) flagsReader.getFlag("QUIC", "max_idle_time_before_crypto_handshake_seconds", -1, Integer.class);
                int socketRecvOptimization = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("QUIC", "enable_socket_recv_optimization", null, Boolean.class)));
                int asyncDns = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("AsyncDNS", "enable", null, Boolean.class)));
                int staleDns = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("StaleDNS", "enable", null, Boolean.class)));
                int staleDnsDelay = (Integer) flagsReader.getFlag("StaleDNS", "delay_ms", -1, Integer.class);
                int staleDnsMaxExpiredTime = (Integer) flagsReader.getFlag("StaleDNS", "max_expired_time_ms", -1, Integer.class);
                int staleDnsMaxUses = (Integer) flagsReader.getFlag("StaleDNS", "max_stale_uses", -1, Integer.class);
                int staleDnsAllowOtherNetwork = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("StaleDNS", "allow_other_network", null, Boolean.class)));
                int staleDnsPersistToDisk = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("StaleDNS", "persist_to_disk", null, Boolean.class)));
                int staleDnsPersistDelay = (Integer) flagsReader.getFlag("StaleDNS", "persist_delay_ms", -1, Integer.class);
                int staleDnsOnNameNotResolved = AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) flagsReader.getFlag("StaleDNS", "use_stale_on_name_not_resolved", null, Boolean.class)));
                // this option is read from the top level of the options, not from a section
                JSONObject json = flagsReader.json;
                Object disableIpv6OnWifi;
                // An empty options object skips the lookup; a missing key (JSONObject.get throws
                // JSONException) or a non-Boolean value (ClassCastException) also leaves null,
                // which goes through Prefs.valueOrFalse in the write below.
                if (json.length() != 0) {
                    try {
                        disableIpv6OnWifi = Boolean.class.cast(json.get("disable_ipv6_on_wifi"));
                    } catch (JSONException | ClassCastException e) {
                        if (Log.isLoggable("a00", 2)) {
                            e.getMessage();
                        }
                        disableIpv6OnWifi = null;
                    }
                } else {
                    disableIpv6OnWifi = null;
                }
                // Engine id, the four size values, cache mode, feature switches, the raw options
                // string, every parsed flag, the storage quota and the calling process uid are
                // written as one event.
                CronetEventWriter.writeEngineCreation(j, i, i2, i3, i4, 3, z, z2, i5, enableSdch, enableHttp2, enableNetworkQuality, optionsString, storeServerConfigs, maxServerConfigs, idleConnectionTimeout, goawaySessions, closeSessions, migrateSessions, migrateSessionsEarly, disableBidirectionalStreams, maxTimeBeforeHandshake, maxIdleTimeBeforeHandshake, socketRecvOptimization, asyncDns, staleDns, staleDnsDelay, staleDnsMaxExpiredTime, staleDnsMaxUses, staleDnsAllowOtherNetwork, staleDnsPersistToDisk, staleDnsPersistDelay, staleDnsOnNameNotResolved, AnimationUtils2.toInt(Prefs.valueOrFalse((Boolean) disableIpv6OnWifi)), cronetEngineParams.storageQuota, android.os.Process.myUid());
            } catch (Throwable a) {
                try {
                    Trace.endSection();
                } catch (Throwable th) {
                    a.addSuppressed(th);
                }
                throw a;
            }
            Trace.endSection();
        } catch (Exception e) {
            if (Log.isLoggable("fq", 3)) {
                e.getMessage();
            }
        }
    }

    @Override
    public final void writeCronetTrafficReported(long j, TrafficReport trafficReport) {
        ThrottleState throttleState = this.rateLimit;
        boolean throttled = false;
        // If at least 1000 ms have passed since lastTime, a new window starts with count 1 and
        // this report passes; inside a window a report passes only while count is below 1, and
        // each reset sets count to 1, so after a reset only that one report per second is written.
        // Example: reports 0, 400 and 1200 ms after a window start give pass, drop, pass.
        // elapsedRealtime is monotonic, so wall-clock changes do not move the window.
        synchronized (throttleState.lock) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (throttleState.lastTime + 1000 <= elapsedRealtime) {
                throttleState.count = 1;
                throttleState.lastTime = elapsedRealtime;
            } else if (throttleState.count < 1) {
                throttleState.count++;
            } else {
                throttled = true;
            }
        }
        if (throttled) {
            // the dropped report is counted with the next one that is written
            this.pendingReports.incrementAndGet();
            return;
        }
        // Takes every dropped report counted so far and resets the counter in one step; this count
        // is written with the event as andSet.
        int andSet = this.pendingReports.getAndSet(0);
        try {
            TraceSections.beginSection("CronetLoggerImpl#writeCronetTrafficReported");
            try {
                long requestHeaderSize = trafficReport.requestHeaderSize;
                // If Checks.checkNonNegative throws on a negative size, the Exception reaches the
                // outer catch, which puts andSet back.
                Checks.checkNonNegative(requestHeaderSize, "Request header size is negative");
                double requestHeaderKB = requestHeaderSize / 1024.0d;
                int i;
                // Header sizes in KB map to buckets 1 to 6 through the 0–1, 1–10, 10–25, 25–50 and
                // 50–100 ranges, with 6 for a value matched by none of them; where a boundary
                // value lands depends on Checks.inRange.
                if (Checks.inRange(0, 1, requestHeaderKB)) {
                    i = 1;
                } else if (Checks.inRange(1, 10, requestHeaderKB)) {
                    i = 2;
                } else if (Checks.inRange(10, 25, requestHeaderKB)) {
                    i = 3;
                } else if (Checks.inRange(25, 50, requestHeaderKB)) {
                    i = 4;
                } else {
                    i = Checks.inRange(50, 100, requestHeaderKB) ? 5 : 6;
                }
                long requestBodySize = trafficReport.requestBodySize;
                Checks.checkNonNegative(requestBodySize, "Request body size is negative");
                double requestBodyKB = requestBodySize / 1024.0d;
                int i2;
                // Body sizes use buckets 1 to 8: exactly 0 bytes is 1, anything above 0 and under
                // 10 KB is 2 (5120 bytes is 5.0 KB, so 2), then the 10–50, 50–200, 200–500,
                // 500–1000 and 1000–5000 KB ranges give 3 to 7 and the rest 8.
                if (requestBodyKB == 0.0d) {
                    i2 = 1;
                } else if (requestBodyKB > 0.0d && requestBodyKB < 10.0d) {
                    i2 = 2;
                } else if (Checks.inRange(10, 50, requestBodyKB)) {
                    i2 = 3;
                } else if (Checks.inRange(50, 200, requestBodyKB)) {
                    i2 = 4;
                } else if (Checks.inRange(200, 500, requestBodyKB)) {
                    i2 = 5;
                } else if (Checks.inRange(500, 1000, requestBodyKB)) {
                    i2 = 6;
                } else if (Checks.inRange(1000, 5000, requestBodyKB)) {
                    i2 = 7;
                } else {
                    i2 = 8;
                }
                long responseHeaderSize = trafficReport.responseHeaderSize;
                Checks.checkNonNegative(responseHeaderSize, "Response header size is negative");
                double responseHeaderKB = responseHeaderSize / 1024.0d;
                int i3;
                // Same six header buckets, applied to the response header.
                if (Checks.inRange(0, 1, responseHeaderKB)) {
                    i3 = 1;
                } else if (Checks.inRange(1, 10, responseHeaderKB)) {
                    i3 = 2;
                } else if (Checks.inRange(10, 25, responseHeaderKB)) {
                    i3 = 3;
                } else if (Checks.inRange(25, 50, responseHeaderKB)) {
                    i3 = 4;
                } else {
                    i3 = Checks.inRange(50, 100, responseHeaderKB) ? 5 : 6;
                }
                long responseBodySize = trafficReport.responseBodySize;
                Checks.checkNonNegative(responseBodySize, "Response body size is negative");
                double responseBodyKB = responseBodySize / 1024.0d;
                int i4;
                // Same eight body buckets, applied to the response body.
                if (responseBodyKB == 0.0d) {
                    i4 = 1;
                } else if (responseBodyKB > 0.0d && responseBodyKB < 10.0d) {
                    i4 = 2;
                } else if (Checks.inRange(10, 50, responseBodyKB)) {
                    i4 = 3;
                } else if (Checks.inRange(50, 200, responseBodyKB)) {
                    i4 = 4;
                } else if (Checks.inRange(200, 500, responseBodyKB)) {
                    i4 = 5;
                } else if (Checks.inRange(500, 1000, responseBodyKB)) {
                    i4 = 6;
                } else if (Checks.inRange(1000, 5000, responseBodyKB)) {
                    i4 = 7;
                } else {
                    i4 = 8;
                }
                int statusCode = trafficReport.statusCode;
                String url = trafficReport.url;
                MessageDigest digest = DigestHolder2.digest;
                long urlHash = 0L;
                // The URL is reported only as a hash: the first eight bytes of its digest read as
                // a big-endian long. It stays 0 when no digest is available or the URL is null or
                // empty.
                if (digest != null && url != null && !url.isEmpty()) {
                    byte[] getBytes = url.getBytes(StandardCharsets.UTF_8);
                    if (getBytes != null && getBytes.length != 0) {
                        urlHash = ByteBuffer.wrap(digest.digest(getBytes)).getLong();
                    }
                }
                // Durations are narrowed to int milliseconds; values above Integer.MAX_VALUE
                // (about 24.8 days) wrap around.
                int millis = (int) trafficReport.requestTime.toMillis();
                int millis2 = (int) trafficReport.responseTime.toMillis();
                int requestStatus = AnimationUtils2.toInt(trafficReport.requestStatus);
                // Request status values 0, 1 and 2 become 1, 2 and 3; any other value becomes 0.
                int status = requestStatus != 0 ? requestStatus != 1 ? requestStatus != 2 ? 0 : 3 : 2 : 1;
                int networkQuality = trafficReport.networkQuality;
                int protocolHint = trafficReport.protocolHint;
                int networkType = trafficReport.networkType;
                Boolean notSet = Boolean.FALSE;
                int i5 = AnimationUtils2.toInt(Prefs.valueOrFalse(notSet));
                int i6 = AnimationUtils2.toInt(Prefs.valueOrFalse(trafficReport.cacheHit));
                int sessionIndex = trafficReport.sessionIndex;
                int i7 = AnimationUtils2.toInt(1);
                // andSet, the dropped-report count taken above, goes in the slot after the two
                // durations.
                CronetEventWriter.writeTrafficReport(j, i, i2, i3, i4, statusCode, urlHash, millis, millis2, andSet, status, networkQuality, protocolHint, networkType, i5, i6, sessionIndex, 0, i7 != 1 ? i7 != 2 ? 0 : 100 : 1, AnimationUtils2.toInt(Prefs.valueOrFalse(notSet)), trafficReport.requestId, 3);
            } catch (Throwable th) {
                try {
                    Trace.endSection();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            Trace.endSection();
        } catch (Exception e) {
            // The write failed, so the dropped-report count taken earlier is added back for the
            // next report to carry.
            this.pendingReports.addAndGet(andSet);
            if (Log.isLoggable("fq", 3)) {
                e.getMessage();
            }
        }
    }

    /**
     * nextLong draws from Long.MIN_VALUE + 1 up to but not including Long.MAX_VALUE - 2, and
     * values from -1 upward are moved up by 2, so -1 becomes 1 and 0 becomes 2. Results lie in
     * MIN+1..-2 or 1..MAX-1, never 0, -1, Long.MIN_VALUE or Long.MAX_VALUE; the shift cannot
     * overflow and keeps each possible result equally likely.
     */
    @Override
    public final long nextRandomId() {
        long nextLong = ThreadLocalRandom.current().nextLong(Long.MIN_VALUE + 1, Long.MAX_VALUE - 2);
        if (nextLong >= -1) {
            nextLong += 2;
        }
        return nextLong;
    }

    @Override
    public final void logCronetEngineBuilderInitializedInfo(CronetBuilderInfo cronetBuilderInfo) {
        // Unlike the other two writers, this method has no catch for Exception: after the trace
        // section is closed, any throwable reaches the caller.
        TraceSections.beginSection("CronetLoggerImpl#logCronetEngineBuilderInitializedInfo");
        try {
            long engineId = cronetBuilderInfo.engineId;
            int modeFlag = AnimationUtils2.toInt(cronetBuilderInfo.modeFlag);
            // Mode flag values 0 and 1 become 1 and 2; anything else becomes 0.
            int mode = modeFlag != 0 ? modeFlag != 1 ? 0 : 2 : 1;
            int threadCount = cronetBuilderInfo.threadCount;
            // Cache mode ordinals 1 to 4 keep their value; ordinal 0 and any higher ordinal become
            // 0.
            int ordinal = cronetBuilderInfo.cacheMode.ordinal();
            int cacheMode;
            if (ordinal == 1) {
                cacheMode = 1;
            } else if (ordinal == 2) {
                cacheMode = 2;
            } else if (ordinal == 3) {
                cacheMode = 3;
            } else if (ordinal == 4) {
                cacheMode = 4;
            } else {
                cacheMode = 0;
            }
            int enableValue = AnimationUtils2.toInt(Prefs.valueOrFalse(cronetBuilderInfo.enableValue));
            RequestSizeBuckets requestSizes = cronetBuilderInfo.requestSizes;
            int requestHeader = requestSizes.requestHeader;
            int requestBody = requestSizes.requestBody;
            int responseHeader = requestSizes.responseHeader;
            int responseBody = requestSizes.responseBody;
            RequestSizeBuckets responseSizes = cronetBuilderInfo.responseSizes;
            // When responseSizes is null, all four of its slots are written as -1; requestSizes,
            // by contrast, is read directly and must not be null.
            CronetEventWriter.writeBuilderInfo(engineId, mode, threadCount, cacheMode, enableValue, requestHeader, requestBody, responseHeader, responseBody, responseSizes == null ? -1 : responseSizes.requestHeader, responseSizes == null ? -1 : responseSizes.requestBody, responseSizes == null ? -1 : responseSizes.responseHeader, responseSizes != null ? responseSizes.responseBody : -1, cronetBuilderInfo.extra);
        } catch (Throwable th) {
            try {
                Trace.endSection();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Trace.endSection();
    }

    public CronetLoggerImpl() {
        super(8);
    }
}
