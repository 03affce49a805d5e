/*
 * JSON adapter between InetAddress and its text form. Reading maps a JSON null to null and
 * otherwise parses the string token with InetAddress.getByName. Writing emits the host address
 * string, or a null string for a null value.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends JsonValueAdapter {
   @Override
   public final Object read(JsonTokenReader reader) {
      try {
         // Token 9 stands for a JSON null.
         if (reader.peekToken() == 9) {
            reader.nextNull();
            return null;
         } else {
            // A name that cannot be resolved raises UnknownHostException, which is rethrown
            // unchecked through sneakyThrow.
            return InetAddress.getByName(reader.nextString());
         }
      } catch (UnknownHostException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final void write(JsonTokenWriter writer, Object value) {
      InetAddress address = (InetAddress)value;
      if (address == null) {
         writer.writeString((String)null);
      } else {
         writer.writeString(address.getHostAddress());
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
