/*
 * Holds the four serializer and parser objects for AES-GCM-SIV parameters and keys, built once in
 * the static block, and converts between the two output-prefix enums. Both parsers are keyed by
 * the same Tink type URL, while the serializers are keyed by the Java classes they accept.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesGcmSivKeys {
	public static final ParametersSerializer aesGcmSivKeyManager;
	public static final ParametersParser aesGcmSivKeyTypeManager;
	public static final KeySerializer aesGcmSivPublicKeyManager;
	public static final KeyParser aesGcmSivPublicKeyTypeManager;

	/**
	 * Maps TINK and CRUNCHY to themselves and NO_PREFIX to RAW. Any other value is passed to
	 * KeyFactory2.fail, and null is returned if that call comes back.
	 */
	public static OutputPrefixType2 fromProtoPrefix(Marker3 prefix) {
		if (Marker3.TINK == prefix) {
			return OutputPrefixType2.TINK;
		}
		if (Marker3.CRUNCHY == prefix) {
			return OutputPrefixType2.CRUNCHY;
		}
		if (Marker3.NO_PREFIX == prefix) {
			return OutputPrefixType2.RAW;
		}
		KeyFactory2.fail(prefix, "Unable to serialize variant: ");
		return null;
	}
    static {
        ByteKey typeUrl = ByteKeys.fromAscii("type.googleapis.com/google.crypto.tink.AesGcmSivKey");

        aesGcmSivKeyManager =
                new ParametersSerializer(AesGcmSivParameters.class, new SerializationFunction(24));
        aesGcmSivKeyTypeManager =
                new ParametersParser(
                        typeUrl,
                        new SerializationFunction(25));
        aesGcmSivPublicKeyManager =
                new KeySerializer(KeyedReminderParams.class, new SerializationFunction(26));
        aesGcmSivPublicKeyTypeManager =
                new KeyParser(
                        typeUrl,
                        new SerializationFunction(27));
    }

	public static Marker3 toProtoPrefix(OutputPrefixType2 outputPrefixType)
			throws GeneralSecurityException {
		// Matches on ordinal, so the result depends on the declaration order of OutputPrefixType2.
		// Ordinals 2 and 4 both give CRUNCHY, and any other ordinal throws.
		switch (outputPrefixType.ordinal()) {
			case 1:
				return Marker3.TINK;
			case 2:
			case 4:
				return Marker3.CRUNCHY;
			case 3:
				return Marker3.NO_PREFIX;
		}
		throw new GeneralSecurityException(
				"Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
	}
}
