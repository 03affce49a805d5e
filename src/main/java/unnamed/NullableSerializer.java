/*
 * Wraps another ChildSerializer so values may be null: serialize writes a null marker for null and
 * otherwise delegates, while deserialize asks the decoder whether a non-null value follows before
 * delegating. The descriptor is built once in the constructor from the wrapped serializer's
 * descriptor.
 */
package unnamed;

public final class NullableSerializer implements ChildSerializer {
   public final ChildSerializer serializer;
   public final ChainLink descriptor;

   public NullableSerializer(ChildSerializer serializer) {
      this.serializer = serializer;
      this.descriptor = new ChainLink(serializer.getDescriptor());
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      ChildSerializer serializer = this.serializer;
      // When isNotNull reports false, nothing more is decoded and null is returned.
      return !decoder.isNotNull() ? null : decoder.decodeValue(serializer);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            // Two wrappers are equal when their wrapped serializers are equal, which keeps equals
            // consistent with hashCode delegating to the same serializer.
            if (NullableSerializer.class == otherClass) {
               NullableSerializer that = (NullableSerializer)other;
               if (!CommonUtils.equalsNullable(this.serializer, that.serializer)) {
                  return false;
               }

               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final KmElementReader getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final int hashCode() {
      return this.serializer.hashCode();
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      if (value != null) {
         ChildSerializer serializer = this.serializer;
         encoder.encodeValue(serializer, value);
      } else {
         encoder.encodeNull();
      }
   }
}
