/*
 * Formats log messages with the thread id and the calling class and method, found by walking the
 * stack past this class's frames. e writes the result at error level under the Volley tag. DEBUG
 * is read once at class load from Log.isLoggable at VERBOSE.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public abstract class VolleyLog {
    public static final boolean DEBUG;
    public static final String TAG = VolleyLog.class.getName();

    public static void e(String format, Object... args) {

        Log.e("Volley", buildMessage(format, args));
    }

    public static void d(String format, Object... args) {
        if (DEBUG) {
            // Only the message is built; nothing is written to the log.
            buildMessage(format, args);
        }
    }

    public static String buildMessage(String format, Object... args) {
        String msg = String.format(Locale.US, format, args);
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Index 0 is buildMessage itself and index 1 its caller, so the search starts at 2 and
        // skips any further VolleyLog frames. A class name such as a.b.Outer$Inner is cut to
        // Inner.
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(TAG)) {
                String clazz = trace[i].getClassName();
                clazz = clazz.substring(clazz.lastIndexOf('.') + 1);
                clazz = clazz.substring(clazz.lastIndexOf('$') + 1);
                caller = clazz + "." + trace[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }

    static {
        boolean loggable = false;
        if (Log.isLoggable("Volley", Log.VERBOSE)) {
            loggable = true;
        }
        DEBUG = loggable;
    }
}
