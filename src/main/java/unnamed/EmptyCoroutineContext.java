/*
 * Context holding no elements, shared as the single INSTANCE: fold returns the initial value
 * untouched, get finds nothing, minusKey returns itself and plus returns the other context, so it
 * acts as the identity when contexts are combined.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   /**
    * Java serialization calls this after reading an object back, so the copy is replaced by
    * INSTANCE and the singleton stays unique.
    */
   private final Object readResolve() {
      return INSTANCE;
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return initial;
   }

   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key) {
      return null;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key) {
      return this;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return context;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
