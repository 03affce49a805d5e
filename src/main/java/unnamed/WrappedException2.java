/*
 * ContainerException variant that offers only the cause and payload constructors.
 */
package unnamed;

public final class WrappedException2 extends ContainerException {
   public WrappedException2(Throwable cause) {
      super(cause);
   }

   public WrappedException2(HttpResponse2 response) {
      super(response);
   }
}
