/*
 * Static initialization fixes DEBUG_LEVEL at 0, builds a synthetic stack frame named after
 * ResultWrapper, and resolves two class names through getCanonicalName. Each name lookup captures
 * a thrown failure as a ResultFailure, and ResultChecks.failureOf then decides between the
 * looked-up name and the fixed string.
 */
package unnamed;

public abstract class CoroutineDebugSetup {
    public static final int DEBUG_LEVEL;

    // Resolves the class names used for stack trace recovery, falling back to the known names
    static {
        DEBUG_LEVEL = 0;
        Throwable exception = new Exception();
        String simpleName = ResultWrapper.class.getSimpleName();
        // Element 0 of a freshly created exception is the frame of this static initializer, so the
        // synthetic frame reuses this file's name and line number.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = ContinuationProbe.class.getCanonicalName();
        } catch (Throwable failure) {
            // Wrapping the failure instead of rethrowing keeps class loading going, and makes
            // failureOf return non-null in the choice below.
            canonicalName = new ResultFailure(failure);
        }
        String baseContinuationImplName = (String) (ResultChecks.failureOf(canonicalName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object bootCanonicalName;
        try {
            bootCanonicalName = CoroutineDebugSetup.class.getCanonicalName();
        } catch (Throwable failure) {
            bootCanonicalName = new ResultFailure(failure);
        }
        String bootClassName = (String) (ResultChecks.failureOf(bootCanonicalName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : bootCanonicalName);
    }
}
