/*
 * Parses protobuf fields that have no known schema into an UnknownFieldSet.
 * getMutableUnknownFields swaps a message's shared default set for a fresh one before anything is
 * stored. mergeFromField reads one field per call and recurses for groups. It stores each field
 * under a tag rebuilt from the field number and wire type.
 */
package unnamed;

public final class UnknownFieldMerger {
    public static UnknownFieldSet getMutableUnknownFields(Object message) {
        MessageDefault defaultMessage = (MessageDefault) message;
        UnknownFieldSet unknownFields = defaultMessage.unknownFields;
        // The default instance is compared by reference and replaced, so stores never touch the
        // shared empty set; later calls return the same fresh set.
        if (unknownFields == UnknownFieldSet.DEFAULT_INSTANCE) {
            unknownFields = UnknownFieldSet.newInstance();
            defaultMessage.unknownFields = unknownFields;
        }

        return unknownFields;
    }

    public static boolean mergeFromField(int depth, CodedInputStreamReader reader, Object unknownFields) {
        try {
            int tag = reader.tag;
            CodedInputStream input = (CodedInputStream) reader.input;
            // The low three bits are the wire type and the rest the field number. For example, tag
            // 26 is field 3 with wire type 2, length-delimited bytes.
            int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    reader.requireWireType(0);
                    long varint = input.readInt64();
                    ((UnknownFieldSet) unknownFields).storeField(fieldNumber << 3, varint);
                    return true;
                case 1:
                    reader.requireWireType(1);
                    long fixed64 = input.readFixed64();
                    ((UnknownFieldSet) unknownFields).storeField(fieldNumber << 3 | 1, fixed64);
                    return true;
                case 2:
                    ByteString bytes = reader.readBytes();
                    ((UnknownFieldSet) unknownFields).storeField(fieldNumber << 3 | 2, bytes);
                    return true;
                case 3:
                    UnknownFieldSet group = UnknownFieldSet.newInstance();
                    int startTag = fieldNumber << 3;
                    int endTag = startTag | 4;
                    int nextDepth = depth + 1;
                    // A group met at depth 99 or more throws, which caps group nesting at 99
                    // levels.
                    if (nextDepth >= 100) {
                        throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    }

                    // merge the group's fields until its end tag is reached
                    while (reader.getFieldNumber() != Integer.MAX_VALUE && mergeFromField(nextDepth, reader, group)) {
                    }
                    // The loop stops when a nested call meets an end-group tag and returns false,
                    // or when getFieldNumber returns Integer.MAX_VALUE. Only an end tag with this
                    // field number and wire type 4 passes the check.
                    if (endTag != reader.tag) {
                        throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                    }

                    // The group is marked immutable before it is stored in the parent set.
                    if (group.isMutable) {
                        group.isMutable = false;
                    }

                    ((UnknownFieldSet) unknownFields).storeField(startTag | 3, group);
                    return true;
                case 4:
                    // At depth 0 no group is open, so an end-group tag is an error. Inside a
                    // group, returning false stops the caller's loop.
                    if (depth == 0) {
                        throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                    }

                    return false;
                case 5:
                    reader.requireWireType(5);
                    int fixed32 = input.readFixed32();
                    ((UnknownFieldSet) unknownFields).storeField(5 | fieldNumber << 3, fixed32);
                    return true;
                default:
                    throw InvalidProtocolBufferException.invalidWireType();
            }
        } catch (Throwable thrown) {
            // Every exception, including InvalidProtocolBufferException, is rethrown unchanged
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
