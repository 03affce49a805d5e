/*
 * A Continuation with two shared instances chosen by state. COMPLETED (state 0) throws
 * IllegalStateException from getContext and resumeWith and uses that message as its text. ACTIVE,
 * like any nonzero state, reports EmptyCoroutineContext and ignores every result it is resumed
 * with.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation COMPLETED = new EmptyContinuation(0);
    public static final EmptyContinuation ACTIVE = new EmptyContinuation(1);

    public final int state;

    public EmptyContinuation(int state) {
        this.state = state;
    }

    private final void consume(Object object) {

    }

    @Override
    public final CoroutineContext getContext() {
        switch (state) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            default: {
                return EmptyCoroutineContext.INSTANCE;
            }
        }
    }

    @Override
    public final void resumeWith(Object object) {
        switch (state) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            default: {
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (state) {
            case 0: {
                return "This continuation is already complete";
            }
            default: {
                // Falls back to the default Object text of class name and hash.
                return super.toString();
            }
        }
    }
}
