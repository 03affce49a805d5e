/*
 * Declares a channel contract: receive through an AwaitScope or by tryReceive, send, cancel with a
 * CancellationException and iterate; DEFAULT exposes the shared ChannelDefaults instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineChannel extends SuspendResultHandler {
    public static final ChannelDefaults DEFAULT = ChannelDefaults.instance;

    Object receive(AwaitScope awaitScope);

    void cancel(CancellationException cancellationException);

    Object send(SendContinuation continuation);

    Object tryReceive();

    ChannelElementIterator iterator();
}
