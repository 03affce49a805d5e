/*
 * Holds four registry entries for the XChaCha20Poly1305 key type, and converts between key
 * variants (Marker3) and output prefix types. The static block builds all four entries with one
 * shared type key and the distinct ErrorReporter2 codes 20 to 23. The two converters handle
 * failure differently: toOutputPrefix logs and returns null for an unknown variant, while
 * fromOutputPrefix throws.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixRegistry {
   public static final KeyManagerEntry keyManager;
   public static final KeyTemplateEntry keyTemplate;
   public static final PrimitiveManagerEntry primitiveManager;
   public static final PrimitiveTemplateEntry primitiveTemplate;

   static {
      // One type key shared by the key template and primitive template entries.
      ByteKey typeKey = KeyTypes.keyFor("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
      KeyManagerEntry keyManagerEntry = new KeyManagerEntry(XChaChaKey.class, new ErrorReporter2(20));
      keyManager = keyManagerEntry;
      KeyTemplateEntry keyTemplateEntry = new KeyTemplateEntry(typeKey, new ErrorReporter2(21));
      keyTemplate = keyTemplateEntry;
      PrimitiveManagerEntry primitiveManagerEntry = new PrimitiveManagerEntry(XChaChaKeyAlt.class, new ErrorReporter2(22));
      primitiveManager = primitiveManagerEntry;
      PrimitiveTemplateEntry primitiveTemplateEntry = new PrimitiveTemplateEntry(typeKey, new ErrorReporter2(23));
      primitiveTemplate = primitiveTemplateEntry;
   }

   public static OutputPrefixType2 toOutputPrefix(Marker3 variant) {
      if (Marker3.TINK == variant) {
         return OutputPrefixType2.TINK;
      } else if (Marker3.CRUNCHY == variant) {
         return OutputPrefixType2.CRUNCHY;
      } else if (Marker3.RAW == variant) {
         return OutputPrefixType2.RAW;
      } else {
         // Unknown variants, including null, are logged and yield null, so callers must handle a
         // null result.
         Diagnostics.logWith(variant, "Unable to serialize variant: ");
         return null;
      }
   }

   public static Marker3 fromOutputPrefix(OutputPrefixType2 outputPrefix) throws GeneralSecurityException {
      switch (outputPrefix.ordinal()) {
         case 1:
            return Marker3.TINK;
         // Ordinals 2 and 4 both map to CRUNCHY, and converting CRUNCHY back always gives
         // OutputPrefixType2.CRUNCHY.
         case 2:
         case 4:
            return Marker3.CRUNCHY;
         case 3:
            return Marker3.RAW;
         default:
            // Every other ordinal, including 0, throws with the prefix's number in the message.
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
      }
   }
}
