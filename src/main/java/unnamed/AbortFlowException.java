package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Stackless cancellation used to stop a flow once no more elements are needed.
 */
public final class AbortFlowException extends CancellationException {

    public final transient Object emitter;

    public AbortFlowException(final EventSubscriber emitter) {
        super("Flow was aborted, no more elements needed");
        this.emitter = emitter;
    }

    /**
     * Skipping the stack walk keeps this cheap to throw, since it marks a normal stop rather than
     * an error.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
