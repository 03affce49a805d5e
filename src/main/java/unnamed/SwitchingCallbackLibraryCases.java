/*
 * Holds one target object and a kind number, and each method treats target as a different type.
 * The methods cover decrypting bytes in place with a key stream, copying an input stream to a file
 * through a pooled buffer, setting a reflected field, opening a file's channel, and resuming a
 * coroutine continuation from a Play services Task. Each method casts target to the type it needs,
 * so a method must only be called on an instance built with the matching target.
 */
package unnamed;

import android.util.Log;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;

/**
 * Library code (zip4j standard decrypter, Glide stream encoder, Gson reflective field setter, Tink
 * random key bytes, a file-channel source, kotlinx-coroutines Play-services Task listener) that R8 merged
 * into SwitchingCallback; kept apart because its library internals are not in this tree; not built.
 * Library constructions: ExceptionAndCodecHelper.java (kind 8), SdkUtils (kind 26, now in
 * SdkUtilsLibraryCases).
 */
final class SwitchingCallbackLibraryCases {
    // The merged class was declared:
    // public final class SwitchingCallback implements OnUserEarnedRewardListener, OnButtonPressListener, ByteReader, OnDialogResultListener, RingtonePickerCallback, PermissionCallback, OnCompleteListener, FilePickCallback, FileChannelSource, ItemsSelectionCallback, ImeBackListener {
    public final int kind;
    public Object target;

    SwitchingCallbackLibraryCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 9. The field is made accessible once here, so setFieldValue can set it later even when
     * it is private.
     */
    public SwitchingCallbackLibraryCases(Field field) {

        this.kind = 9;
        this.target = field;
        field.setAccessible(true);
    }

    public SwitchingCallbackLibraryCases() {
        this.kind = 18;
    }

    /**
     * Kind 8: length fresh random bytes are copied into a key, so ofKind(16) wraps a 16-byte key.
     */
    public static SwitchingCallback ofKind(int length) {
        return new SwitchingCallback(ByteKey.copyFrom(SecureRandomUtil.randomBytes(length)), 8);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        return new FileInputStream((File) target).getChannel();
    }

    /**
     * Works in place on bytes[start, start + len). Each byte is XORed with the next key-stream
     * byte, and the cipher is fed the result. Example: 0x5A with key byte 0x0F gives 0x55. A
     * negative start or len is reported and returns 0 without touching the array.
     */
    @Override
    public final int read(byte[] bytes, int start, int len) {
        KeyStreamCipher cipher = (KeyStreamCipher) target;
        if (start >= 0 && len >= 0) {

            int n = start;
            while (n < start + len) {
                byte val = bytes[n];

                // The mask widens the signed byte to 0..255, so a byte such as -1 XORs as 255 and
                // not as a sign-extended int.
                int i = (cipher.nextKeyByte() ^ (val & 255));

                byte enc = (byte) (i & 255);
                cipher.update(enc);
                bytes[n] = enc;

                n = n + 1;
            }

            return len;
        } else {

            ErrorReporter2.report("one of the input parameters were null in standard decrypt data");

            return 0;
        }
    }

    @Override
    public boolean encodeStreamToFile(Object data, File file, ActionContext options) {
        InputStream is = (InputStream) data;
        BufferPool byteArrayPool = (BufferPool) target;
        // A 64 KiB buffer is borrowed from the pool, and the finally block always returns it,
        // whether the copy succeeds or fails.
        byte[] buffer = (byte[]) byteArrayPool.getArray(byte[].class, 65536);
        OutputStream os = null;
        try {

            try {
                os = new FileOutputStream(file);
                while (true) {

                    int read = is.read(buffer);
                    if (read != -1) {

                        os.write(buffer, 0, read);

                    } else {

                        os.close();

                        return true;
                    }
                }

            } catch (IOException e) {

                if (Log.isLoggable("StreamEncoder", 3)) {
                }

                // Any IOException from opening, reading or writing the file ends the copy with
                // false.
                boolean success = false;

                return success;
            }

        } finally {

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    ;
                }
            }

            byteArrayPool.putArray(buffer);
        }
    }

    public final void setFieldValue(Serializable obj, Object val) {
        try {

            ((Field) target).set(obj, val);

        } catch (IllegalAccessException e) {

            ExceptionAndCodecHelper.throwAssertionError(e);

        }
    }

    /**
     * A failed task resumes the continuation with a ResultFailure that wraps its exception. A
     * cancelled task cancels the continuation. Any other task resumes it with its result.
     */
    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        TaskContinuation cont = (TaskContinuation) target;
        if (exception == null) {

            if (task.isCanceled()) {

                cont.cancel(null);

            } else {

                cont.resumeWith(task.getResult());

            }

        } else {

            Object result = new ResultFailure(exception);
            cont.resumeWith(result);

        }
    }
}
