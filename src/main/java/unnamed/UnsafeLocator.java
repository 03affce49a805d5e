/*
 * Privileged action that finds the sun.misc.Unsafe instance by going through the fields declared
 * on Unsafe, making each accessible, reading it statically and returning the first value that is
 * an Unsafe; it returns null if none matches. The three mode branches run the same loop, so mode
 * does not change the result.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction {
   public final int mode;

   public UnsafeLocator(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object run() throws IllegalAccessException {
      Field[] fields = Unsafe.class.getDeclaredFields();
      int count = fields.length;
      switch(mode) {
      case 0:
         for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            // Accessibility must be set before get because the fields are not public; an
            // IllegalAccessException from get propagates out of run.
            field.setAccessible(true);
            Object value = field.get((Object)null);
            if (Unsafe.class.isInstance(value)) {
               return Unsafe.class.cast(value);
            }
         }
         break;
      case 1:
         for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            field.setAccessible(true);
            Object value = field.get((Object)null);
            if (Unsafe.class.isInstance(value)) {
               return Unsafe.class.cast(value);
            }
         }
         break;
      default:
         for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            field.setAccessible(true);
            Object value = field.get((Object)null);
            if (Unsafe.class.isInstance(value)) {
               return Unsafe.class.cast(value);
            }
         }
      }

      return null;
   }
}
