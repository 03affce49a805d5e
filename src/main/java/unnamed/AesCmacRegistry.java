/*
 * Builds the shared AES-CMAC registration objects once, at class load. It creates a key format and
 * two registrations from ResultHolder, one to IncrementalPrimitive and one to AeadPrimitive, then
 * a key template for the AesCmacKey type URL.
 */
package unnamed;

public abstract class AesCmacRegistry {
    public static final KeyFormat REGISTRY;
    public static final KeyRegistration CMAC_KEY_MANAGER;
    public static final KeyRegistration CMAC_PRIMITIVE_WRAPPER;
    public static final KmsEnvelopeKeyTemplate CMAC_KEY_TEMPLATE;
    
    static {
        REGISTRY = new KeyFormat(0);
        CMAC_KEY_MANAGER = new KeyRegistration(ResultHolder.class, IncrementalPrimitive.class, new StringFormatter(1));
        CMAC_PRIMITIVE_WRAPPER = new KeyRegistration(ResultHolder.class, AeadPrimitive.class, new StringFormatter(2));
        // KeyMessage is loaded after both registrations exist and before the template is built.
        KeyMessage.ensureLoaded();
        CMAC_KEY_TEMPLATE = new KmsEnvelopeKeyTemplate("type.googleapis.com/google.crypto.tink.AesCmacKey", AeadPrimitive.class, OutputPrefixType.SYMMETRIC);
    }
}
