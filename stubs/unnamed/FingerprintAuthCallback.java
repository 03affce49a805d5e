package unnamed;

import android.os.CancellationSignal;

/**
 * Stand-in for the Reprint fingerprint library's restarting listener, which no package registry
 * serves. A timeout starts the authentication again while retries are left; every other outcome
 * goes to the wrapped callback.
 */
public final class FingerprintAuthCallback implements ResultCallback3 {
    public final ResultCallback3 callback;
    public final int retries;
    public final int kind;

    public FingerprintAuthCallback(ResultCallback3 callback, int retries, int kind) {
        this.callback = callback;
        this.retries = retries;
        this.kind = kind;
    }

    @Override
    public void onFailure(FingerprintError error, boolean isFinal, CharSequence message, int code, int extraCode) {
        FingerprintHolder holder = FingerprintHolder.INSTANCE;
        CancellationSignal signal = holder.cancellationSignal;
        if (error == FingerprintError.TIMEOUT && retries > 0 && holder.provider != null && signal != null) {
            ((FingerprintHelper) holder.provider).authenticate(signal, new FingerprintAuthCallback(callback, retries - 1, kind), true);
            return;
        }
        callback.onFailure(error, isFinal, message, code, extraCode);
    }

    @Override
    public void onSuccess(int result) {
        callback.onSuccess(result);
    }
}
