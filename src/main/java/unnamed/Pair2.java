/*
 * Immutable two-value pair with value-based equality: equals compares both slots with
 * Objects.equals, hashCode combines their hashes, and toString prints "(first, second)".
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Pair2 implements Serializable {
   public final Object first;
   public final Object second;

   public Pair2(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair2)) {
         return false;
      } else {
         Pair2 that = (Pair2)other;
         if (!Objects.equals(this.first, that.first)) {
            return false;
         } else if (!Objects.equals(this.second, that.second)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      Object value = this.first;
      int secondHash = 0;
      int firstHash;
      if (value == null) {
         firstHash = 0;
      } else {
         firstHash = value.hashCode();
      }

      value = this.second;
      if (value != null) {
         secondHash = value.hashCode();
      }

      // Example: hashes 2 and 5 give 2 * 31 + 5 = 67; a null slot counts as 0, so (null, null)
      // hashes to 0, and swapping the two values usually changes the hash.
      return firstHash * 31 + secondHash;
   }

   @Override
   public final String toString() {
      // Null values print as the text "null", so a pair of "a" and null renders as "(a, null)".
      StringBuilder builder = new StringBuilder("(");
      builder.append(this.first);
      builder.append(", ");
      builder.append(this.second);
      builder.append(')');
      return builder.toString();
   }
}
