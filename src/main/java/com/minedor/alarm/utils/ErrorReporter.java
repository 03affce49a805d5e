/*
 * Acts as an uncaught-exception handler that logs the full stack trace through the app's debug log
 * and then passes the exception on to the handler that was the default when it was constructed.
 */
package com.minedor.alarm.utils;

import com.minedor.alarm.MainApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultUEH;

    public ErrorReporter() {
        // Captures whatever default handler exists at construction, so this object must be created
        // before it is installed as the default; otherwise it would forward to itself.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            String stacktrace = result.toString();
            printWriter.close();
			MainApplication.logDebug("ERROR: "+stacktrace);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // In finally, so the previous handler still runs even when building or logging the
            // trace fails.
            defaultUEH.uncaughtException(t, e);
        }
    }
}
