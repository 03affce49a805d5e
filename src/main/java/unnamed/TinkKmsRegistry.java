/*
 * Once, at class load, runs CryptoSetup.init and then builds the KMS envelope AEAD key template, a
 * key format and a key registration as shared constants.
 */
package unnamed;

public abstract  class TinkKmsRegistry {
    public static final KmsEnvelopeKeyTemplate kmsEnvelopeKeyTemplate;
    public static final KeyFormat keyFormat;
    public static final KeyRegistration kmsKeyRegistration;

    static {
        // Runs before the three constants are built, so the setup is done before any of them
        // exists.
        CryptoSetup.init();
        kmsEnvelopeKeyTemplate  = new KmsEnvelopeKeyTemplate("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", TwoInputTransform.class, KeyMaterialKind.SYMMETRIC);

        keyFormat = new KeyFormat(10);

        kmsKeyRegistration = new KeyRegistration(KmsEnvelopeAeadKeyApi.class, TwoInputTransform.class, new KeyFactory2(27));
    }
}
