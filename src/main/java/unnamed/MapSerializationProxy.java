/*
 * Externalizable proxy for BuildableMap. writeExternal emits a zero flag byte, the entry count,
 * then each key and value. readExternal checks the flag and count, rebuilds the map through a
 * sized BuildableMap, and readResolve returns that map, so deserialization yields the map itself.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class MapSerializationProxy implements Externalizable {
    public BuildableMap map;
    /**
     * Java serialization replaces this proxy with the returned map after readExternal.
     */
    private final Object readResolve() {
        return this.map;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        byte flags = objectInput.readByte();
        // Only flag 0 is accepted; any other byte fails with InvalidObjectException.
        if (flags != 0) {
            throw new InvalidObjectException(StringFormatter2.concatNumber(flags, "Unsupported flags value: "));
        } else {
            int size = objectInput.readInt();
            // A negative count is rejected through SegmentPool.throwInvalidValue. A count of zero
            // builds an empty map.
            if (size >= 0) {
                BuildableMap builder = new BuildableMap(size);
                for (int index = 0; index < size; index++) {
                    builder.put(objectInput.readObject(), objectInput.readObject());
                }
                this.map = builder.build();
                return;
            }
            SegmentPool.throwInvalidValue(size, "Illegal size value: ");
        }
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeByte(0);
        // count must equal the number of entries written below, because readExternal reads exactly
        // that many key and value pairs.
        objectOutput.writeInt(this.map.count);
        for (Map.Entry entry : (Iterable<Map.Entry>) this.map.entrySet()) {
            objectOutput.writeObject(entry.getKey());
            objectOutput.writeObject(entry.getValue());
        }
    }
}
