/*
 * Continuation whose shouldRetry returns true at once for an ExpectedException and otherwise
 * returns whatever handleFailure decides.
 */
package unnamed;

public final class NetworkErrorHandler
extends AbstractContinuation {
    @Override
    public final boolean shouldRetry(Throwable throwable) {
        if (throwable instanceof ExpectedException) {
            return true;
        }
        return handleFailure(throwable);
    }

    public NetworkErrorHandler(AwaitScope awaitScope, ContextChain contextChain) {
        super(awaitScope, contextChain);
    }
}
