/*
 * Immutable record of a finished Cronet request. The constructor stores the URL, annotations,
 * metrics, finish reason, response info and exception. The getters return these as stored, except
 * annotations, which fall back to an empty list when null. The class is abstract, so subclasses
 * supply the members it leaves out.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public abstract class RequestFinishedInfoImpl extends RequestFinishedInfo {

    public final String url;
    public final Collection annotations;
    public final RequestMetrics metrics;
    public final int finishedReason;
    /**
     * May be null; getResponseInfo returns it as given.
     */
    public final UrlResponseInfo responseInfo;
    /**
     * May be null; getException returns it unchanged.
     */
    public final CronetException exception;

    public RequestFinishedInfoImpl(String url, Collection annotations, RequestMetrics metrics, int finishedReason, UrlResponseInfo info, CronetException exception) {
        this.url = url;
        this.annotations = annotations;
        this.metrics = metrics;
        this.finishedReason = finishedReason;
        this.responseInfo = info;
        this.exception = exception;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final Collection getAnnotations() {
        Collection collection = this.annotations;
        // Collections.EMPTY_LIST is shared and immutable, so callers cannot add to the fallback
        // list.
        return collection == null ? Collections.EMPTY_LIST : collection;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final CronetException getException() {
        return this.exception;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final int getFinishedReason() {
        return this.finishedReason;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final UrlResponseInfo getResponseInfo() {
        return this.responseInfo;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final String getUrl() {
        return this.url;
    }
}
