package unnamed;

import java.io.Serializable;

/**
 * Serialized form of EnumValues that keeps only the enum class.
 */
public final class EnumValuesHolder implements Serializable {
   public final Class enumType;

   public EnumValuesHolder(Enum[] values) {
      // This works for an empty array too, since the component type comes from the array class.
      this.enumType = values.getClass().getComponentType();
   }

   // Rebuilds the entries from the enum class after deserialization.
   private final Object readResolve() {
      Enum[] constants = (Enum[])this.enumType.getEnumConstants();
      return new EnumValues(constants);
   }
}
