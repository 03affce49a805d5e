/*
 * A single ValueMapper whose apply does one of six jobs, picked by kind, and casts source and the
 * input to whatever that job needs. Kinds 0 and 3 store the input into a holder and pass it on,
 * kind 2 ignores the input and returns source, and kind 4 runs a filter. Kind 1 replaces an empty
 * string with a digest of the package resource file. Any other kind checks a response code and
 * throws on every code except two. If kind does not match the source passed in, apply fails with
 * ClassCastException.
 */
package unnamed;

import ads_mobile_sdk.jl2;
import ads_mobile_sdk.th3;
import ads_mobile_sdk.u83;
import ads_mobile_sdk.wl3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FunctionAdapter implements ValueMapper {

    public final int kind;
    public final Object source;

    public FunctionAdapter(Object object, int kind) {
        this.kind = kind;
        this.source = object;
    }

    @Override
    public final Object apply(Object obj) {

        // Kind 1 returns this whenever the digest cannot be made.
        String str = "";
        Object object = this.source;
        switch (this.kind) {
            case 0:
                ((LoadingValueRef) object).settable.set(obj);
                return obj;
            case 1: {

                final ads_mobile_sdk.qg instance = (ads_mobile_sdk.qg) object;
                String value = (String) obj;

                // When Outcome.isNullOrEmpty accepts the input, it is replaced by a digest; any
                // other string is returned unchanged.
                if (Outcome.isNullOrEmpty(value)) {
                    final String packageResourcePath = instance.a.getPackageResourcePath();
                    File file = new File(packageResourcePath);
                    if (file.exists() && file.canRead()) {
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            // The file is hashed in 16 KB chunks, and read returns -1 at the end.
                            // Only the bytes actually read go into the digest, so a 40000-byte
                            // file feeds 16384, 16384 and then 7232.
                            byte[] buffer = new byte[16384];
                            MessageDigest digest = MessageDigest.getInstance("SHA256");
                            for (int read = fileInputStream.read(buffer); read != -1; read =
                                    fileInputStream.read(buffer)) {
                                digest.update(buffer, 0, read);
                            }
                            // ByteEncoding.STANDARD turns the digest bytes into text without
                            // padding.
                            value = ByteEncoding.STANDARD.unpadded().encode(digest.digest());
                        } catch (UnsupportedOperationException | IOException | NoSuchAlgorithmException e) {
                            return str;
                        }
                    } else {

                        return str;
                    }
                }
                object = value;
                return object;
            }
            case 2:

                return (LoadResult) object;
            case 3: {

                u83 holder = (u83) object;
                LoadResult result = (LoadResult) obj;

                holder.f.set(result);
                object = result;
                return object;
            }
            case 4:

                return ((ItemFilter) object).accepts((jl2) obj);
            default: {

                wl3 request = (wl3) object;
                ads_mobile_sdk.fm0 innerResponse = (ads_mobile_sdk.fm0) obj;

                th3 tracker = request.d;

                // What happens depends on the ordinal of q$1(). Ordinals 1 and 2 pass the response
                // through. Ordinal 3 logs 1003 and throws ResponseErrorException. Ordinals 0 and 4
                // to 11 log 1004 and throw ResponseCodeException. Ordinal 12 logs 1004 and throws
                // ResponseStateException.
                switch (TextJoiner.ordinal(innerResponse.q$1())) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        ads_mobile_sdk.fl0 eventId = ads_mobile_sdk.fl0.EVENT_ID_UNSPECIFIED;
                        String status = "" + TextJoiner.ordinal(innerResponse.q$1());
                        tracker.a.a(1004, -1L, null, status);
                        // Each exception message comes from TextFormat.prefixed applied to the
                        // ordinal and "r: ", and the same ordinal goes to the tracker as a status
                        // string.
                        throw new ResponseCodeException(TextFormat.prefixed(TextJoiner.ordinal(innerResponse.q$1()), "r: "));
                    }
                    case 1:
                    case 2:

                        return innerResponse;
                    case 3: {
                        ads_mobile_sdk.fl0 eventId = ads_mobile_sdk.fl0.EVENT_ID_UNSPECIFIED;
                        String status = "" + TextJoiner.ordinal(innerResponse.q$1());
                        tracker.a.a(1003, -1L, null, status);
                        throw new ResponseErrorException(TextFormat.prefixed(TextJoiner.ordinal(innerResponse.q$1()), "r: "));
                    }
                    case 12: {
                        ads_mobile_sdk.fl0 eventId = ads_mobile_sdk.fl0.EVENT_ID_UNSPECIFIED;
                        String status = "" + TextJoiner.ordinal(innerResponse.q$1());
                        tracker.a.a(1004, -1L, null, status);
                        throw new ResponseStateException(TextFormat.prefixed(TextJoiner.ordinal(innerResponse.q$1()), "r: "));
                    }
                    default:
                        // An ordinal outside 0 to 12 ends in IncompatibleClassChangeError rather
                        // than a return.
                        throw new IncompatibleClassChangeError();
                }
            }
        }
    }
}
