/*
 * Holds two content URIs, each pointing at the state path of a different provider authority, and
 * builds them once when the class loads.
 */
package unnamed;

import android.net.Uri;

import java.util.UUID;

public abstract class PebbleContract {

    public static final Uri STATE_URI;

    public static final Uri BASALT_STATE_URI;

    static {
        UUID.fromString("4dab81a6-d2fc-458a-992c-7a1f3b96a970");
        UUID.fromString("cf1e816a-9db0-4511-bbb8-f60c48ca8fac");
        STATE_URI = Uri.parse("content://com.getpebble.android.provider/state");
        BASALT_STATE_URI = Uri.parse("content://com.getpebble.android.provider.basalt/state");
    }
}
