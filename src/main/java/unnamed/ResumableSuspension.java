/*
 * A continuation whose decision field is read and compare-and-swapped through Unsafe, so the
 * change away from 0 is atomic even when threads race; a decision other than 0 or 1 makes resume
 * report "Already resumed".
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumableSuspension extends AbstractContinuation {

    private volatile int _decision$volatile;

    public static final long decisionOffset;

    static {
        try {
            // The field offset is computed once at class load and lets Unsafe address the volatile
            // field directly.
            decisionOffset = UnsafeHolder.UNSAFE.objectFieldOffset(
                    ResumableSuspension.class.getDeclaredField("_decision$volatile")
            );
        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    /**
     * Casting to the type parameter lets a checked exception escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    @Override
    public final void resumeWith(Object result) {
        resume(result);
    }

    // Moves the decision from 0 to 2; a decision of 1 dispatches the result instead
    @Override
    public final void resume(Object result) {
        Unsafe unsafe;
        int decision;
        // A failed swap means the decision changed after it was read; the loop rereads and acts on
        // the new value.
        do {
            unsafe = UnsafeHolder.UNSAFE;
            decision = unsafe.getIntVolatile(
                    this, decisionOffset);
            if (decision != 0) {
                if (decision == 1) {
                    ContinuationResumer.dispatch(Outcome.outcomeOf(this.delegate),
                            ResultWrapper.wrapResult(result));
                    return;
                } else {
                    ExceptionAndCodecHelper.throwIllegalStateMessage(
                            "Already resumed");
                    return;
                }
            }
        } while (!unsafe.compareAndSwapInt(
                this, decisionOffset, 0, 2));
    }

    public ResumableSuspension(AwaitScope previous, ContextChain next) {
        super(previous, next);
    }
}
