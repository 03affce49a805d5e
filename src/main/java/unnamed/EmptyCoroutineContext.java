package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements ContextChain, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   /**
    * Returns the single instance after deserialization, so identity comparisons with INSTANCE
    * still hold.
    */
   private final Object readResolve() {
      return INSTANCE;
   }

   @Override
   public final Object fold(Object initial, FoldOperation operation) {
      return initial;
   }

   @Override
   public final CoroutineContextElement get(ContextKey key) {
      return null;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final ContextChain minusKey(ContextKey key) {
      return this;
   }

   /**
    * The empty context is the identity for plus, so adding to it returns the other context
    * unchanged.
    */
   @Override
   public final ContextChain plus(ContextChain context) {
      return context;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
