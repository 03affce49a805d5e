/*
 * Runnable that carries a Crashlytics core, a message and a tag, and on run passes all three to
 * one of two static CrashlyticsCore methods.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsRunnable implements Runnable {
    public final int kind;
    public final CrashlyticsCore core;
    public final String message;
    public final String tag;

    public CrashlyticsRunnable(CrashlyticsCore core, String message, String tag, int kind) {
        this.kind = kind;
        this.core = core;
        this.message = message;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // A kind of 0 selects g; every other value, including negatives, goes to k.
        switch (kind) {
            case 0:
                CrashlyticsCore.g(core, message, tag);
                return;
            default:
                CrashlyticsCore.k(core, message, tag);
                return;
        }
    }
}
