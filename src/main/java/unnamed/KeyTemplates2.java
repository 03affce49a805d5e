/*
 * Holds shared key objects built once during class initialization, in a fixed order: first the
 * registration tying CtrHmacKey to CtrHmacAead, then CtrHmacSetup.init(), then the key type for
 * the AES-CTR-HMAC AEAD type URL, then the two format factories.
 */
package unnamed;

public abstract class KeyTemplates2 {
    public static final KeyFormatFactory keyFormatFactory;
    public static final KeyRegistration primitiveRegistration;
    public static final KmsEnvelopeKeyTemplate aesCtrHmacKeyType;
    public static final KeyFormat parametersFactory;
    public static final int keyVersion = 2;

    static {
        primitiveRegistration =
                new KeyRegistration(
                        CtrHmacKey.class,
                        CtrHmacAead.class,
                        new KeyFunction(7));
        CtrHmacSetup.init();
        aesCtrHmacKeyType = new KmsEnvelopeKeyTemplate(
                "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey",
                CtrHmacAead.class,
                KeyMaterialKind.SYMMETRIC);
        keyFormatFactory = new KeyFormatFactory();
        parametersFactory = new KeyFormat(1);
    }
}
