/*
 * Maps between the OutputPrefixType2 enum and the Marker3 variants for X-AES-GCM keys, and builds
 * four static parameter and key serialization objects for the XAesGcmKey type URL. Only TINK and
 * RAW are supported in either direction.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class XAesGcmRegistry {
    public static final ParameterWriter KEY_MANAGER;
    public static final ParameterReader KEY_TEMPLATE;
    public static final KeyWriter KEY_TYPE_MANAGER;
    public static final KeyReader LEGACY_KEY_TEMPLATE;
    
    public static Marker3 fromOutputPrefix(final OutputPrefixType2 outputPrefixType2) throws GeneralSecurityException {
        final int ordinal = outputPrefixType2.ordinal();
        // Ordinal 1 maps to TINK and ordinal 3 to RAW. Any other ordinal throws, and the message
        // reports the enum's number rather than its ordinal.
        if (ordinal != 1) {
            if (ordinal != 3) {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType2.getNumber());
            }
            return Marker3.RAW;
        }
        return Marker3.TINK;
    }

    public static OutputPrefixType2 toOutputPrefix(final Marker3 marker3) {
        if (marker3 == Marker3.TINK) {
            return OutputPrefixType2.TINK;
        } else {
            if (marker3 == Marker3.RAW) {
                return OutputPrefixType2.RAW;
            }
            // Any other variant is handed to Failures.throwFor with its value in the message.
            Failures.throwFor(marker3, "Unable to serialize variant: ");
            return null;
        }
    }

    static {
        // The type URL is encoded once and shared by both readers.
        final ByteSequence typeUrl = AsciiCodec.toBytes("type.googleapis.com/google.crypto.tink.XAesGcmKey");
        KEY_MANAGER = new ParameterWriter(XAesGcmOptions.class, new ErrorReporter2(15));
        KEY_TEMPLATE = new ParameterReader(typeUrl, new ErrorReporter2(16));
        KEY_TYPE_MANAGER = new KeyWriter(XAesGcmSecretKey.class, new ErrorReporter2(17));
        LEGACY_KEY_TEMPLATE = new KeyReader(typeUrl, new ErrorReporter2(18));
    }
}
