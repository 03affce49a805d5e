package unnamed;

import android.util.Log;

/**
 * Reports a misuse that the caller recovers from (it returns without doing its work).
 */
public final class Errors {

    private Errors() {
    }

    public static void report(String message) {
        Log.e("Errors", message);
    }
}
