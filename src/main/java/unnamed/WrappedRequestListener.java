/*
 * Forwards Cronet request-finished callbacks to a wrapped listener, passing the delegate's
 * executor to the superclass and also returning it from getExecutor on each call.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.RequestFinishedInfo;

public final class WrappedRequestListener extends RequestFinishedInfo.Listener {
    public final RequestFinishedInfo.Listener delegate;

    public WrappedRequestListener(RequestFinishedInfo.Listener delegate) {
        super(delegate.getExecutor());
        this.delegate = delegate;
    }

    @Override public final Executor getExecutor() {
        return delegate.getExecutor();
    }

    @Override public final void onRequestFinished(RequestFinishedInfo requestListener) {
        delegate.onRequestFinished(requestListener);
    }
}
