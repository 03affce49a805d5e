/*
 * Base for types whose identity is a KeyContent. Equality, hash code and string form all delegate
 * to getKey(), so two wrappers of any subclasses are equal exactly when their keys are.
 */
package unnamed;

public abstract class KeyWrapper {
   public KeyWrapper() {
   }

   public KeyWrapper(int ignored) {
   }

   public abstract KeyContent getKey();

   @Override
   public final boolean equals(Object other) {
      if (other == (Object)this) {
         return true;
      } else {
         return other instanceof KeyWrapper ? this.getKey().equals(((KeyWrapper)other).getKey()) : false;
      }
   }

   @Override
   public final int hashCode() {
      return this.getKey().hashCode();
   }

   @Override
   public final String toString() {
      return this.getKey().toString();
   }
}
