/*
 * Serializes a map with string keys as one flat structure: each key has an even element index and
 * its value has the next odd index. serialize walks the entries and writes the key at i and the
 * value at i+1, then moves i on by 2. deserialize reads index pairs until the decoder returns -1
 * and fills a LinkedHashMap, so the map keeps the order of the input.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MapEntrySerializer implements ChildSerializer {
    public final MapClassDescriptor descriptor;
    public final ChildSerializer valueSerializer;

    /**
     * The given serializer is used only for values, because keys always use the string serializer;
     * the getClass call fails at once on a null argument.
     */
    public MapEntrySerializer(ChildSerializer kSerializer) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        kSerializer.getClass();
        this.valueSerializer = kSerializer;
        this.descriptor = new MapClassDescriptor(StringSerializer.descriptor, kSerializer.getDescriptor());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Map map = new LinkedHashMap();
        // The map is new and empty here, so offset is 0 and element indices are used as the
        // decoder reports them.
        int offset = map.size() * 2;
        HmacKey compositeDecoder = decoder.beginStructure(getDescriptor());
        while (true) {
            int j = compositeDecoder.decodeElementIndex(getDescriptor());
            if (j == -1) {
                compositeDecoder.endStructure(getDescriptor());
                return map;
            }
            int i = j + offset;
            Map map2 = map;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            MapClassDescriptor mapClassDescriptor = this.descriptor;
            Object key = compositeDecoder.decodeSerializableElement(mapClassDescriptor, i, stringSerializer, null);
            int j2 = compositeDecoder.decodeElementIndex(mapClassDescriptor);
            // The value index must be exactly the key index plus one: a key at 4 needs its value
            // reported at 5, and any other index is rejected.
            if (j2 != i + 1) {
                ExceptionAndCodecHelper.throwIllegalArgumentObject("Value must follow key in a map, index for key: " + i + ", returned index for value: " + j2);
                continue;
            }
            boolean containsKey = map2.containsKey(key);
            ChildSerializer kSerializer = this.valueSerializer;
            // For a repeated key, the earlier value is passed to the value serializer as the
            // previous value so it can merge into it. When the value descriptor's kind is an
            // ErrorCodeConstant, the value is decoded fresh and replaces the old one.
            map2.put(key, (!containsKey || (kSerializer.getDescriptor().getKind() instanceof ErrorCodeConstant)) ? compositeDecoder.decodeSerializableElement(mapClassDescriptor, j2, kSerializer, null) : compositeDecoder.decodeSerializableElement(mapClassDescriptor, j2, kSerializer, AbstractKeySet.getOrImplicitDefault(map2, key)));
            map = map2;
        }
    }

    @Override
    public final KmElementReader getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Map map = (Map) obj;
        map.getClass();
        map.size();
        EncoderBuffer encoderBuffer = (EncoderBuffer) encoder;
        MapClassDescriptor mapClassDescriptor = this.descriptor;
        CompositeEncoder compositeEncoder = encoderBuffer.beginStructure(mapClassDescriptor);
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Example: for entries {a=1, b=2}, a is written at index 0, 1 at index 1, b at 2 and 2
            // at 3.
            int i2 = i + 1;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            EncoderBuffer elementEncoder = (EncoderBuffer) compositeEncoder;
            elementEncoder.encodeSerializableElement(mapClassDescriptor, i, stringSerializer, key);
            i += 2;
            elementEncoder.encodeSerializableElement(mapClassDescriptor, i2, this.valueSerializer, value);
        }
        compositeEncoder.endStructure(mapClassDescriptor);
    }
}
