/*
 * Reports a fingerprint outcome: a result code on success, or error details and a finality flag on
 * failure.
 */
package unnamed;

public interface ResultCallback3 {
    void onFailure(FingerprintError fingerprintError, boolean isFinal, CharSequence message, int code, int extraCode);

    void onSuccess(int result);
}
