/*
 * Builds PROVIDERS once, when the class loads: a single DefaultServiceProvider is passed through
 * MultiSourceIterable and OnceSequence and collected into a list. Any error while creating the
 * provider becomes a ServiceConfigurationError, which fails class initialization.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {
   public static final Collection PROVIDERS;

   static {
      Iterator iterator;
      try {
         iterator = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      iterator.getClass();
      MultiSourceIterable source = new MultiSourceIterable(iterator, 2);
      PROVIDERS = (Collection) SequenceUtils.toList(new OnceSequence(source));
   }
}
