package unnamed;

import android.os.CancellationSignal;

/**
 * Stand-in for the Reprint fingerprint library's provider type, which no package registry serves.
 * FingerprintHolder registers none here, so nothing implements it.
 */
public interface FingerprintHelper {
    boolean isHardwareAvailable();

    boolean hasFingerprints();

    /** Starts an authentication; the outcome goes to callback until signal is cancelled. */
    void authenticate(CancellationSignal signal, ResultCallback3 callback, boolean restartOnTimeout);
}
