package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

/**
 * Stand-in for the Reprint fingerprint library's shared state (its decompiled singleton), which no
 * package registry serves. No fingerprint provider is registered here, as on a device without a
 * fingerprint sensor, so callers hide the fingerprint icon and keep to the passcode.
 */
public final class FingerprintHolder {
    public static final FingerprintHolder INSTANCE = new FingerprintHolder();

    /** Application context kept by initialize; read for the failure messages. */
    public Context context;
    /** The registered provider (a FingerprintHelper), or null when there is none. */
    public Object provider;
    /** Signal of the running authentication, so it can be cancelled. */
    public CancellationSignal cancellationSignal;

    private FingerprintHolder() {
    }

    /** Keeps the application context. No provider is registered: there is no sensor to use. */
    public static void initialize(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }
}
