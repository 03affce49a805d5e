/*
 * Checked exception that can carry an HttpResponse2 payload. The no-argument and cause
 * constructors leave payload null, so readers must null-check it.
 */
package unnamed;

public class ContainerException extends Exception {
   public final HttpResponse2 payload;

   public ContainerException() {
      this.payload = null;
   }

   public ContainerException(Throwable cause) {
      super(cause);
      this.payload = null;
   }

   public ContainerException(HttpResponse2 payload) {
      this.payload = payload;
   }
}
