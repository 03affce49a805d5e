/*
 * Turns a base64 image data URL into a byte stream, writes the bytes behind a GIF result to a file
 * or copies them into a byte array, and creates JCA crypto objects by algorithm name. The kind
 * given at construction picks the factory in getCryptoInstance and the text of toString. The
 * remaining callbacks do nothing or answer null, so they store and return nothing. No state is
 * shared between methods apart from that kind.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

/**
 * Library code (Glide GIF encoder, transcoder and no-op caches, a base64 image data-URL decoder, Tink's
 * JCA engine factories, kinds 15 to 21) that R8 merged into CalendarImageSource; kept apart because its
 * library internals are not in this tree; not built.
 * Library constructions: TaskRunner.java, LazyDiskCacheProvider.java, LogHolder.java,
 * RequestManagerProvider.java, MultiCallbackHandlerLibraryCases (kind 23); ByteFetcher.java calls
 * decodeImageDataUrl.
 */
final class CalendarImageSourceLibraryCases {
    // The merged class was declared:
    // public final class CalendarImageSource implements ContextKey, FileCache, ImageLifecycle, ImageTarget2, CacheWriter, EncodeStrategyProvider, Transformer2, FileEncoder {
    public final int kind;

    /**
     * The kind never changes after construction, so one instance always creates the same kind of
     * crypto object.
     */
    CalendarImageSourceLibraryCases(int i) {
        this.kind = i;
    }

    /**
     * The text must start with "data:image", and the header before the first comma must end in
     * ";base64"; only the text after that comma is decoded. For example, in
     * "data:image/png;base64,<payload>" the header "data:image/png;base64" passes, and the payload
     * is decoded from index 22 on.
     */
    public static ByteArrayInputStream decodeImageDataUrl(String str) {
        if (str.startsWith("data:image")) {
            // 44 is the character code of the comma that ends the header.
            int indexOf = str.indexOf(44);
            if (indexOf != -1) {
                if (!str.substring(0, indexOf).endsWith(";base64")) {
                    ExceptionAndCodecHelper.throwIllegalArgument("Not a base64 image data URL.");
                    return null;
                }
                // Flag 0 is Base64.DEFAULT, the standard alphabet with line breaks allowed.
                byte[] decode = Base64.decode(str.substring(indexOf + 1), 0);
                return new ByteArrayInputStream(decode);
            }
            ExceptionAndCodecHelper.throwIllegalArgument("Missing comma in data URL.");
            return null;
        }
        ExceptionAndCodecHelper.throwIllegalArgument("Not a valid image data URL.");
        return null;
    }


    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void accept(Object obj) {
    }

    @Override
    public boolean encode(Object obj, File file, ActionContext actionContext) {
        // The object must be an ActionResult holding GifContent; any other input fails with a
        // ClassCastException, not a false return.
        GifContent gifContent = (GifContent) ((ActionResult) obj).get();
        try {
            // A read-only view has its own position, so writing it out leaves the decoder's buffer
            // position as it was. An IOException gives false, with a warning logged only when
            // GifEncoder logging is enabled at level 5, which is Log.WARN.
            FileBuffers.writeBufferToFile(gifContent.state.decoder.source.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public File get(CacheKey cacheKey) {
        return null;
    }

    @Override
    public void put(CacheKey cacheKey, BillingSession billingSession) {
    }

    @Override
    public ActionResult transform(ActionResult actionResult, ActionContext actionContext) {
        // The view leaves the shared decoder buffer's position and limit untouched.
        ByteBuffer asReadOnlyBuffer = ((GifContent) actionResult.get()).state.decoder.source.data.asReadOnlyBuffer();
        AtomicReference atomicReference = FileBuffers.cachedBuffer;
        TokenMatch tokenMatch;
        // The backing array is looked at only when the buffer is writable and backed by an array;
        // otherwise tokenMatch stays null and the bytes are copied.
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            byte[] array = asReadOnlyBuffer.array();
            int arrayOffset = asReadOnlyBuffer.arrayOffset();
            int limit = asReadOnlyBuffer.limit();
            tokenMatch = new TokenMatch();
            tokenMatch.array = array;
            tokenMatch.offset = arrayOffset;
            tokenMatch.limit = limit;
        } else {
            tokenMatch = null;
        }
        byte[] bArr;
        // The array is reused without a copy only when it is exactly the buffer's content. With
        // offset 0, limit 100 and a 100-byte array it is returned as is; with offset 4 the bytes
        // are copied.
        if (tokenMatch != null && tokenMatch.offset == 0 && tokenMatch.limit == ((byte[]) tokenMatch.array).length) {
            bArr = asReadOnlyBuffer.array();
        } else {
            // A second view is rewound to 0 and read up to its limit, so the copy always starts at
            // the first byte, whatever the current position is.
            ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
            bArr = new byte[asReadOnlyBuffer2.limit()];
            ((Buffer) asReadOnlyBuffer2).position(0);
            asReadOnlyBuffer2.get(bArr);
        }
        return new BytesResult(bArr);
    }

    @Override
    public String toString() {
        // Only kind 1 has its own text; every other kind falls back to Object.toString.
        int i = this.kind;
        if (i == 1) {
            return "http://127.0.0.1/source_code=@CawcaFr/";
        }
        return super.toString();
    }

    @Override
    public void clear() {
    }

    @Override
    public int getEncodeStrategy(ActionContext actionContext) {
        return 1;
    }

    @Override
    public void onResourceReady(ResourceTarget resourceTarget, Bitmap bitmap) {
    }

    // The kind selects which JCA factory creates the instance
    public Object getCryptoInstance(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Kinds 15 to 20 create a Cipher, KeyAgreement, KeyFactory, KeyPairGenerator, Mac and
        // MessageDigest, in that order; every other kind creates a Signature.
        switch (this.kind) {
            case 15:
                // With no provider, the platform chooses the first installed provider that
                // supports the algorithm; otherwise only the given provider is asked.
                if (provider == null) {
                    return Cipher.getInstance(str);
                }
                return Cipher.getInstance(str, provider);
            case 16:
                if (provider == null) {
                    return KeyAgreement.getInstance(str);
                }
                return KeyAgreement.getInstance(str, provider);
            case 17:
                if (provider == null) {
                    return KeyFactory.getInstance(str);
                }
                return KeyFactory.getInstance(str, provider);
            case 18:
                if (provider == null) {
                    return KeyPairGenerator.getInstance(str);
                }
                return KeyPairGenerator.getInstance(str, provider);
            case 19:
                if (provider == null) {
                    return Mac.getInstance(str);
                }
                return Mac.getInstance(str, provider);
            case 20:
                if (provider == null) {
                    return MessageDigest.getInstance(str);
                }
                return MessageDigest.getInstance(str, provider);
            default:
                if (provider == null) {
                    return Signature.getInstance(str);
                }
                return Signature.getInstance(str, provider);
        }
    }
}
