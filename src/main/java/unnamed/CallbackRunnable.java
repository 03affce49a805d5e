/*
 * Delivers one final callback of a URL request on whatever thread runs it: kind 0 reports
 * cancellation and any other kind reports success. An exception thrown by the user callback is
 * logged instead of propagated. Either way the wrapper is then finished and the engine's
 * active-request counter is decremented.
 */
package unnamed;

import org.chromium.net.UrlResponseInfo;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CallbackWrapper wrapper;
    public final UrlResponseInfo info;

    public CallbackRunnable(CallbackWrapper callbackWrapper, UrlResponseInfo urlResponseInfo, int i) {
        this.kind = i;
        this.wrapper = callbackWrapper;
        this.info = urlResponseInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CallbackWrapper callbackWrapper = this.wrapper;
        switch (this.kind) {
            case 0: {
                RequestImpl requestImpl = callbackWrapper.request;
                try {
                    callbackWrapper.callback.onCanceled(requestImpl, this.info);
                } catch (Exception e) {
                    requestImpl.logError("onCanceled", e);
                }
                // These two steps also run after a callback throws, because the exception is
                // caught above; skipping them would leave the request counted as active.
                callbackWrapper.finish();
                requestImpl.engine.activeCount.decrementAndGet();
                return;
            }
            default: {
                RequestImpl requestImpl2 = callbackWrapper.request;
                try {
                    callbackWrapper.callback.onSucceeded(requestImpl2, this.info);
                } catch (Exception e2) {
                    requestImpl2.logError("onSucceded", e2);
                }
                callbackWrapper.finish();
                requestImpl2.engine.activeCount.decrementAndGet();
                return;
            }
        }
    }
}
