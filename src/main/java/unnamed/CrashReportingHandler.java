/*
 * Reports an uncaught exception to the ah3 reporter, then passes it on to the handler it wraps, if
 * there is one. A failure inside the reporter does not stop that hand-off.
 */
package unnamed;

import ads_mobile_sdk.ah3;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final ah3 reporter;

    public CrashReportingHandler(ah3 reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        ah3 reporter = this.reporter;
        reporter.getClass();
        // If reporting throws, the catch swallows it, so the wrapped handler still gets the
        // original crash.
        try {
            throwable.getClass();
            reporter.a(throwable);
            // With no wrapped handler, the crash ends after reporting.
            if (uncaughtExceptionHandler == null) {
                return;
            }
        } catch (Throwable unused) {
            if (uncaughtExceptionHandler == null) {
                return;
            }
        }
        // Pass the crash on to the previously installed handler
        uncaughtExceptionHandler.uncaughtException(thread, throwable);
    }
}
