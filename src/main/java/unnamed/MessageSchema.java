/*
 * Operations a type-specific handler supplies for its messages: creating, parsing from a byte
 * range, merging, writing, sizing, equality and hashing, freezing, and checking initialization.
 */
package unnamed;

public interface MessageSchema {
    boolean equals(MessageDefault messageDefault, MessageDefault messageDefault2);

    int getSerializedSize(MessageDefault messageDefault);

    int hashCode(MessageDefault messageDefault);

    void makeImmutable(Object obj);

    Object newInstance();

    void parseFrom(Object obj, byte[] bArr, int i, int i2, DecoderState decoderState);

    void mergeFrom(Object obj, Object obj2);

    void writeTo(Object obj, MultiCallbackHandler multiCallbackHandler);

    void mergeFrom(Object obj, FieldReader fieldReader, GeneratedExtensionRegistry generatedExtensionRegistry);

    boolean isInitialized(Object obj);
}
