/*
 * Static helpers that each build and throw one exception, so a caller can raise it with a single
 * call. Several assemble the message with a StringBuilder from the parts passed in.
 * throwCodedError, throwSdkException and throwSecurityException throw a checked exception, catch
 * it, and hand it to rethrowUnchecked, which lets it escape without a throws clause. None of the
 * methods returns normally.
 */
package unnamed;

import ads_mobile_sdk.bj1;

import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.internal.zzbsl;
import com.google.android.libraries.places.internal.zzbsm;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

public final class ThrowHelper {

    public static void throwProtoValidation(String msg) throws zzbsm {
        throw new zzbsm(msg);
    }

    public static void throwProtoError(String msg) throws zzhb {
        throw new zzhb(msg);
    }

    public static void throwProtocolException(String msg) throws zznn {
        throw new zznn(msg);
    }

    public static void throwInvalidWireType() throws zznm {
        throw new zznm("Protocol message tag had invalid wire type.");
    }

    public static void throwRetryableError() throws RetryException {
        throw new RetryException();
    }

    public static void throwInvalidWireTypeChecked() throws zzbsl {
        throw new zzbsl("Protocol message tag had invalid wire type.");
    }

    /**
     * length only sets the builder's starting capacity; the message is pattern followed by state,
     * so "state " and 3 give "state 3".
     */
    public static void throwStateError(int length, int state, Object pattern) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(pattern);
        sb.append(state);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The try exists so that the catch can pass the zzce to rethrowUnchecked, which throws it as
     * is.
     */
    public static void throwCodedError(int insnCount, int maxPad, Throwable throwable) {
        try {
            throw new zzce(insnCount, maxPad, throwable);
        } catch (Throwable throwable2) {
            throw ThrowHelper.rethrowUnchecked(throwable2);
        }
    }

    /**
     * String.valueOf lets a null stream print as "null"; the message ends with the result and a
     * second line calling the stream faulty.
     */
    public static void throwInvalidReadResult(int result, Object stream) {
        String streamName = String.valueOf(stream);
        StringBuilder sb = new StringBuilder(streamName);
        sb.append("#read(byte[]) returned invalid result: ");
        sb.append(result);
        sb.append("\nThe InputStream implementation is buggy.");
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The message is invertFlag followed by the number, so "wrote " and 12 give "wrote 12".
     */
    public static void throwIoError(int bytesWrittenLo, String invertFlag) throws IOException {
        StringBuilder sb = new StringBuilder(invertFlag);
        sb.append(bytesWrittenLo);
        throw new IOException(sb.toString());
    }

    public static void throwRemoteError(RemoteException cause) {
        throw new RuntimeRemoteException(cause);
    }

    /**
     * A null obj throws NullPointerException from toString instead.
     */
    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    /**
     * The header comes first and obj second, with a null obj appended as "null".
     */
    public static void throwIllegalArgument(Object obj, String header) {
        StringBuilder sb = new StringBuilder(header);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwRuntime(String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * The parts are appended with no separators: "id=", 7, ":", 2 and "!" give "id=7:2!".
     */
    public static void throwDetailedArgument(String msg, long tag, Object obj, int i, Object extra) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(tag).append(obj).append(i).append(extra).toString());
    }

    public static void throwRuntimeWithCause(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }

    /**
     * A malformed format throws from String.format before the index exception is created.
     */
    public static void throwFormattedIndexError(String format, Object[] args) {
        throw new ArrayIndexOutOfBoundsException(String.format(format, args));
    }

    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwSdkException(String msg) {
        try {
            throw new bj1(msg);
        } catch (Throwable th) {
            throw ThrowHelper.rethrowUnchecked(th);
        }
    }

    public static void throwAssertion(String msg, Throwable cause) {
        throw new AssertionError(msg, cause);
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwSecurityException(String msg) {
        try {
            throw new GeneralSecurityException(msg);
        } catch (Throwable th) {
            throw ThrowHelper.rethrowUnchecked(th);
        }
    }

    public static void throwStateWithCause(String msg, Throwable cause) {
        throw new IllegalStateException(msg, cause);
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwSecurityWithCause(String msg, Throwable cause) throws GeneralSecurityException {
        throw new GeneralSecurityException(msg, cause);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * The cast to T is erased, so th is rethrown unchanged. At the call sites T is inferred as
     * RuntimeException, so no checked exception needs declaring, and the RuntimeException return
     * type lets callers write throw rethrowUnchecked(th).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
