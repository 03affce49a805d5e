/*
 * Holds static constants for MAC verifiers: a registry from the SHA-256, SHA-384 and SHA-512 hash
 * types to their algorithms, an empty array and a one-byte zero array.
 */
package unnamed;

public abstract class DigestParams implements MacVerifier {
    public static final byte[] EMPTY;
    public static final TypeUtils digestMap;
    public static final byte[] ZERO_BYTE;

    static {
        PrimitiveRegistryBuilder builder = TypeUtils.builder();
        builder.put(HashType.SHA256, HashAlgorithm.SHA256);
        builder.put(HashType.SHA384, HashAlgorithm.SHA384);
        builder.put(HashType.SHA512, HashAlgorithm.SHA512);
        digestMap = builder.build();
        EMPTY = new byte[0];
        ZERO_BYTE = new byte[]{0};
    }
}
